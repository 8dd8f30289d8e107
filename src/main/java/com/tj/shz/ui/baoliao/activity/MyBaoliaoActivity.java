/*
 * Two-tab screen of the user's own submissions, with the tabs "已上传" and "正在上传" built locally
 * rather than fetched. While resumed, it listens for local upload-progress broadcasts. When the
 * launching intent carried isUp=true, it switches tabs according to each broadcast's task id and
 * status.
 */
package com.tj.shz.ui.baoliao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.baoliao.adapter.MybaoliaoColumnAdapter;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mybaoliao)
public class MyBaoliaoActivity extends BaseActivity {

	@ViewInject(R.id.mybaoliao_back_btn)
	private ImageView backBtn;
	@ViewInject(R.id.mybaoliao_column_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.mybaoliao_column_layout)
	private TabLayout tabLayout;
	private MybaoliaoColumnAdapter columnAdpater;
	private List<Column> columnList;
	/**
	 * Read from the launching intent on each resume; while false, progress broadcasts are ignored.
	 */
	private boolean isUp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();

	}

	@Override
	public void onResume() {
		super.onResume();
		isUp = getIntent().getBooleanExtra("isUp", false);
		LocalBroadcastManager lbcm = LocalBroadcastManager.getInstance(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.shinyv.baoliao.action.REFRESH_PROGRESS");
		// Registered on every resume and unregistered on pause.
		lbcm.registerReceiver(receiver, filter);
	}

	@Override
	public void onPause() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		super.onPause();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The isUp check comes before the action check, so nothing reacts unless the screen
			// was opened with isUp set.
			if (!isUp) {
				return;
			}
			if ("com.shinyv.baoliao.action.REFRESH_PROGRESS".equals(action)) {
				int status = intent.getIntExtra("status", 0);
				int taskId = intent.getIntExtra("taskid", 0);
				// A missing taskid defaults to 0 and is treated as "no task", which selects the
				// first tab.
				if (taskId != 0) {
					// A task in any state other than archived selects index 1 ("正在上传"); an
					// archived task selects index 0 ("已上传").
					if (status != UploadTask.STATE_ARCHIVED) {
						viewPager.setCurrentItem(1);
					} else {
						viewPager.setCurrentItem(0);
					}
				} else {
					viewPager.setCurrentItem(0);
				}
			}
		}
	};

	private void init() {
		columnList = new ArrayList<Column>();
		// The order of adding sets tab positions, index 0 for c_up and index 1 for c_down, which
		// the receiver's indices rely on.
		Column c_up = new Column();
		Column c_down = new Column();
		c_up.setName("已上传");
		c_down.setName("正在上传");
		columnList.add(c_up);
		columnList.add(c_down);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		columnAdpater = new MybaoliaoColumnAdapter(getSupportFragmentManager());
		columnAdpater.setContentList(columnList);
		viewPager.setAdapter(columnAdpater);
		tabLayout.setupWithViewPager(viewPager);
		// Keeps the selected tab in step when the user swipes pages.
		viewPager
				.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
						tabLayout));
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	@Event({ R.id.mybaoliao_back_btn })
	private void Onclick(View view) {
		switch (view.getId()) {
		case R.id.mybaoliao_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
