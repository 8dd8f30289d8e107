/*
 * Lists a logged-in merchant's group-buy orders for the store given by the launching intent, page
 * by page in a load-more list, and lets the merchant log out. loadDate asks O2oApi.storegroupbuy
 * for the current PageOne page. A reply with code "200" is parsed and appended to the adapter,
 * while other codes or an empty body show a toast. Pull-to-refresh resets the page and clears the
 * list, load-more moves the page forward, and a failed request moves it back. Tapping an order
 * opens its detail for the same store and group.
 */
package com.tj.shz.ui.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.adapter.StoreGroupBuyListAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.BusinessUser;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.ui.o2o.bean.SharedBusinessUser;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单管理
 *
 */
@ContentView(R.layout.activity_store_group_buy)
public class StoreGroupBuyActivity extends BaseActivity {
	@ViewInject(R.id.base_iv_back)
	private ImageView ivBack;
	@ViewInject(R.id.base_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_storeuser_exit)
	private TextView tvStoreUserExit;// 退出登录
	@ViewInject(R.id.load_recycler_view) 
	private LoadMoreRecyclerView recyclerView;
	private StoreGroupBuyListAdapter mAdapter;
	@ViewInject(R.id.swipe_refresh_layout) // 下拉刷新
	private SwipeRefreshLayout swipeRefreshLayout;
	
	/**
	 * Holds only the most recently parsed page, because each page goes to the adapter through
	 * addContents and the adapter is cleared only on refresh.
	 */
	private List<Order> mListContent;
	/**
	 * Read from the "store_id" extra in init, sent with every request, and passed on to
	 * StoreOrderActivity.
	 */
	private String storeId = "";
	private PageOne page = new PageOne();
	private SharedBusinessUser mSharedBusinessUser; // 商家登录信息存取
	private BusinessUser storeUser; // 商家的各种信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before loadDate, which reads storeId and fills mAdapter, both of which are
		// set in init.
		init();
		loadDate();
	}

	private void init() {
		mSharedBusinessUser = new SharedBusinessUser(context);
		ivBack.setVisibility(View.VISIBLE);
		tvStoreUserExit.setVisibility(View.VISIBLE);
		tvTitle.setText("订单列表");
		storeId = getIntent().getStringExtra("store_id");
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(OnItemLiserner);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
		mAdapter = new StoreGroupBuyListAdapter(context);
		recyclerView.setAdapter(mAdapter);
	}
	
	/**
	 * One handler serves both views and tells them apart by comparing the clicked view with the
	 * injected fields.
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.base_iv_back,
			R.id.tv_storeuser_exit})
	private void onClick(View view) {
		if(view == ivBack){
			finish();
		} else if (view == tvStoreUserExit) {
			// 退出登录，清空BusinessUser和SharedBusinessUser中的商家信息
			storeUser = BusinessUser.getInstance();
			// Logout clears both the in-memory BusinessUser instance and the stored copy held by
			// SharedBusinessUser before the screen closes.
			storeUser.clearStoreUserInfo();
			mSharedBusinessUser.clearStoreUserInfo();
			showToast("退出登录");
			finish();
		}
	}
	
	/** 下拉刷新监听 */
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			p("onRefresh");
			// Starts over from the first page and empties the list right away, before the new
			// reply arrives.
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
			// The page moves forward before the request; a failed request moves it back, so the
			// same page is asked for again.
			page.nextPage();
			loadDate();
		}
	};
	
	private void loadDate() {
		O2oApi.storegroupbuy(storeId,page,
				new Callback.CommonCallback<String>() {
					@Override
					public void onCancelled(CancelledException cex) {
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						// Any failed request, first page included, moves the page back.
						if(page != null)
							page.rollBackPage();

						if(recyclerView != null)
							recyclerView.notifyLoadFaild();
					}
					@Override
					public void onFinished() {
						// Stops the refresh spinner after every request, whether it succeeded or
						// failed.
						swipeRefreshLayout.setRefreshing(false);
					}
					@Override
					public void onSuccess(String result) {
						try {
							// An empty body returns before notifyMoreFinish, so the list gets no
							// load-more result for this page.
							if (TextUtils.isEmpty(result)) {
								showToast("获取数据失败..");
								return;
							}
							JSONObject json = new JSONObject(result);
							// The code is compared as a string, so any reply whose code is not
							// "200" shows a toast and adds nothing.
							String code = json.getString("code");
							// 返回码判断
							if (code.equals("200")) {
								// Appends the parsed orders to the list the adapter already holds.
								mListContent = JsonParser.storegroupbuy(result);
								mAdapter.addContents(mListContent);
								mAdapter.notifyDataSetChanged();
								if (recyclerView != null) { // 判断是否加载更多
									recyclerView.notifyMoreFinish(mListContent);
								}
							} else {
								showToast("获取数据失败..");
							}
						} catch (Exception e) {
							// Any exception thrown while reading the reply is only printed, and no
							// toast is shown.
							e.printStackTrace();
						}
					}
				});
	}
	
	private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			Order group = mAdapter.getItem(position);
			if (group != null) {
				Intent i = new Intent(context,StoreOrderActivity.class);
				// StoreOrderActivity gets both the store id and the tapped order's group id.
				i.putExtra("store_id", storeId);
				i.putExtra("group_id", group.getGroup_id());
				context.startActivity(i);
			}
		}
	};
}
