/*
 * Shows a store's user ratings. It reads the store id from the launching intent, fetches ratings
 * page by page through O2oApi, and fills the star bar, the score text and a load-more list from
 * each reply. The shared Page object holds the current page number: pull-to-refresh sets it back
 * to 1 and clears the adapter, load-more moves it forward, and a failed request moves it back.
 * Each request's callback remembers which page it asked for, so only page-1 replies replace the
 * list and stop the refresh spinner.
 */
package com.tj.shz.ui.o2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.adapter.RatingListApdater;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.UserRating;
import com.tj.shz.ui.o2o.bean.UserRatingItem;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tuan_ratinglist)
public class RatingListActivity extends BaseActivity {

	/**
	 * Holds the most recently parsed reply and is overwritten by every successful request.
	 */
	private UserRating userRating;
	private List<UserRatingItem> ratingListData; //用户评论列表
	/**
	 * Read once in init from the "storeId" extra, and 0 when the extra is absent.
	 */
	private int storeId;
	private Page page;
	
	@ViewInject(R.id.ratingList)
	private LoadMoreRecyclerView ratingListview;
	private RatingListApdater adapter;
	private LinearLayoutManager linearLayoutManager;
	
	@ViewInject(R.id.title)
	private TextView title;
	
	@ViewInject(R.id.user_tuan_ratinglist_totalstar)
	private RatingBar totalstar;		 //总星级
	@ViewInject(R.id.user_tuan_ratinglist_totalscore)
	private TextView totalscore;		 //总分
	
	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			// The page moves forward before the request, and onError moves it back so the same
			// page is asked for again.
			page.nextPage();
			getRatingList();
		}
	};
	
	/** 下拉刷新监听*/
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			// Refresh starts over at page 1 and empties the list at once, before the reply
			// arrives.
			page.setCurrentPage(1);
			adapter.removeRatingList();
			adapter.notifyDataSetChanged();
			getRatingList();
		}
	};
	
	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// init must finish first, because getRatingList reads page and storeId and fills the
		// adapter.
		init();
	}
	
	private void init() {
		title.setText("用户评价");
		page = new Page();
		page.setCurrentPage(1);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		ratingListview.setOnLoadMoreListener(onLoadMoreListener);
		ratingListview.setHasFixedSize(false);
		ratingListview.setAutoLoadMore(true);
		ratingListview.setLayoutManager(new LinearLayoutManager(this));
        ratingListview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        storeId = getIntent().getIntExtra("storeId", 0);
        adapter = new RatingListApdater(context);
		ratingListview.setAdapter(adapter);
		// The first request runs only after page, listeners, layout manager and adapter are all in
		// place.
		getRatingList();
	}
	
	private void getRatingList() {
		// Captured now so that the callbacks act on the page this request asked for, even if a
		// refresh or load-more changes page before the reply arrives.
		final int currentage = page.getCurrentPage();
		final int pageSize = page.getPageSize();
		try {
			O2oApi.getRatingList(storeId,currentage,pageSize, new Callback.CommonCallback<String>(){

				@Override
				public void onCancelled(CancelledException e) {
					
				}

				@Override
				public void onError(Throwable e, boolean onCallback) {
					if (page != null) {
						// Moves back the page that load-more moved forward, so a retry asks for
						// the same page.
						page.rollBackPage();
					}
					if (ratingListview != null) {
						ratingListview.notifyLoadFaild();
					}
					
				}

				@Override
				public void onFinished() {
					if (page == null) {
						return;
					}
					if (swipeRefreshLayout == null) {
						return;
					}
					// Only a page-1 request, from init or refresh, stops the spinner, and
					// load-more pages leave it alone.
					if (currentage == 1) {
						swipeRefreshLayout.setRefreshing(false);
					}
				}

				@Override
				public void onSuccess(String arg0) {
					userRating = JsonParser.getRatingList(arg0);
					if (userRating != null) {
						// A code other than 200 leaves the score and list untouched, but the reply
						// still reaches notifyMoreFinish below.
						if(userRating.getCode() == 200){
							//加载datas
							totalstar.setRating(userRating.getStore_score());
							// A store_score of 4.5 shows four and a half stars and the text
							// "4.5分".
							totalscore.setText(userRating.getStore_score() + "分");
							if(userRating.getDatas() != null){
								// Page 1 removes the old items before setting the new ones, while
								// later pages are passed in without removing anything.
								if(currentage == 1){
									adapter.removeRatingList();
									adapter.setRatingList(userRating.getDatas()); //加载新数据
								}else{
									adapter.setRatingList(userRating.getDatas()); //加载更多数据
								}
								adapter.notifyDataSetChanged();
							}
						}
					}
					//判断是否加载更多
					if (ratingListview != null && userRating != null) { 
						// Gets this page's items even when the code was not 200.
						ratingListview.notifyMoreFinish(userRating.getDatas());
					}
				}});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	@Event(value = R.id.back)
	private void onIconClicked(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
