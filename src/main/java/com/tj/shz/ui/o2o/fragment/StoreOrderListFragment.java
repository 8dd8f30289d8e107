/*
 * Lists a store's orders in a pull-to-refresh, load-more RecyclerView, filtered by the store id,
 * group id and state taken from the arguments. A refresh, and every resume, resets the shared
 * PageOne to page 1, empties the adapter and loads again. Load-more advances the page and then
 * loads. loadDate sends the page to O2oApi.storeorder, hands the parsed orders to the adapter and
 * ends the pending load. On error it steps the page back, so the next attempt asks for the same
 * page again. Tapping an order opens its detail screen.
 */
package com.tj.shz.ui.o2o.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.o2o.activity.StoreOrderDetailActivity;
import com.tj.shz.ui.o2o.adapter.StoreOrderListAdapter;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;

/**
 * 商家版客户端-订单管理主界面框架
 */
public class StoreOrderListFragment extends BaseFragment{

    //R.layout.store_list_recyclerview
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.load_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    /**
     * Replaced by the store_id argument when arguments exist. Bundle.getString then returns null
     * if that key is missing.
     */
    private  String storeId = "";

    private int groupId = 0;

    /**
     * Stays 0 without arguments. Bundle.getInt also gives 0 when the key is missing.
     */
    private int state = 0;

    /**
     * The single page position shared by refresh, load-more and the error rollback. It starts at
     * page 1 with 10 rows per page.
     */
    private PageOne page = new PageOne();

    private List<Order> mListContent;

    private StoreOrderListAdapter mAdapter;

    //刷新监昕器
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            // Clearing before the request keeps fresh page-1 rows from landing after the old ones.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            loadDate();
        }
    };

    //加载更多
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Advances before the request, which is why a failed load must roll it back in
            // onError.
            page.nextPage();
            loadDate();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            //订单详情页面
            Order order = mAdapter.getItem(position);

            Intent intent = new Intent(context, StoreOrderDetailActivity.class);
            // The group and order ids are all the detail screen is given to identify the order.
            intent.putExtra("group_id", order.getGroup_id());
            intent.putExtra("order_id", order.getOrder_id());
            // Opens the screen as an order detail, without the confirm buttons.
            intent.putExtra("type", StoreOrderDetailActivity.typeForm);
            startActivity(intent);
        }
    };


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.store_list_recyclerview, container, false);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Keeps the activity as the context before any view exists. init and the item click both
        // use it.
        context = activity;
    }

    /**
     * Called from onViewCreated, once the injected views are set. It must run before onResume
     * fires the first refresh, because that refresh uses mAdapter.
     */
    private void init() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            storeId = bundle.getString("store_id");
            groupId = bundle.getInt("group_id");
            state = bundle.getInt("state");

        }

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new StoreOrderListAdapter(context);
        recyclerView.setAdapter(mAdapter);

    }

    private void loadDate() {

        // mListContent holds only the latest page. The adapter receives each page through
        // addContents and is emptied only on refresh.
        O2oApi.storeorder(storeId, groupId, state, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    if (!TextUtils.isEmpty(result)) {

                        // 先校验返回内容是否为合法 JSON
                        JSONObject orderObj = new JSONObject(result);


                        // Reached only when the body parsed as JSON above. Otherwise the catch
                        // prints the error, and neither the adapter nor the load-more state is
                        // updated.
                        mListContent = JsonParser.storeorder(result);

                        mAdapter.addContents(mListContent);
                        mAdapter.notifyDataSetChanged();

                        // Ends the pending load-more using this page's rows.
                        if(recyclerView != null)
                            recyclerView.notifyMoreFinish(mListContent);

                    } else {
                        // An empty body ends loading with an empty list and shows a toast. Unlike
                        // onError, it leaves the page number advanced.
                        recyclerView.notifyMoreFinish(
                                new ArrayList<Order>());

                        showToast("获取数据失败..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the nextPage from load-more, so a retry asks for the same page. On page 1
                // the number stays at 1.
                if(page != null)
                    page.rollBackPage();

                if(recyclerView != null)
                    recyclerView.notifyLoadFaild();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

                if(page == null)
                    return;
                if(swipeRefreshLayout == null)
                    return;

                // Runs after every finished request, whichever page was loaded, so the spinner
                // stops for load-more requests as well.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts again from page 1 with an empty list, as a refresh does.
        onRefreshListener.onRefresh();
    }
}
