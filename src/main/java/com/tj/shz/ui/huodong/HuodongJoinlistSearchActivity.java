/*
 * Builds a search screen from the header views: initView sets the title to 搜索 and hides the
 * address view, and tapping the back icon finishes the activity. initEventAndData runs initView
 * first, then initData.
 */
package com.tj.shz.ui.huodong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.view.LoadMoreRecyclerView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索界面
 */
public class HuodongJoinlistSearchActivity extends BaseActivityByDust {

	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.huodong_list_search)
	private LoadMoreRecyclerView huodongList;
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected int getLayout() {
		return R.layout.activity_huodonglist_search;
	}

	@Override
	protected void initEventAndData() {
		initView();
		initData();
	}

	/** 初始化view */
	private void initView() {

		userHeaderText.setText("搜索");
		userAddressAdd.setVisibility(View.GONE);

	}

	private void initData() {

		
	}

	/** 点击事件 */
	@Event(value = { R.id.userHeaderBackIcon })
	private void onIconClicked(View v) {
		// Only userHeaderBackIcon is bound to this handler, so every call here finishes the
		// activity.
		switch (v.getId()) {
		case R.id.userHeaderBackIcon:

			finish();

			break;
		}
	}
	@Override
	protected boolean getScreenCapture() {
		return true;
	}
}
