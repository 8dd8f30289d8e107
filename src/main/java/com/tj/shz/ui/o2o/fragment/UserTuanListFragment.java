/*
 * Shows the current user's group-buy orders for one order_state in a pull-to-refresh, load-more
 * list, fetched page by page from O2oApi.groupbuyorder with the user's id. init runs from
 * onViewCreated and creates the PageOne and the adapter that the refresh, load-more and resume
 * paths all use. Both onResume and refresh reset to page 1, clear the list and reload. Load-more
 * advances the page first, and onError steps it back if the request fails. A tap on a row opens a
 * screen chosen by the order's state. The adapter's pay and comment buttons open the order-commit
 * screen or the rating screen.
 */
package com.tj.shz.ui.o2o.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.o2o.activity.OrderCommitActivity;
import com.tj.shz.ui.o2o.activity.OrderDetailActivity;
import com.tj.shz.ui.o2o.activity.OrderRatingActivity;
import com.tj.shz.ui.o2o.adapter.UserTuanListAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//我的团购
@ContentView(R.layout.common_loadmore_recyclerview)
public class UserTuanListFragment extends BaseFragment {

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    private UserTuanListAdapter adapter;
    private int order_state;
    /**
     * Created in init, so onResume and the listeners rely on init having run first. It holds 10
     * rows per page.
     */
    private PageOne page;
    /**
     * Read once in init. Its user id is sent with every request.
     */
    private User user;
    private List<Order> orderList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one after creation, reloads from page 1 with an empty
        // list.
        page.setFirstPage();
        adapter.clearList();
        adapter.notifyDataSetChanged();
        getOrderList();
    }

    private void init() {
        user = User.getInstance();
        page = new PageOne();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(this.onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).build());

        // getArguments() must not be null here. If the key is missing, order_state becomes 0.
        order_state = getArguments().getInt("order_state",0);

        adapter = new UserTuanListAdapter(getActivity());
        adapter.setOnClistener(new BtnOnClickListener());
        recyclerView.setAdapter(adapter);
    }

    //刷新监听器
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            adapter.clearList();
            adapter.notifyDataSetChanged();
            getOrderList();
        }
    };


    //加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {

            // Moves to the next page before requesting it. onError undoes this if the request
            // fails.
            page.nextPage();
            getOrderList();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            //查看订单详情
            Order order = adapter.getItem(position);
            if (order != null) {
                Intent intent = null;
                // State 1 opens the order-commit screen, and states 2 and 3 open the order detail.
                // Any other state leaves intent null, so the tap does nothing.
                switch (order.getState()) {
                    case 1:
                        intent = new Intent(getActivity(), OrderCommitActivity.class);
                        break;
                    case 2:
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        break;
                }

                if (intent != null) {
                    // The Order goes in as an extra, so it has to be Serializable or Parcelable.
                    intent.putExtra("order", order);
                    getActivity().startActivity(intent);
                }

            }

        }
    };

    //加载订单列表
    private void getOrderList() {

        // Exceptions thrown while starting the request are printed, and the list is left as it
        // was.
        try {
            O2oApi.groupbuyorder(user.getUserId(), order_state, page,
                    new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {

                            // Each page's orders go to setOrderList. For page 1, the list was
                            // already cleared just before the request.
                            orderList = JsonParser.groupbuyorder(result);

                            adapter.setOrderList(orderList);
                            adapter.notifyDataSetChanged();

                            if (recyclerView != null)
                                recyclerView.notifyMoreFinish(orderList);

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // Returns to the page before the failed load-more, never going below
                            // 1.
                            if (page != null)
                                page.rollBackPage();

                            if (recyclerView != null)
                                recyclerView.notifyLoadFaild();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        /**
                         * 第一页加载结束时停止刷新动画
                         */
                        @Override
                        public void onFinished() {
                            if (page == null)
                                return;
                            if (swipeRefreshLayout == null)
                                return;

                            // A load-more that finishes on page 2 or later leaves the spinner
                            // alone. A failed page-2 load that was rolled back to 1 does stop it.
                            if (page.isFirstPage()) {
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the pay and comment buttons in the adapter's rows. Each button's tag must hold its
     * Order; a view with no tag is ignored.
     */
    public class BtnOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tag that is not an Order throws ClassCastException here.
            Order order = (Order) v.getTag();
            if (order == null) {
                return;
            }
            switch (v.getId()) {
                //待付款跳转到订单提交页面
                case R.id.tuan_pay:
                    // Opens the same screen that a tap on a state-1 row opens.
                    Intent intent = new Intent(getActivity(), OrderCommitActivity.class);
                    intent.putExtra("order", order);
                    getActivity().startActivity(intent);
                    break;
                case R.id.tuan_comment:
                    //待评价
                    Intent intent1 = new Intent(getActivity(), OrderRatingActivity.class);
                    // Only the store id and store name go to the rating screen, not the order
                    // itself.
                    intent1.putExtra("store_id", order.getStore_id());
                    intent1.putExtra("store_name", order.getStore_name());
                    getActivity().startActivity(intent1);
                    break;
            }
        }
    }

}
