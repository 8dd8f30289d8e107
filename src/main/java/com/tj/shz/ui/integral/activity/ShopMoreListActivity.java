/*
 * Sets up a product list screen: a vertical RecyclerView drawn by ShopMoreListAdapter over
 * mContentList, plus refresh and load-more listeners that move a PageOne cursor when one is
 * present. loadData is called once, after the adapter is attached and before the listeners are
 * registered.
 */
package com.tj.shz.ui.integral.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.adapter.ShopMoreListAdapter;
import com.tj.shz.ui.integral.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShopMoreListActivity extends BaseActivityByDust {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    /**
     * Declared as the RefreshLayout interface, which is enough to register the refresh and
     * load-more listeners.
     */
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    /**
     * page is never assigned in this class, so the refresh and load-more listeners skip it
     * while it is null.
     */
    private PageOne page;
    private List<Product> contents;
    private ShopMoreListAdapter adapter;
    /**
     * Created at field initialisation so the adapter gets a non-null list; because the adapter is
     * given this instance, it is changed in place.
     */
    private List<Product> mContentList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_more_list;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // The item size is not declared fixed, so RecyclerView measures again when the content
        // changes.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShopMoreListAdapter(context, mContentList);
        mRecyclerView.setAdapter(adapter);

        loadData();

        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh only resets the cursor to the first page, and only when a page exists.
                if (page != null) {
                    page.setFirstPage();
                }
            }
        });
        //上滑加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more only advances the cursor, and only when a page exists.
                if (page != null) {
                    page.nextPage();
                }
            }
        });
    }

    private void loadData() {
    }
}
