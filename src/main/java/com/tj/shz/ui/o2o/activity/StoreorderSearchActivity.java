/*
 * Searches the store's orders as the user types and shows the results in a paged list with
 * pull-to-refresh and load-more. Each edit of the search box, each pull-to-refresh and each
 * load-more first sets the shared page and adapter state. Each then goes through loadDate, which
 * sends the current text, the group id from the launching intent and the page to
 * O2oApi.searchorder. Replies append their parsed orders to the adapter, and searchSeq lets a
 * reply that belongs to older text be dropped. Tapping a row opens that order's detail screen.
 */
package com.tj.shz.ui.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索订单
 */
@ContentView(R.layout.activity_storeorder_search)
public class StoreorderSearchActivity extends BaseActivity {
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.load_recycler_view)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.input_search)
    private EditText input;
    private StoreOrderListAdapter mAdapter;
    private List<Order> mListContent;
    /**
     * Group id read from the "group_id" intent extra in init, or 0 when the extra is absent; it is
     * sent with every search.
     */
    private int groupId;
    /**
     * Current search text, copied from the box on each edit; it starts empty, so no search is sent
     * until the user types.
     */
    private String orderOut = "";
    /** Bumped on each edit of the search text; replies sent before the latest edit are ignored. */
    private int searchSeq = 0;

    /**
     * Page cursor shared by search, refresh and load-more: an edit or a refresh resets it to the
     * first page, load-more advances it, and a failed request rolls it back.
     */
    private PageOne page = new PageOne();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        groupId = getIntent().getIntExtra("group_id", 0);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("订单搜索");
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new StoreOrderListAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // The watcher is attached last, after the adapter exists, because its afterTextChanged
        // clears the adapter.
        input.addTextChangedListener(textWatcher);
    }

    @Event({R.id.base_iv_back})
    private void onClick(View v) {
        if (v == ivBack) {
            finish();
        }
    }

    /**
     * Pull-to-refresh reruns the current search from the first page. It clears the shown rows
     * first so the reply replaces them instead of being appended after them.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            loadDate();
        }
    };

    /**
     * Load-more advances the page before sending, so the reply is appended after the rows already
     * shown.
     */
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            page.nextPage();
            loadDate();
        }
    };

    /**
     * Sends one search page for the current text, group and page. It records searchSeq at send
     * time so each callback can tell whether the text has changed since.
     */
    private void loadDate() {
        final int seq = searchSeq;
        O2oApi.searchorder(orderOut, groupId, page, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (seq != searchSeq) {
                    return;
                }
                try {
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        // The parsed orders are appended, not swapped in, so a refresh or an edit
                        // must clear the adapter before its first page arrives.
                        mListContent = JsonParser.storeorder(json);
                        mAdapter.addContents(mListContent);
                        mAdapter.notifyDataSetChanged();
                        // Hands this page's orders to the list so the load-more in progress can
                        // finish.
                        if (recyclerView != null)
                            recyclerView.notifyMoreFinish(mListContent);
                    } else {
                        // An empty reply ends the pending load-more with an empty list and tells
                        // the user the fetch failed.
                        recyclerView.notifyMoreFinish(new ArrayList<Order>());
                        showToast("获取数据失败..");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (seq != searchSeq) {
                    return;
                }
                // Undoes the nextPage done by load-more, so the failed page is asked for again.
                page.rollBackPage();
                if (recyclerView != null)
                    recyclerView.notifyLoadFaild();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // This callback is not gated by searchSeq, so a stale reply still stops the refresh
            // spinner.
            @Override
            public void onFinished() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Opens the tapped order's detail screen, passing its group and order ids and
     * StoreOrderDetailActivity.typeForm as the "type" extra.
     */
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Order order = mAdapter.getItem(position);
            Intent intent = new Intent(context, StoreOrderDetailActivity.class);
            intent.putExtra("group_id", order.getGroup_id());
            intent.putExtra("order_id", order.getOrder_id());
            intent.putExtra("type", StoreOrderDetailActivity.typeForm);
            startActivity(intent);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence,
                                      int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence,
                                  int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every keystroke clears the list and, for non-empty text, sends a new search from the
            // first page; replies to earlier text are ignored when they arrive.
            searchSeq++;
            orderOut = editable.toString();
            page.setFirstPage();
            if (mAdapter != null) {
                mAdapter.clear();
            }
            // Empty text hides the list and sends no request. For example, deleting the last
            // character bumps searchSeq, so a reply still in flight for the one-character text is
            // dropped and the list stays empty.
            if (TextUtils.isEmpty(orderOut)) {
                swipeRefreshLayout.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else {
                loadDate();
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
    };
}
