/*
 * Merges one page of results into the list an adapter shows and sets the RefreshLayout's
 * no-more-data state from the page size.
 */
package com.tj.shz.hepler;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tj.shz.bean.Page;

import java.util.List;

/**
 * 下拉刷新/加载更多列表（列表没有头部 item）的数据填充：第一页替换原有数据，之后的页追加；
 * 返回条数不足一页时标记没有更多数据，然后刷新列表。
 */
public class SmartRefreshHelp {

    public static <T> void noHeaderShowData(RefreshLayout refreshLayout, Page page, RecyclerView.Adapter adapter,
                                            List<T> list, List<T> contentList) {
        // Resetting no-more-data on the first page lets a refresh re-enable load-more after the
        // end had been reached.
        if (page.isFirstPage()) {
            contentList.clear();
            refreshLayout.setNoMoreData(false);
        }
        if (list != null) {
            contentList.addAll(list);
        }
        // With page size 10, 10 items leave load-more on, while 7 items or null mark the end; a
        // full last page needs one more, empty, request before the end is shown.
        if (list == null || list.size() < page.getPageSize()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }
}
