/*
 * Searches stores by keyword within the city passed by the launching intent and shows the results
 * in a load-more list. Tapping a row opens the store's detail, and the group-buy control opens
 * that deal. Text edits, pull-to-refresh and load-more all lead to loadDate, which sends the
 * current keyword, city code and shared PageOne to O2oApi.searchstore. Edits and refreshes reset
 * the page to the first and clear the adapter, while load-more moves the page forward. Each
 * request remembers the keyword it was sent with, and replies for a keyword the user has since
 * changed are dropped.
 */
package com.tj.shz.ui.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.ui.adapter.UViewAdapter;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.adapter.EcListItemAdapter;
import com.tj.shz.ui.o2o.adapter.EcReListItemAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.EcContent;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索商家
 *
 */
@ContentView(R.layout.activity_ec_search)
public class SearchEcActivity extends BaseActivity {
	@ViewInject(R.id.input_search)
	private EditText etSearch;
	@ViewInject(R.id.ec_search_listView)
	private LoadMoreRecyclerView recyclerView;
    private EcListItemAdapter mAdapter;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Empty until the first edit, after which it mirrors the whole text of the search box.
	 */
	private String keyword = "";
	/**
	 * Filled from the "city" extra in init, and null if that extra is missing.
	 */
	private String cityCode = "";
	/**
	 * Shared by all requests: setFirstPage, nextPage and rollBackPage move it, and loadDate sends
	 * it as it stands.
	 */
	private PageOne page = new PageOne();
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// Auto load-more stays off until the user types, since init turns it off, and the
			// first edit turns it on.
			recyclerView.setAutoLoadMore(true);
			keyword = s.toString();
			// A new keyword starts over from the first page with an empty list, and the list is
			// redrawn when the reply arrives.
			page.setFirstPage();
			mAdapter.clear();
			loadDate();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	private UViewAdapter.OnItemClickListener onItemClickListener = new UViewAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int postion) {
			EcContent content = mAdapter.getItem(postion);
			if (content != null) {
				Intent iDetail = new Intent(context,
						EcBusinessDetailActivity.class);
				iDetail.putExtra("id", content.getId());
				context.startActivity(iDetail);
			}
		}
	};

	private View.OnClickListener onClickReloadListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			showToast("onClickReloadListener");
		}
	};

	private View.OnClickListener onClickListenerTuan = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			// The tapped view carries its row's view holder as its tag, and the holder's ecValue
			// supplies the deal's group id.
			EcReListItemAdapter.EcReListItemViewHolder holder = (EcReListItemAdapter.EcReListItemViewHolder) view
					.getTag();
			EcContent ecDetail = holder.ecValue;
			Intent intent = new Intent(context, TuanDetailActivity.class);
			intent.putExtra("group_id", ecDetail.getGroup_id());
			startActivity(intent);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and @Event handlers before init uses them.
		x.view().inject(this);
		init();
	}

	private void init() {
		cityCode = getIntent().getStringExtra("city");
		etSearch.addTextChangedListener(textWatcher);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		// Row taps open the store detail through OnItemLiserner, defined further down.
		recyclerView.setOnItemClickListener(OnItemLiserner);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
		mAdapter = new EcListItemAdapter(context);
		recyclerView.setAdapter(mAdapter);
		mAdapter.setOnClickTuan(onClickListenerTuan);
		// Set last so that the list does not load more before a keyword has been typed.
		recyclerView.setAutoLoadMore(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 下拉刷新监听 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			// Refresh repeats the current keyword from the first page and empties the list before
			// the reply arrives.
			page.setFirstPage();
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
			loadDate();
		}
	};

	/** 加载更多监听 */
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			p("loadMore");
			// The page moves forward first, and onError moves it back if this request fails.
			page.nextPage();
			loadDate();
		}
	};

	private void loadDate() {
		// A snapshot of the keyword this request is for, which the callbacks compare with the live
		// field. For example, if the user types "a" and then "ab", two requests go out, and a
		// reply for "a" that arrives after "ab" was typed is ignored instead of being appended to
		// the "ab" results.
		final String requestKeyword = keyword;
		try {
			O2oApi.searchstore(keyword,cityCode, page,
					new Callback.CacheCallback<String>() {

						@Override
						public boolean onCache(String result) {
							return false;
						}

						@Override
						public void onCancelled(CancelledException cex) {
							
						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {
							// A failure for an older keyword must not move back the page of the
							// newer search.
							if (!requestKeyword.equals(keyword)) {
								return;
							}
							// Undoes the nextPage done by load-more, so the failed page is asked for again.
							page.rollBackPage();
							if (recyclerView != null) {
								recyclerView.notifyLoadFaild();
							}
						}

						@Override
						public void onFinished() {
							// Runs for every request, stale or not, so the refresh spinner stops
							// as soon as any request ends.
							swipeRefreshLayout.setRefreshing(false);
						}

						@Override
						public void onSuccess(String result) {
							if (!requestKeyword.equals(keyword)) {
								return;
							}
							List<EcContent> mlist = JsonParser.homeList(result);
							// Appends this page to what the adapter already holds, since edits and
							// refreshes cleared it beforehand.
							mAdapter.addContents(mlist);
							mAdapter.notifyDataSetChanged();
							if (recyclerView != null) { // 判断是否加载更多
								recyclerView.notifyMoreFinish(mlist);
							}
						}
					});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {
			EcContent content = mAdapter.getItem(position);
			if (content != null) {
				Intent iDetail = new Intent(context,
						EcBusinessDetailActivity.class);
				// The detail screen gets the store's id under the "id" extra.
				iDetail.putExtra("id", content.getId());
				context.startActivity(iDetail);
			}
		}
	};

	@Event(R.id.close)
	private void onCloseClick(View view) {
		finish();
	}
}
