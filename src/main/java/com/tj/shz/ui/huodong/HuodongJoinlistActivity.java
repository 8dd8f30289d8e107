/*
 * Shows an activity's entries in a two-page ViewPager of HuodongJoinListSortFragment pages. Page 0
 * is sorted by time and page 1 by hot rank. initView reads the intent extras into fields, then
 * attaches MyAdapter, whose getItem copies those fields into each fragment's arguments. MyAdapter
 * records every fragment it hands out in fragmentMap. The page-change listener reads that map to
 * reset the page's edit state in multiselect mode, then recolours the tab labels. Tapping a tab
 * only moves the pager, and the public initJionCount switches the header between a vote-limit
 * notice and a count with the number in red.
 */
package com.tj.shz.ui.huodong;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.huodong.fragment.HuodongJoinListSortFragment;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 参赛列表界面
 */
public class HuodongJoinlistActivity extends BaseActivityByDust {
	
	private MyAdapter adapter;
	
	/**传递参与列表上一个界面进来的，实为两个值：普通图片和个人资料*/
	private int applyFormType;
	/**
	 * Multiselect settings read from the intent; isMultiselect and multiselectNumber go into
	 * fragment arguments, while voteTimes only appears in the initJionCount notice.
	 */
	private boolean isMultiselect;
	private int multiselectNumber;
	private int voteTimes;
	
	/**传递给fragment的活动id*/
	private int activityId;
	/**
	 * Page position to fragment, filled by MyAdapter.instantiateItem as each page is built or restored. onPageSelected
	 * reads it back, so the keys must match the pager positions 0 and 1.
	 */
	private SparseArray<HuodongJoinListSortFragment> fragmentMap = new SparseArray<HuodongJoinListSortFragment>();
	
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	@ViewInject(R.id.huodong_joinlist_viewpager)
	private ViewPager viewpager;
	@ViewInject(R.id.huodong_joinlist_rank_time)
	private TextView rankTime;
	@ViewInject(R.id.huodong_joinlist_rank_hot)
	private TextView rankHot;
	
	@ViewInject(R.id.huodong_joinlist_joincount)
	private TextView joincount;
	@ViewInject(R.id.iv_huodong_join_imageleft)
	private ImageView joincountimageleft;
	@ViewInject(R.id.huodong_search)
	private ImageView huodong_search;
	
	@ViewInject(R.id.tv_mul_num_info_show)
	private TextView joinMulInfoShow;
	
	@Override
	protected int getLayout() {
		return R.layout.activity_huodong_joinlist;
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
		
		joincountimageleft.setImageResource(ViewUtils.getThemeImgResId(context, "icon_me_selected"));
		// 上方标题
		userHeaderText.setText("参赛列表");
		userAddressAdd.setVisibility(View.GONE);
		huodong_search.setVisibility(View.GONE);
		// 接收传入的参数
		activityId=getIntent().getIntExtra("activityId", 0);
		
		// Missing extras default to 0 or false. These reads must come before setAdapter, because
		// getItem copies the fields into fragment arguments when pages are built.
		applyFormType=getIntent().getIntExtra("applyFormType", 0);
		isMultiselect=getIntent().getBooleanExtra("isMultiselect", false);
		multiselectNumber = getIntent().getIntExtra("multiselectNumber", 0);
		voteTimes= getIntent().getIntExtra("voteTimes", 0);
		adapter = new MyAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		viewpager.setCurrentItem(0);
		// Added after setCurrentItem(0), so that first selection never reaches this listener; only
		// later page changes run the code below.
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
					HuodongJoinListSortFragment hf = fragmentMap.get(arg0);
					hf.setIfNoCleanEdite();
					hf.getAdapter().setIfNoCleanEdite(true);
					
				}
				
