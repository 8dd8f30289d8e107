/*
 * Shows a paged, single-column list of orders from Api.listOrderFormByMemberId, reusing the
 * product-list layout. The Page object drives paging: refresh and the setters replace it,
 * swipe-to-refresh resets it, and load-more advances it. Each of these then calls loadData. The
 * request carries only the Page, and the response callback clears the adapter when the current
 * page is the first. Tapping an order opens OrderDetailActivity with its id.
 */
package com.tj.shz.ui.integral.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.integral.activity.OrderDetailActivity;
import com.tj.shz.ui.integral.adapter.ProductListOderAdapter;
import com.tj.shz.ui.integral.bean.Order;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品订单列表
 */
@ContentView(R.layout.fragment_product_list)
public class ProductListOderFragment extends BaseFragment {

	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;

	private List<Order> orderList;

	private ProductListOderAdapter adapter;

	/**
	 * When false, onViewCreated only sets up the list and leaves loading to a later loadData or
	 * setter call.
	 */
	private boolean autoLoad = true;// 是否自动加载

	// 页码
	private Page page;

	// 栏目分类id
	private int cateId;

	// 商家id
	private int memberId;

	// 是否所有商品
	private int isAllCommodity;

	// 查询的商品名称
	private String commodityName;

	public static ProductListOderFragment newInstance(int cateId) {

		ProductListOderFragment fragment = new ProductListOderFragment();
		fragment.setCateId(cateId);
		return fragment;
	}

	/*加载更多监听器*/
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {

			// Moving past the first page keeps the callback from clearing orders already shown.
			page.nextPage();
			loadData();
		}
	};
	/*刷新监听器*/
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {

			// Resetting to the first page makes the next response replace the list, because the
			// callback clears the adapter first.
			page.setFirstPage();
			loadData();
		}
	};
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		init();
		if (autoLoad) {
			loadData();
		}
	}

	/**
	 * 加载新分类数据
	 * @param cateId
	 */
	public void refresh(int cateId, int isAllCommodity) {

		this.cateId = cateId;
		this.memberId = 0;
		this.isAllCommodity = isAllCommodity;

		// The fresh Page restarts paging at page one, so the response clears the adapter before
		// filling it.
		page = new Page();
		loadData();
	}

	public void setCommodityName(String commodityName){
		this.commodityName = commodityName;
		this.isAllCommodity = 0;
		page = new Page();
		loadData();
	}

	public void setMemberId(int memberId){
		this.memberId = memberId;
		this.cateId = 0;
		this.isAllCommodity = 0;

		page = new Page();
		loadData();
	}

	private void init() {

		page = new Page();

		adapter = new ProductListOderAdapter(context);

		swipeRefreshLayout.setVisibility(View.GONE);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);
		// A linear layout gives one order per row, unlike the two-column product grid.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));

		recyclerView.setAdapter(adapter);
	}

	/*Item点击监听*/
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {

			// A position with no item gives null and the click does nothing; otherwise the order
			// id goes to the detail screen as orderFormId.
			Order order = adapter.getItem(position);
			if (order != null) {
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("orderFormId",order.getId());
				context.startActivity(intent);
			}
		}
	};

	/*加载数据*/
	public void loadData() {

		swipeRefreshLayout.setVisibility(View.VISIBLE);

		CallbackHandle callback = new CallbackHandle(swipeRefreshLayout, recyclerView,page) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				orderList = JsonParser.listOrderFormByMerchantId(t);
				// 如果是首页，就清空列表。
				if (ProductListOderFragment.this.page.isFirstPage()) {
					adapter.clear();
				}
				// 设置列表项目
				adapter.setProducts(orderList);
				adapter.notifyDataSetChanged();
				// 加载更多完成
				if (ProductListOderFragment.this.recyclerView != null) {
					ProductListOderFragment.this.recyclerView.notifyMoreFinish(orderList);
				}
			}
		};
		Api.listOrderFormByMemberId(page,callback);
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}
}
