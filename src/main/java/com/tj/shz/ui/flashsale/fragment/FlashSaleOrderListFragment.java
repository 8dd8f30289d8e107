/*
 * Fragment that lists the current user's flash-sale orders of one type, read from its arguments
 * with 1 as the default. init wires the adapter, pull-to-refresh and item clicks. myOrder fetches
 * the orders for that type and user and fills the adapter. It runs on every onResume and on each
 * refresh, so the list reloads whenever the fragment returns to view. Tapping an order opens
 * FlashSaleOrderDetaiilActivity with its order_sn and order_id.
 */
package com.tj.shz.ui.flashsale.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.flashsale.FlashSaleOrderDetaiilActivity;
import com.tj.shz.ui.flashsale.adapter.FlashSaleOrderAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashOrder;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_product_list)
public class FlashSaleOrderListFragment extends BaseFragment {

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private int type;
    private FlashSaleOrderAdapter adapter;
    private List<FlashOrder> orderList;
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener(){

        @Override
        public void onItemClick(View view, int position) {
            // The adapter may return null for a position, and then the tap is ignored.
            FlashOrder flashOrder = adapter.getItem(position);
            if (flashOrder != null) {
                Intent intent = new Intent(context,FlashSaleOrderDetaiilActivity.class);
                intent.putExtra("order_sn",flashOrder.getOrder_sn());
                intent.putExtra("order_id",flashOrder.getOrder_id());
                startActivity(intent);
            }
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Rows are cleared before the request, so a refresh that fails or returns nothing
            // leaves the list empty.
            adapter.clear();
            adapter.notifyDataSetChanged();
            myOrder();
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so the adapter and type are set before the first
        // request.
        myOrder();
    }



    private void init() {
        adapter = new FlashSaleOrderAdapter(getActivity());
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        // Load-more is turned off, so each request replaces the whole list rather than paging.
        recyclerView.setAutoLoadMore(false);
        recyclerView.setLoadMoreEnable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        Bundle arguments = getArguments();
        // The fragment must be created with an arguments Bundle, because a null one throws here.
        type = arguments.getInt("type",1);

    }


    private void myOrder() {
        try{
            FlashSaleApi.myOrder(type, User.getInstance().getUserId(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    orderList = FlashSaleJsonParser.myOrder(result);
                    // A null or empty result keeps the current rows, so on resume without a
                    // refresh the previous orders stay visible.
                    if (orderList != null && orderList.size() > 0) {
                        adapter.setOrderList(orderList);
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // The spinner is stopped here rather than in onSuccess, so it also stops on
                    // error or cancel.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }


}