				// With two pages, any position other than 0 is the hot page; the selected tab
				// takes the theme colour and the other takes the normal tab colour.
				if (arg0 == 0) {
					rankTime.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
					rankHot.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
				} else {
					rankTime.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
					rankHot.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
				}
			}
		});
	}
	
	/**
	 * 点击事件
	 * @param v
	 */
	@Event(value = { 
			 R.id.huodong_joinlist_rank_time
			,R.id.huodong_joinlist_rank_hot
			})
	private void onTopAreaClicked(View v) {
		// Clicks only move the pager and the colours change in onPageSelected; selecting the page
		// already shown does not fire that callback.
		switch (v.getId()) {
		case R.id.huodong_joinlist_rank_time:
			viewpager.setCurrentItem(0);
			break;
		case R.id.huodong_joinlist_rank_hot:
			viewpager.setCurrentItem(1);
			break;
			default:
				break;
		}
	}
	
	/**
	 * 初始化参赛人数以及相应的文本的改变
	 * 
	 * @param str
	 */
	public void initJionCount(String str, boolean ifMul) {
		// Multiselect mode hides the count and its icon and shows the limits instead, e.g.
		// voteTimes 3 and multiselectNumber 5 give 注：每人每天限3次投票,一次限对5人投票.
		if (ifMul) {
			joincount.setVisibility(View.GONE);
			joincountimageleft.setVisibility(View.GONE);
			
			joinMulInfoShow.setVisibility(View.VISIBLE);
			
			joinMulInfoShow.setText("注：每人每天限"+voteTimes+"次投票,一次限对"+multiselectNumber+"人投票");
		} else {
			joincountimageleft.setVisibility(View.VISIBLE);
			joincount.setVisibility(View.VISIBLE);
			joinMulInfoShow.setVisibility(View.GONE);
			
			String typestr;
			// applyFormType 1 counts people (人); every other value, 0 included, counts works (作品).
			if (applyFormType == 1) {
				typestr = "人";
			} else {
				typestr = "作品";
			}
			String source = "已有" + str + typestr + "参加";
			// The red span runs from just after 有 up to the start of typestr, covering str; e.g.
			// str "12" with 人 gives 已有12人参加, start 2 and end 4, so only 12 turns red.
			int startIndex = source.indexOf("有") + 1;
			int endIndex = source.indexOf(typestr);
			SpannableStringBuilder numberText = new SpannableStringBuilder(source);
			numberText.setSpan(new ForegroundColorSpan(Color.RED), startIndex,
					endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			joincount.setText(numberText);
		}
		
	}
	
	/**
	 * 顶部标题栏的点击事件
	 * 
	 * @param v
	 */
	@Event(value = { R.id.userHeaderBackIcon // 顶部左侧返回按钮
			, R.id.huodong_search
	})
	private void onTopIconClicked(View v) {
		// Only the back icon has a case; a huodong_search click falls to default and does nothing,
		// and that icon is hidden in initView.
		switch (v.getId()) {
		case R.id.userHeaderBackIcon:
			finish();
			break;
		default:
			break;
		}
	}
	
	public static final int SORT_BY_TIME = 1;
	public static final int SORT_BY_HOT = 2;

	/**两个排序页：时间排序与热度排序*/
	public class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// Called only when the adapter holds no fragment for the position, so the arguments
			// snapshot the activity fields at that moment and later field changes never reach an
			// existing page.
			HuodongJoinListSortFragment fragment = new HuodongJoinListSortFragment();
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
			// super.instantiateItem can return a fragment it already holds or one restored from
			// saved state without calling getItem, so the map is refreshed here to keep
			// onPageSelected pointing at the live fragment.
			Object item = super.instantiateItem(container, position);
			fragmentMap.put(position, (HuodongJoinListSortFragment) item);
			return item;
		}
		
		@Override
		public int getCount() {
			// Two pages, matching the 0/else branches in getItem and onPageSelected.
			return 2;
		}
		
	}
	
	@Override
	protected boolean getScreenCapture() {
		return true;
	}
	
}
