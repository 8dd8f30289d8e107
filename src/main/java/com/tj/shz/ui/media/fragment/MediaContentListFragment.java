/*
 * Shows a paged, pull-to-refresh list of content items for one column id, and opens the item that
 * is tapped. The column id comes from newInstance or setColumnId and survives recreation through
 * the saved-state bundle. onViewCreated builds the list and sends the first request. A refresh
 * resets the shared Page to the first page and load-more advances it; both then call requestData.
 * Its callback replaces or extends mContentList in place, and the adapter reads that same list.
 */
package com.tj.shz.ui.media.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.adapter.NewsListAdapter;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.common_loadmore_recyclerview)
public class MediaContentListFragment extends BaseFragment {

    /**
     * Paging cursor shared by the listeners, requestData and the callback helper. Whether it is on
     * the first page decides if a response replaces the list or adds to it.
     */
    private Page page = new Page();

    /**
     * Column whose content is requested. It stays 0 if neither newInstance nor setColumnId ran and
     * no saved state exists.
     */
    private int columnId;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when the fragment is recreated. The current field value is the fallback if
        // the key is absent.
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt("columnId", columnId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved because after recreation the system builds the fragment itself, and newInstance
        // does not run to set the id again.
        outState.putInt("columnId", columnId);
    }

    public static MediaContentListFragment newInstance(int columnId){
        MediaContentListFragment mediaContentListFragment=new MediaContentListFragment();
        mediaContentListFragment.setColumnId(columnId);
        return mediaContentListFragment;
    }

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;

    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;

    private NewsListAdapter adapter;
    /**
     * Backing list held by reference by the adapter and the callback helper. Change it in place
     * rather than reassigning it, or they keep the old list.
     */
    private List<Content> mContentList=new ArrayList<>();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Centre spinner shown until the first response arrives. onRefreshSuccess hides it, and
        // onEmptyViewClick shows it again.
        progressBarMiddle.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NewsListAdapter(getActivity(),mContentList,true);
        recyclerView.setAdapter(adapter);
        // The adapter acts as both visibility and margin provider, so it decides per row whether a
        // 1-pixel divider is drawn and how it is inset.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .visibilityProvider(adapter)
                .size(1)
                .marginProvider(adapter)
                .build());

        // Starting from the first page makes the first response replace the list instead of adding
        // to it.
        page.setFirstPage();

        requestData();
        adapter.setmOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                // Indexing mContentList by adapter position is correct because the adapter
                // displays this same list.
                Content content = mContentList.get(position);
                OpenHandler.openContent(itemView.getContext(), content);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                requestData();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                requestData();
            }
        });

    }


    /**
     * Requests the current page for columnId. RefreshCallbackHellper gets the refresh layout,
     * list, empty view and page. The overrides below handle a successful response and taps on the
     * empty view.
     */
    private void requestData() {
        Api.getSelfContentList(columnId, page, new RefreshCallbackHellper(swipeRefreshLayout, recyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                progressBarMiddle.setVisibility(View.GONE);
                List<Content> mData = JsonParser.getSelfContentList(result);
                if (page.isFirstPage()) {
                    adapter.clear();
                }
                if (page.isFirstPage()) {
                    // Re-enables load-more after a refresh, because an earlier empty page may have
                    // marked the list as finished.
                    swipeRefreshLayout.setNoMoreData(false);
                    if (mData != null && mData.size() != 0) {
                        mContentList.clear();
                        mContentList.addAll(mData);
                    }
                } else {
                    if (mData != null && mData.size() != 0) {
                        mContentList.addAll(mData);
                    } else {
                        // An empty later page marks the end. Load-more stays off until a
                        // first-page response re-enables it.
                        swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View emptyView) {
                // Tapping the empty view restarts from the first page and shows the spinner again
                // while the request runs.
                page.setFirstPage();
                progressBarMiddle.setVisibility(View.VISIBLE);
                requestData();
            }
        });
    }
}
