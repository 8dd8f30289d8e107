/*
 * Shows a two-page ViewPager of HuodongJoinListSortRocketFragment pages, with page 0 sorted by
 * time and page 1 by hot rank. initView reads the intent extras into fields before attaching
 * MyAdapter, whose getItem copies them into each fragment's arguments. instantiateItem keeps
 * fragmentMap in step with the live fragments. On a page change, the listener resets the target
 * fragment's edit state in multiselect mode and marks the selected tab with white text and a
 * visible underline. Only the back icon has a click handler here; the search field and its button
 * are public fields.
 */
package com.tj.shz.ui.huodong;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.huodong.viewholder.HuodongJoinListSortRocketFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 参赛列表界面
 */
public class HuodongJoinlistTempActivity extends BaseActivityByDust {
	
	private MyAdapter adapter;
	
	/**传递参与列表上一个界面进来的，实为两个值：普通图片和个人资料*/
	private int applyFormType;
	private boolean isMultiselect;
	private int multiselectNumber;
	private int voteTimes;
	
	/**传递给fragment的活动id*/
	private int activityId;
	/**
	 * Page position to fragment, put by MyAdapter.instantiateItem and read in onPageSelected; the keys are
	 * pager positions 0 and 1.
	 */
	private SparseArray<HuodongJoinListSortRocketFragment> fragmentMap = new SparseArray<HuodongJoinListSortRocketFragment>();
	
	@ViewInject(R.id.huodong_joinlist_viewpager)
	private ViewPager viewpager;
	@ViewInject(R.id.huodong_joinlist_rank_time)
	private TextView rankTime;
	@ViewInject(R.id.huodong_joinlist_rank_hot)
	private TextView rankHot;
	@ViewInject(R.id.etSearch)
	public EditText etSearch;
	@ViewInject(R.id.bottem_linetime)
	private View bottem_linetime;
	@ViewInject(R.id.bottem_linehot)
	private View bottem_linehot;
	@ViewInject(R.id.tv_btn_search)
	public TextView tvBtnSearch;
	
	@Override
	protected int getLayout() {
		return R.layout.activity_huodong_joinlist_temp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initEventAndData() {
		initView();
	}
	
	/**初始化view*/
	private void initView() {
		
		// 接收传入的参数
		activityId=getIntent().getIntExtra("activityId", 0);
		
		// Missing extras default to 0 or false; they must be read before setAdapter because
		// getItem copies these fields into each page's arguments.
		applyFormType=getIntent().getIntExtra("applyFormType", 0);
		isMultiselect=getIntent().getBooleanExtra("isMultiselect", false);
		multiselectNumber = getIntent().getIntExtra("multiselectNumber", 0);
		voteTimes= getIntent().getIntExtra("voteTimes", 0);
		adapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		// Registered after setCurrentItem(0), so the initial selection does not run this code.
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				// 多选模式下切换页面时，重置目标页fragment及其adapter的编辑状态
				if(isMultiselect){
					// The target page's fragment comes from fragmentMap, so it must already have
					// been instantiated by the adapter.
					HuodongJoinListSortRocketFragment hf = fragmentMap.get(arg0);
					hf.setIfNoCleanEdite();
					hf.getAdapter().setIfNoCleanEdite(true);
					
				}
				
				// Page 0 gives the time tab white text and its underline; any other position,
				// which with two pages means page 1, swaps the two, so exactly one underline
				// shows.
				if (arg0 == 0) {
					rankTime.setTextColor(getResources().getColor(R.color.white));
					rankHot.setTextColor(getResources().getColor(R.color.hd_jointb_tx_color));
					bottem_linetime.setVisibility(View.VISIBLE);
					bottem_linehot.setVisibility(View.GONE);
				} else {
					rankTime.setTextColor(getResources().getColor(R.color.hd_jointb_tx_color));
					rankHot.setTextColor(getResources().getColor(R.color.white));
					bottem_linetime.setVisibility(View.GONE);
					bottem_linehot.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	
	/**
	 * 顶部标题栏的点击事件
	 * 
	 * @param v
	 */
	@Event(value = { R.id.userHeaderBackIcon // 顶部左侧返回按钮
	})
	private void onTopIconClicked(View v) {
		// Only the back icon is bound, so finish() is the only action here.
		switch (v.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * sortByWhat values: page 0 gets SORT_BY_TIME, page 1 SORT_BY_HOT.
	 */
	public static final int SORT_BY_TIME = 1;
	public static final int SORT_BY_HOT = 2;

	/**两个排序页：时间排序与热度排序*/
	public class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Created only when the adapter holds no fragment for the position; arguments are
			// fixed at creation, and voteTimes is not among them.
			HuodongJoinListSortRocketFragment fragment = new HuodongJoinListSortRocketFragment();
			Bundle bundle = new Bundle();
			//0为时间排序，1为热度排序
			
			if (arg0 == 0) {
				bundle.putInt("sortByWhat", SORT_BY_TIME);
			} else {
				bundle.putInt("sortByWhat", SORT_BY_HOT);
			}
			bundle.putInt("activityId", activityId);
			bundle.putInt("applyFormType", applyFormType);
			bundle.putBoolean("isMultiselect", isMultiselect);
			bundle.putInt("multiselectNumber", multiselectNumber);
			fragment.setArguments(bundle);
			fragmentMap.put(arg0, fragment);
			setOnActivityResultListener(fragment);
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Covers fragments taken from the adapter's own list or restored state, which skip
			// getItem, so fragmentMap stays accurate for onPageSelected.
			Object item = super.instantiateItem(container, position);
			fragmentMap.put(position, (HuodongJoinListSortRocketFragment) item);
			return item;
		}
		
		@Override
		public int getCount() {
			// Two pages, matching the 0/else branches in getItem and onPageSelected.
			return 2;
		}
		
	}
	
}
