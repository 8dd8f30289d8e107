/*
 * Shows a paged list of approved items for one category, fetched through MMSApi into a
 * LoadMoreRecyclerView inside a SwipeRefreshLayout. One shared Page object drives the flow. init
 * and pull-to-refresh reset it to page 1, load-more advances it only while earlier pages hold
 * fewer than total items, and requestData sends the current page. The success callback clears the
 * adapter on page 1, reads total from pageInfo, and hands the new batch to the adapter and the
 * list view. Tapping an item opens its detail screen.
 */
package com.tj.shz.ui.baoliao.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Page;
import com.tj.shz.ui.baoliao.adapter.BaoliaoListAdapter;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.CallbackHandle;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 爆料列表页面
 */
@ContentView(R.layout.fragment_baoliao_list)
public class BaoliaoListFragment extends BaseFragment {

    @ViewInject(R.id.loadmore_recycler_view)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private BaoliaoListAdapter adapter;

    private List<BaoliaoContent> baoliaoContents;

    /** 分页信息 */
    private Page page = new Page();

    /**
     * Total item count from the latest response's pageInfo; it stays 0 until one arrives, which
     * makes load-more stop at once.
     */
    private int total;

    /** 栏目分类 */
    private int categoryId = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent, the same as the field default.
            categoryId = bundle.getInt("categoryId");
        }
        init();
    }

    private void init() {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(onItemClickListener);
        recyclerView.setHasFixedSize(false);
        // Starting on page 1 makes the first onSuccess take the branch that clears the adapter.
        page.setCurrentPage(1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaoliaoListAdapter(context);
        recyclerView.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        CallbackHandle callbackHandle = new CallbackHandle(swipeRefreshLayout, recyclerView, page) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    baoliaoContents = JsonParser.listApprovedProgramByCategoryId(result);
                    if (page.getCurrentPage() == 1) {
                        adapter.removeAllList();
                    }
                    JSONObject obj = new JSONObject(result);
                    String pageInfo = obj.getString("pageInfo");
                    // When pageInfo is empty, total keeps its previous value.
                    if (!TextUtils.isEmpty(pageInfo)) {
                        JSONObject json = new JSONObject(pageInfo);
                        total = json.getInt("total");
                    }
                    adapter.setContentList(baoliaoContents);
                    adapter.notifyDataSetChanged();
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(baoliaoContents);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        MMSApi.listApprovedProgramByCategoryId(categoryId, page, callbackHandle);
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            p("loadMore");
            // Example: currentPage 2, pageSize 10, total 25 gives 20 < 25, so page 3 is requested.
            // With total 20 the else branch hands an empty list to notifyMoreFinish instead.
            if (page.getCurrentPage() * page.getPageSize() < total) {
                page.nextPage();
                requestData();
            } else {
                if (recyclerView != null) {
                    recyclerView.notifyMoreFinish(new ArrayList<>());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            p("onRefresh");
            // Resetting to page 1 makes onSuccess clear the old items before showing the fresh
            // ones.
            page.setCurrentPage(1);
            requestData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // getItem's result is cast to BaoliaoContent, and the null check skips positions with
            // no item.
            BaoliaoContent data = (BaoliaoContent) adapter.getItem(position);
            if (data != null) {
                OpenHandler.openBaoliaoDetailActivity(context, data);
            }
        }
    };

}
