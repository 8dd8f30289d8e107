/*
 * Lists the member's orders in a paged RecyclerView with pull-to-refresh and load-more. Each load
 * calls Api.listOrderFormByMemberId with the shared page object and a RefreshCallbackHellper bound
 * to the refresh layout, list, empty view and content list. Refresh, a tap on the empty view and a
 * local "success" broadcast each reset page to the first page and reload, while load-more advances
 * it first and onError steps it back. Tapping an order opens OrderDetailActivity with its id as
 * orderFormId.
 */
package com.tj.shz.ui.integral.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.integral.adapter.MyOrderListAdapter;
import com.tj.shz.ui.integral.bean.Order;
import com.tj.shz.ui.integral.listener.ShopOnItemClickListener;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyOrderListActivity extends BaseActivityByDust {

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;
    @ViewInject(R.id.title)
    private TextView title;

    /**
     * Only mutated in place and never reassigned. The adapter and the callback helper receive this
     * same object, and changes are announced with notifyDataSetChanged.
     */
    private List<Order> mContentList = new ArrayList<>();
    private MyOrderListAdapter adapter;

    /**
     * Paging cursor shared by all loads. It is created in init, which initEventAndData runs before
     * the first request and before the receiver is registered.
     */
    private Page page;

    @Override
    protected void initEventAndData() {
        init();
        listOrderFormByMerchantId();
        registerReceiver();
    }

    private void registerReceiver() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("success");
        instance.registerReceiver(receiver, intentFilter);
    }

    private void listOrderFormByMerchantId(){
        // Requests the page that page currently points to, so callers move page first, with
        // setFirstPage or nextPage, and then call this.
        Api.listOrderFormByMemberId(page,new RefreshCallbackHellper(mRefreshLayout,mRecyclerView,layout_no_data,mContentList,page) {
            @Override
            public void onRefreshSuccess(String result) {
                // The centre loading view is hidden on any successful response, whichever path
                // started the load.
                progressBarMiddle.setVisibility(View.GONE);
                List<Order> data = JsonParser.listOrderFormByMerchantId(result);
                // A first-page response clears any earlier no-more-data state. Its items replace
                // the list only when non-empty, so a null or empty first page leaves the current
                // items as they were.
                if (page.isFirstPage()){
                    mRefreshLayout.setNoMoreData(false);
                    if (data != null && data.size() != 0){
                        mContentList.clear();
                        mContentList.addAll(data);
                    }
                }else {
                    // Later pages are appended, and a null or empty page ends load-more. Example:
                    // pages 1 and 2 return items and page 3 returns none, so load-more stops until
                    // a refresh calls setNoMoreData(false).
                    if (data != null && data.size() != 0){
                        mContentList.addAll(data);
                    }else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                // A retry from the empty view restarts at the first page and shows the centre
                // loader until a response or error arrives.
                page.setFirstPage();
                progressBarMiddle.setVisibility(View.VISIBLE);
                listOrderFormByMerchantId();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // rollBackPage undoes the page advance made before the failed request. If the
                // failed request was for the first page, the list is cleared.
                if (page != null){
                    boolean wasFirstPage = page.isFirstPage();
                    page.rollBackPage();
                    if (wasFirstPage){
                        mContentList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                progressBarMiddle.setVisibility(View.GONE);
            }
        });
    }

    private void init() {
        title.setText("我的订单");
        page = new Page();
        adapter = new MyOrderListAdapter(mContentList);
        // Declares that adapter changes never alter the RecyclerView's own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ItemDivider(this, R.drawable.item_divider));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ShopOnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Order item = adapter.getItem(position);
                // getItem may yield null, in which case the tap is ignored.
                if (item != null) {
                    Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderFormId", item.getId());
                    startActivity(intent);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts over at the first page.
                page.setFirstPage();
                listOrderFormByMerchantId();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances page before the request; if the request fails, rollBackPage in onError
                // undoes the advance.
                page.nextPage();
                listOrderFormByMerchantId();
            }
        });
    }

    @Event(R.id.back)
    private void backClick(View view){
        finish();
    }

    /**
     * Reloads from the first page on the same local "success" action that IntegralMainActivity
     * listens for.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.equals("success")) {
                page.setFirstPage();
                listOrderFormByMerchantId();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from LocalBroadcastManager to match registerReceiver.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_orderlist;
    }
}
