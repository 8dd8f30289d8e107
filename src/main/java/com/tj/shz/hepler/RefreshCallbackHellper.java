/*
 * Adapts an xUtils string callback to a pull-to-refresh list. showEmptyView reads contentList
 * after onRefreshSuccess, so a subclass must update that same list inside onRefreshSuccess for the
 * empty-view toggle to match the new data. On error the shared Page is rolled back, and onFinished
 * closes the RefreshLayout after the request has ended.
 */
package com.tj.shz.hepler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tj.shz.bean.Page;
import com.tj.shz.listener.CallBack;

import java.util.List;

/**
 * 下拉刷新/加载更多列表的请求回调：成功时交给 onRefreshSuccess 处理数据，然后按列表是否为空切换
 * 空数据 view 与列表；失败时页码回退；结束时收起刷新/加载更多；点击空数据 view 回调 onEmptyViewClick。
 */
public abstract class RefreshCallbackHellper<T> extends CallBack<String> {
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private View layoutNoData;
    /**
     * Raw List; only whether it is empty is read here.
     */
    private List mContentList;
    private Page page;

    public RefreshCallbackHellper(RefreshLayout refreshLayout, RecyclerView recyclerView, View layoutNoData, List contentList, Page page) {
        this.mRefreshLayout = refreshLayout;
        this.mRecyclerView = recyclerView;
        this.layoutNoData = layoutNoData;
        this.mContentList = contentList;
        this.page = page;
        // The listener is attached once here; with a null view onEmptyViewClick is never called.
        if (layoutNoData != null) {
            layoutNoData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyViewClick(v);
                }
            });
        }
    }

    /** 请求成功，处理返回的数据 */
    public abstract void onRefreshSuccess(String result);

    /** 点击空数据 view（默认不处理） */
    public void onEmptyViewClick(View view) {
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The data is handled before the empty check so that the check sees the updated list.
        onRefreshSuccess(result);
        showEmptyView();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        if (page != null) {
            // With a null page nothing is rolled back.
            page.rollBackPage();
        }
        // The list keeps its old content on error, so earlier rows stay visible and the empty view
        // shows only if the list was already empty.
        showEmptyView();
    }

    @Override
    public void onFinished() {
        super.onFinished();
        if (mRefreshLayout != null) {
            // The callback does not know whether refresh or load-more started the request, so both
            // are finished.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    /** 列表为空时显示空数据 view，否则显示列表 */
    private void showEmptyView() {
        // If any of the three is null the toggle is skipped entirely.
        if (layoutNoData == null || mRecyclerView == null || mContentList == null) {
            return;
        }
        boolean empty = mContentList.isEmpty();
        layoutNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
