/*
 * Shows the points-mall home list: a RecyclerView whose adapter reads mContentList, driven by
 * pull-to-refresh and load-more through one shared Page cursor. requestData chooses the endpoint
 * by that cursor. The first page calls getMallHomePage and replaces the list, and later pages call
 * listHotCommodity and append to it. A failed request rolls the page back, so the next load-more
 * asks for the same page again. Item taps open the product detail by id, "more" taps open a
 * category search, and the order button asks for login first.
 */
package com.tj.shz.ui.integral.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.adapter.ShopIntegarMainAdapter;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.integral.listener.ShopOnItemClickListener;
import com.tj.shz.ui.user.UserLoginActivity2;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 积分商城主界面
 */
public class ShopIntegralMainActivity extends BaseActivityByDust {

    @ViewInject(R.id.iv_integral_myorder)
    private ImageView iv_integral_myorder;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Shared paging cursor: refresh resets it, load-more advances it, and a request error rolls it
     * back.
     */
    private Page page;
    private ShopIntegarMainAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private List<Product> mContentList;
    /**
     * Set to the category id of the last product on the home page.
     */
    private int cateId = 0;

    /**
     * Creates the list and page before initEventAndData runs, so the adapter and requestData never
     * see null.
     */
    public ShopIntegralMainActivity() {
        mContentList = new ArrayList<>();
        page = new Page();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_integral_main;
    }

    @Override
    protected void initEventAndData() {
        initview();
        requestData();
    }

    private void initview() {
        // The loading dialog is dismissed only in the first-page callbacks, which is the path
        // taken by the first requestData.
        showDialog("");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShopIntegarMainAdapter(context, mContentList);
        adapter.setOnClickListenerMore(new OnClickMoreList());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickListenerMore(new OnClickMoreList());
        adapter.setmOnItemClickListener(new ShopOnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes mContentList, the same list the adapter draws.
                Product product = mContentList.get(position);
                OpenHandler.openShopProductDtailActivity(view.getContext(), product.getId());
            }
        });
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to the first page makes requestData take the home-page branch and
                // replace the list.
                page.setFirstPage();
                requestData();
            }
        });
        //上滑加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advancing before the request makes requestData take the hot-commodity branch.
                page.nextPage();
                requestData();
            }
        });
    }

    private void requestData() {
        // The first page and the later pages come from different endpoints and are parsed by
        // different JsonParser methods.
        if (page.isFirstPage()) {
            try {
                Api.getMallHomePage(page, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            List<Product> data = JsonParser.getMallHomePage(s);
                            // The cursor is checked again at response time, so a response that
                            // arrives after load-more has advanced the page does not clear the
                            // list.
                            if (page.isFirstPage()) {
                                // Turns load-more back on after an earlier "no more data" state,
                                // so a refresh can page again.
                                mRefreshLayout.setNoMoreData(false);
                                // An empty first page clears the old list.
                                mContentList.clear();
                                if (data != null && data.size() != 0) {
                                    mContentList.addAll(data);
                                    // The list was just cleared and refilled, so
                                    // mContentList.size() - 1 is the last index of data; for
                                    // example 5 products read data.get(4).
                                    cateId = data.get(mContentList.size() - 1).getCategory().getId();
                                }
                            }
                            // Runs even for an empty first page, so the cleared list is shown as
                            // empty.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        if (page != null) {
                            // Undoes the advance, so a retry asks for the same page number.
                            page.rollBackPage();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onCancelled(CancelledException e) {
                        dismissDialog();
                    }

                    @Override
                    public void onFinished() {
                        // Both are finished because either gesture could have started this
                        // request.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                        dismissDialog();
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Api.listHotCommodity(page, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            List<Product> data = JsonParser.listCommodityShop(s);
                            // An empty later page ends load-more with no more data, until a
                            // refresh calls setNoMoreData(false).
                            if ((data == null) || (data.size() == 0)) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mContentList.addAll(data);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        if (page != null) {
                            page.rollBackPage();
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private class OnClickMoreList implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The clicked view's tag is read as a Category; a null tag does nothing.
            Category category = (Category) v.getTag();
            if (category != null) {
                showToast("点击更多" + category.getId());
                // Opens the search result screen with an empty keyword, filtered by the category
                // id.
                OpenHandler.openShopSearchResultActivity(context, "", category.getId());
            }
        }
    }

    @Event(R.id.layout_search)
    private void searchClick(View v) {
        OpenHandler.openShopSearchActivity(context);
    }

    @Event(R.id.iv_integral_close)
    private void onCloseClick(View view) {
        finish();
    }

    @Event(R.id.iv_integral_myorder)
    private void onMyorderClick(View view) {
        // Logged-in users go to their order list, and everyone else goes to the login screen.
        if (User.isAlreadyLogined()) {
            startActivity(new Intent(context, MyOrderListActivity.class));
        } else {
            startActivity(new Intent(context, UserLoginActivity2.class));
        }
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initStatusBar() {
        // Dark status-bar text, used together with hasStatusBar returning true.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
}
