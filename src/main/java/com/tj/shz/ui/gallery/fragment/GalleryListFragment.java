/*
 * Shows a paged, pull-to-refresh list of gallery content for one column. onViewCreated sets the
 * page size, wires the listeners and adapter in init, then makes the first request. The refresh,
 * load-more and empty-view handlers each move the shared Page cursor before calling requestData.
 * The success callback merges results into mContentList, the same list the adapter was built on,
 * so notifyDataSetChanged redraws it. columnId comes from newInstance or setColumnId and is saved
 * and restored across recreation.
 */
package com.tj.shz.ui.gallery.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.gallery.adapter.GalleryListAdapter;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 图集列表
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class GalleryListFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;

    private GalleryListAdapter adapter;
    /**
     * The adapter and the callback helper get this same list object, so it must be changed in
     * place and never replaced, or the adapter would keep drawing the old list.
     */
    List<Content> mContentList = new ArrayList<>();
    /**
     * One Page cursor is shared by the listeners and the request, and they reset or advance it
     * before requestData reads it.
     */
    private Page page = new Page();
    private int columnId;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the saved id replaces the field; if the key is missing, the current field
        // value is used as the default.
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt("columnId", columnId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the "columnId" key read back in onCreate.
        outState.putInt("columnId", columnId);
    }

    public static GalleryListFragment newInstance(int columnId) {
        GalleryListFragment fragment = new GalleryListFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The size is set before the first request, so the first request asks for 20 items.
        page.setPageSize(20);
        // init must run before requestData, because the success callback calls adapter, which init
        // creates.
        init();
        requestData();
    }

    private void init() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to the first page makes the success callback clear the old items
                // rather than append to them.
                page.setFirstPage();
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request, e.g. after page 1 has loaded, load-more
                // asks for page 2 and its items are appended.
                page.nextPage();
                requestData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on mContentList itself, so later edits to that list show up after
        // notifyDataSetChanged.
        adapter = new GalleryListAdapter(context, mContentList);
        mRecyclerView.setAdapter(adapter);
    }

    private void requestData() {
        // The anonymous subclass supplies the success handling and the empty-view tap; the helper
        // also receives the layout, list and page.
        RefreshCallbackHellper callback = new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                List<Content> contentList = JsonParser.getColumnHomePageData(result);
                try {
                    // A JSONException here is only printed, so the list parsed on the line above
                    // is still merged below.
                    JsonParser.filterData(result);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // A new first page turns load-more back on. An empty or null first page clears the
                // old items.
                if (page.isFirstPage()) {
                    mRefreshLayout.setNoMoreData(false);
                    mContentList.clear();
                    if (contentList != null && contentList.size() != 0) {
                        mContentList.addAll(contentList);
                    }
                } else {
                    // On a later page, a null or empty result marks the end, e.g. page 3 returning
                    // no items stops further load-more.
                    if (contentList != null && contentList.size() != 0) {
                        mContentList.addAll(contentList);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View emptyView) {
                // Tapping the empty view restarts from the first page, like a pull-to-refresh.
                page.setFirstPage();
                requestData();
            }
        };
        // The request uses the current columnId and whatever page the caller set just before.
        Api.getColumnHomePageData(columnId, page, callback);
    }

    public void refresh() {
        // The view fields stay null until the view is injected, so calling refresh before that
        // does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }


    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content content = adapter.getItem(position);
            if (content != null) {
                OpenHandler.openContent(context, content);
            }
        }
    };
}
