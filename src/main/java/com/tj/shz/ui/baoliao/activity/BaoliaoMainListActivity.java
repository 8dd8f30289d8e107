/*
 * Shows the columns fetched from the server as swipeable tabs. After injection, init builds an
 * empty adapter, links it to the pager and tab strip, then starts the asynchronous column request.
 * The success callback fills the adapter, and the finish callback hides the loading overlay.
 * Top-bar clicks close the screen, open a small menu dialog at the top right, or open the
 * submission screen, which goes to the login screen instead when no user is logged in.
 */
package com.tj.shz.ui.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.adapter.BaoliaoColumnAdapter;
import com.tj.shz.ui.baoliao.fragment.MenuDialogFragment;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_lookbaoliao_columns)
public class BaoliaoMainListActivity extends BaseActivity {

	@ViewInject(R.id.baoliao_back_btn)
	private ImageView backBtn;
	@ViewInject(R.id.baoliao_home_menu_btn)
	private ImageView menuBtn;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	@ViewInject(R.id.baoliao_column_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.baoliao_column_tab_layout)
	private TabLayout tabLayout;
	@ViewInject(R.id.baoliao_intent_btn)
	private ImageView baoliaoBtn;

	private BaoliaoColumnAdapter columnAdpater;
	private List<Column> columnList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// xUtils sets the layout from @ContentView, binds the @ViewInject fields and wires the
		// @Event handler; init reads those fields, so this must run first.
		x.view().inject(this);
		init();
	}

	public void init() {
		// The callbacks and click handlers below use this shared context field.
		this.context = this;
		baoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context,
				"baoliao_intent_btn_ic"));
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		columnAdpater = new BaoliaoColumnAdapter(getSupportFragmentManager());
		// Keeps the selected tab in step when the user swipes pages.
		viewPager
				.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
						tabLayout));
		viewPager.setAdapter(columnAdpater);
		tabLayout.setupWithViewPager(viewPager);
		// Runs last so the adapter is already attached when onSuccess notifies it.
		loadColumnData();
	}

	private void loadColumnData() {
		MMSApi.listCategoryByParentId(new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {

			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				showToast("获取失败");
			}

			@Override
			public void onFinished() {
				// Called after both success and error, so the loading overlay is hidden either
				// way; a cancelled request changes nothing else.
				loading_layout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String result) {
				columnList = JsonParser.listCategoryByParentId(result);
				// A null parse result leaves the adapter's previous list in place, though it is
				// still notified below.
				if (columnList != null) {
					columnAdpater.setContentList(columnList);
				}
				columnAdpater.notifyDataSetChanged();

			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	private void openMenuDialog() {
		MenuDialogFragment dialgFragment = new MenuDialogFragment(context);
		Window mWindow = dialgFragment.getWindow();
		WindowManager wm = this.getWindowManager();
		WindowManager.LayoutParams lParams = mWindow.getAttributes();
		Display d = wm.getDefaultDisplay();
		// Anchors the dialog to the top right, 115 pixels down, sized from the display. On a
		// 1080x1920 display the width is 1080*0.4 = 432 and the height is 1920*0.18 = 345.6,
		// truncated to 345.
		lParams.gravity = Gravity.RIGHT | Gravity.TOP;
		lParams.y = 115;
		lParams.width = (int) (d.getWidth() * 0.4);
		lParams.height = (int) (d.getHeight() * 0.18);
		mWindow.setAttributes(lParams);
		dialgFragment.show();

	}

	@Event(value = { R.id.baoliao_back_btn, R.id.baoliao_home_menu_btn,
			R.id.baoliao_intent_btn }, type = View.OnClickListener.class)
	private void OnTopBtnClick(View view) {
		switch (view.getId()) {
		case R.id.baoliao_back_btn:
			finish();
			break;
		case R.id.baoliao_home_menu_btn:
			openMenuDialog();
			break;
		case R.id.baoliao_intent_btn:
			// Only logged-in users reach the submission screen; others are sent to login.
			if (User.isAlreadyLogined()) {
				Intent it = new Intent(context, BaoliaoActivity.class);
				context.startActivity(it);
			} else {
				OpenHandler.openUserLoginActivity(context);
			}
			break;

		default:
			break;
		}
	}

}
