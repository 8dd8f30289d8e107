/*
 * Hosts the two-page "my reports" screen, with tabs fed by a ViewPager adapter over two fragments.
 * While the screen is resumed, it listens for local upload-progress broadcasts. When it was opened
 * for uploading, it moves the pager according to each task's status.
 */
package com.tj.shz.ui.baoliao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.baoliao.fragment.NewMybaoliaoListFragment;
import com.tj.shz.ui.baoliao.fragment.UpListBaoliaoFragment;
import com.tj.shz.ui.baoliao.service.UploadService;
import com.tj.shz.ui.base.BaseActivityByDust;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的爆料（新版）：两个固定页签，已上传（服务器上我的爆料，第 0 页）和正在上传（本地上传任务，第 1 页）。
 * 以 isUp=true 打开时，上传进度广播会切换到对应页签。
 */
public class NewMyBaoliaoActivity extends BaseActivityByDust {

	private static final String[] TITLES = {"已上传", "正在上传"};

	@ViewInject(R.id.mybaoliao_back_btn)
	private ImageView backBtn;
	@ViewInject(R.id.mybaoliao_column_viewpager)
	private ViewPager viewPager;
	@ViewInject(R.id.mybaoliao_column_layout)
	private TabLayout tabLayout;

	private boolean isUp;

	@Override
	protected int getLayout() {
		return R.layout.activity_mybaoliao;
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	@Override
	protected void initEventAndData() {
		// The flag is read once here. It both picks the starting page and decides whether progress
		// broadcasts may move the pager later.
		isUp = getIntent().getBooleanExtra("isUp", false);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Any position other than 0 gets the upload-list fragment, which matches the
				// two-entry TITLES array.
				return position == 0 ? new NewMybaoliaoListFragment() : new UpListBaoliaoFragment();
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
		// Builds the tabs from the adapter's getPageTitle, so the adapter must be set before this
		// call.
		tabLayout.setupWithViewPager(viewPager);
		if (isUp) {
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens only between onResume and onPause, so broadcasts sent while the
		// screen is hidden are missed.
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
				new IntentFilter(UploadService.ACTION_REFRESH_PROGRESS));
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		super.onPause();
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isUp) {
				return;
			}
			// 上传中的任务显示“正在上传”，归档完成(4)后回到“已上传”
			int status = intent.getIntExtra("status", 0);
			int taskId = intent.getIntExtra("taskid", 0);
			// For example, taskid 7 with any non-archived status shows page 1. A missing taskid
			// (0) or an archived task shows page 0.
			viewPager.setCurrentItem(taskId != 0 && status != UploadTask.STATE_ARCHIVED ? 1 : 0);
		}
	};

	@Event({R.id.mybaoliao_back_btn})
	private void onClick(View view) {
		finish();
	}
}
