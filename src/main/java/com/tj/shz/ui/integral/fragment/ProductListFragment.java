/*
 * Shows a paged, two-column grid of products fetched from Api.listCommodity and filtered by
 * category, the all-products flag and a product name. Swipe-to-refresh resets the Page to its
 * first page and the load-more listener advances it, and both then call loadData. The loadData
 * callback clears the adapter only when the response belongs to the first page. Each filter setter
 * replaces the Page and reloads at once. init must run in onViewCreated before any load, since it
 * creates the Page and adapter that loadData uses. Tapping a product opens its detail screen.
 */
package com.tj.shz.ui.integral.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.integral.activity.ShopProductDtailActivity;
import com.tj.shz.ui.integral.adapter.ProductListAdapter;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品列表
 */
@ContentView(R.layout.fragment_product_list)
public class ProductListFragment extends BaseFragment {

	@ViewInject(R.id.loadmore_recycler_view)
	private LoadMoreRecyclerView recyclerView;

	@ViewInject(R.id.swipe_refresh_layout)
	private SwipeRefreshLayout swipeRefreshLayout;

	private List<Product> products;

	private ProductListAdapter adapter;

	/**
	 * When false, onViewCreated builds the list without requesting data, and the refresh layout
	 * stays hidden until a setter or loadData runs.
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

	/**
	 * Only the category is set here; the all-products flag and the name stay at 0 and null until a
	 * setter changes them.
	 */
	public static ProductListFragment newInstance(int cateId) {

		ProductListFragment fragment = new ProductListFragment();
		fragment.setCateId(cateId);
		return fragment;
	}

	/*加载更多监听器*/
	LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {

			// Advancing before loadData means the next response is not on the first page, so the
			// callback does not clear the adapter before handing it the new items.
			page.nextPage();
			loadData();
		}
	};
	/*刷新监听器*/
	SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {

			// Back on the first page, the callback clears the adapter before setting the fresh
			// items.
			page.setFirstPage();
			loadData();
		}
	};
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A fragment the system restores is not built by newInstance; its filters come back here.
		if (savedInstanceState != null) {
			cateId = savedInstanceState.getInt("cateId");
			isAllCommodity = savedInstanceState.getInt("isAllCommodity");
			commodityName = savedInstanceState.getString("commodityName");
			autoLoad = savedInstanceState.getBoolean("autoLoad");
		}

		init();
		if (autoLoad) {
			loadData();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("cateId", cateId);
		outState.putInt("isAllCommodity", isAllCommodity);
		outState.putString("commodityName", commodityName);
		// A list already loaded (the layout is shown from the first loadData on) is loaded again.
		outState.putBoolean("autoLoad", autoLoad || swipeRefreshLayout.getVisibility() == View.VISIBLE);
	}

	/**
	 * 加载新分类数据
	 * @param cateId
	 */
	public void refresh(int cateId, int isAllCommodity) {

		this.cateId = cateId;
		// A new Page puts the request back on page one, so the callback clears the adapter before
		// filling it.
		this.memberId = 0;
		this.isAllCommodity = isAllCommodity;

		page = new Page();
		loadData();
	}

	public void setCommodityName(String commodityName){
		this.commodityName = commodityName;
		// Searching by name turns the all-products flag off but keeps cateId, so the name and the
		// current category are sent together.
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

		adapter = new ProductListAdapter();

		// Hidden until the first loadData, which also lets onSaveInstanceState tell whether data
		// was ever requested.
		swipeRefreshLayout.setVisibility(View.GONE);
		swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

		recyclerView.setOnLoadMoreListener(onLoadMoreListener);
		recyclerView.setOnItemClickListener(onItemClickListener);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

		recyclerView.addItemDecoration(new SpacesItemDecoration(8));

		recyclerView.setAdapter(adapter);
	}

	/*Item点击监听*/
	private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

		@Override
		public void onItemClick(View view, int position) {

			// getItem may give null for a position with no product, and such clicks are ignored.
			Product product = adapter.getItem(position);
			if (product != null) {
				Intent intent = new Intent(getActivity(), ShopProductDtailActivity.class);
				intent.putExtra("commodityId",product.getId());
				getActivity().startActivity(intent);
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

				products = JsonParser.listCommodity(t);
				// 如果是首页，就清空列表。
				if (ProductListFragment.this.page.isFirstPage()) {
					adapter.clear();
				}
				// 设置列表项目
				adapter.setProducts(products);
				adapter.notifyDataSetChanged();
				// 加载更多完成
				if (ProductListFragment.this.recyclerView != null) {
					ProductListFragment.this.recyclerView.notifyMoreFinish(products);
				}
			}
		};
		Api.listCommodity(commodityName,cateId,isAllCommodity,page,callback);
	}

	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}
}
