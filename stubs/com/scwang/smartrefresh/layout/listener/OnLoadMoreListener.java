/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): the callback
   load-more calls when the content is scrolled (or pulled up) past its end. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
