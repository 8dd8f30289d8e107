/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): the refresh-layout
   interface the app's screens hold their refresh view as; SmartRefreshLayout implements it. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Turns pull-to-refresh (and autoRefresh) on or off. */
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Turns load-more on or off; setting a load-more listener does not change it. */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Starts a refresh as a pull would: calls the refresh listener. Returns false when none could start. */
    boolean autoRefresh();

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    /** Ends the running load-more. */
    RefreshLayout finishLoadMore();

    /** Ends the running load-more and marks that there is no more data, so load-more stops triggering. */
    RefreshLayout finishLoadMoreWithNoMoreData();

    /** Sets or clears the "no more data" mark. */
    RefreshLayout setNoMoreData(boolean noMoreData);
}
