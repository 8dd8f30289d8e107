/*
 * Shows the current user's payment orders in a paged list fetched from the server through
 * CisApi.getOrder. The shared page object drives every request: pull-to-refresh resets it to the
 * first page, reaching the end of the list advances it, and each change triggers loadData. Each
 * XML response is parsed by PaymentIndentListXml. The first page clears the adapter before rows
 * are added, and later pages do not. Tapping a row opens PaymentIndentDetailActivity with that
 * row's PaymentQuery.
 */
package com.tj.shz.ui.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.cisapi.CisApi;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.payment.adapter.PaymentIndentListAdapter;
import com.tj.shz.ui.payment.bean.PaymentQuery;
import com.tj.shz.ui.payment.xml.PaymentIndentListXml;
import com.tj.shz.ui.xml.SAXParserUtils;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * File Description: 缴费订单列表界面.
 */

@ContentView(R.layout.activity_payment_indentlist)
public class PaymentIndentListActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading;
    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView loadmore_recycler_view;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    private ArrayList<PaymentQuery> qryList;
    private PaymentIndentListAdapter adapter;
    /**
     * Both listeners change this and the response callback reads it, so the page checked in
     * onSuccess is the one current when the response arrives, not necessarily the one requested.
     */
    private Page page = new Page();
    private LayoutInflater inflater;

    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            PaymentQuery paymentQuery = adapter.getItem(position);
            Intent intent = new Intent(PaymentIndentListActivity.this, PaymentIndentDetailActivity.class);
            // Sent as a Serializable extra; the detail screen reads it back with
            // getSerializableExtra under this same key.
            intent.putExtra("paymentQuery", paymentQuery);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Event(value = R.id.back_btn)
    private void backOnClick(View v) {
        finish();
    }

    private void init() {
        titleView.setText("订单列表");

        inflater = getLayoutInflater();
        adapter = new PaymentIndentListAdapter(inflater);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        loadmore_recycler_view.setOnLoadMoreListener(onLoadMoreListener);
        loadmore_recycler_view.setOnItemClickListener(OnItemLiserner);
        loadmore_recycler_view.setHasFixedSize(false);
        loadmore_recycler_view.setLayoutManager(new LinearLayoutManager(this));
        loadmore_recycler_view.setAdapter(adapter);
        // The first request uses the page as freshly constructed, before any listener has moved
        // it.
        loadData();

    }


    /**
     * 加载更多监听
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advances the page before loading, so the request asks for the next batch.
            page.nextPage();
            loadData();
        }
    };

    /**
     * 刷新监听
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Resets to the first page, so onSuccess clears the adapter before refilling it.
            page.setFirstPage();
            loadData();
        }
    };


    private void loadData() {
        CisApi.getOrder(User.getInstance().getUserId(), page, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // An empty response skips both clearing and parsing.
                    if (!TextUtils.isEmpty(result)) {
                        if (page.isFirstPage()) {
                            adapter.removeAllList();
                        }
                        PaymentIndentListXml xml = new PaymentIndentListXml();
                        SAXParserUtils.parser(xml, result);
                        // Holds only this response's batch, not the whole list shown.
                        qryList = xml.getpList();
                    }
                    adapter.setList(qryList);
                    adapter.notifyDataSetChanged();
                    // Gives the view this response's batch, not the full adapter contents.
                    if (loadmore_recycler_view != null)
                        loadmore_recycler_view.notifyMoreFinish(qryList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                loading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


}
