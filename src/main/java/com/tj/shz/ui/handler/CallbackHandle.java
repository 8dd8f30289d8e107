/*
 * Base xUtils string callback for paged list loads. A failed request rolls the page back and tells
 * the load-more list that its load failed. Every finished request, successful or not, stops the
 * refresh spinner. onSuccess and onCancelled are empty here.
 */
package com.tj.shz.ui.handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tj.shz.bean.Page;
import com.tj.shz.view.LoadMoreRecyclerView;

import org.xutils.common.Callback;

public class CallbackHandle implements Callback.CommonCallback<String> {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreRecyclerView recyclerView;
    private Page page;
    /**
     * Any of the three may be null, since each use is null-checked.
     */
    public CallbackHandle(SwipeRefreshLayout swipeRefreshLayout,LoadMoreRecyclerView recyclerView,Page page){
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
        this.page = page;
    }
    @Override
    public void onSuccess(String result) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (page != null) {
            page.rollBackPage();
        }
        if (recyclerView != null)
        recyclerView.notifyLoadFaild();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    @Override
    public void onFinished() {
        if (swipeRefreshLayout == null){
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}
