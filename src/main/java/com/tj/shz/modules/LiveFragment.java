/*
 * Shows paged column home-page content, with an optional recommendation header above the list.
 * Refresh and load-more set the page and call requestData. Its callback parses the top items, the
 * template style and the item list from one response, merges the items into mContentList, then
 * adds or removes the header in the wrapper and switches between the list and the empty view. On
 * error the page is rolled back and a reload button appears; reload retries with the page as it
 * was left.
 */
package com.tj.shz.modules;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.liveroom.adapter.LiveListAdapterTwo;
import com.tj.shz.ui.news.HeaderAndFooterWrapper;
import com.tj.shz.ui.viewholder.LiveTopViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_live_list)
public class LiveFragment extends BaseFragment {
    private LiveListAdapterTwo adapter;
    LinearLayoutManager linearLayoutManager;
    @ViewInject(R.id.btn_reload)
    private TextView reload;

    private List<Content> contentType;
    /**
     * Fixed column id sent with every request; nothing here changes it.
     */
    private int columnId = 22;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    private Page page = new Page();

    private LiveTopViewHolder holder; // 直播头部顶部推荐内容的view
    private View headerView = null; // 要添加的headerview
    boolean mFull = false;

    List<Content> mContentList = new ArrayList<>();
    private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper; //headerView adapter

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page size is set before the first request so every page asks for 20 items.
        page.setPageSize(20);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new LiveListAdapterTwo(getActivity(), mContentList);
        // Inflated once with no parent and reused, so adding and removing it never creates a
        // second header view.
        headerView  = LayoutInflater.from(context).inflate(R.layout.live_top_recommend_layout, null);
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter, context);
        // The RecyclerView gets the wrapper, not the inner adapter, so header rows come before the
        // content rows.
        mRecyclerView.setAdapter(headerAndFooterWrapper);
        // Binds the top recommended items into headerView on each successful response.
        holder = new LiveTopViewHolder(headerView,context);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                requestData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                requestData();
            }
        });
        // The initial load uses whatever page the Page starts on.
        requestData();
    }

    @Event(R.id.btn_reload)
    private void onClickReload(View view) {
        // Reuses the current page; after onError has rolled it back this retries the request that
        // failed.
        requestData();
    }

    private void requestData() {
        // Hidden at the start of every request; onError shows it again.
        reload.setVisibility(View.GONE);
        Api.getColumnHomePageData(columnId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView,layout_no_data,mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                List<Content> topList = JsonParser.getColumnHomePageDataForTop(result);
                ColumnTemplateStyleData templateStyleData = null;
                try {
                    // Any failure here, such as a missing templateStyle key, leaves
                    // templateStyleData null and the adapter's style unchanged.
                    templateStyleData = JsonParser.gson.fromJson(JsonParser.filterData(result).getJSONObject("templateStyle").toString(), ColumnTemplateStyleData.class);
                    adapter.setTemplateStyle(templateStyleData);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                List<Content> tmpList = JsonParser.getColumnHomePageData(result, true);
                // First page: the result replaces the old items (an empty result clears them) and
                // re-enables load-more. Later page: an empty result marks the end of the data.
                if (page.isFirstPage()) {
                    mRefreshLayout.setNoMoreData(false);
                    mContentList.clear();
                    if (tmpList != null && tmpList.size() != 0) {
                        mContentList.addAll(tmpList);
                    }
                } else {
                    if (tmpList != null && tmpList.size() != 0) {
                        mContentList.addAll(tmpList);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                // The inner adapter is notified here; the wrapper is notified separately once the
                // header has been updated.
                adapter.notifyDataSetChanged();
                //设置顶部推荐内容.
                if (topList != null && topList.size() > 0) {
                    // The header is hidden only when a style was parsed and says not to display
                    // recommendations; a null style keeps it shown.
                    if (templateStyleData != null && !templateStyleData.isIsDisplayRecommended()) {
                        headerAndFooterWrapper.removeHeaderView(headerView);
                    } else {
                        // Guards against a second copy: on a second refresh the header is already
                        // there, the count is 1, and only holder.setup runs.
                        if (headerAndFooterWrapper.getHeadersCount() < 1) {
                            headerAndFooterWrapper.addHeaderView(headerView);
                        }
                        holder.setup(topList);
                    }
                } else {
                    // With no top items the header is removed whatever the style says.
                    headerAndFooterWrapper.removeHeaderView(headerView);
                }
                // Rebinds the wrapper so header insertion or removal and the new items show
                // together.
                headerAndFooterWrapper.notifyDataSetChanged();

                // The empty view follows the list size after merging. A first page that returns
                // nothing shows the empty view.
                if(mContentList != null && mContentList.size() == 0){
                    if (layout_no_data != null && mRecyclerView != null) {
                        layout_no_data.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else { // 关闭空数据view
                    if (layout_no_data != null && mRecyclerView != null) {
                        layout_no_data.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Tapping the empty view always restarts from the first page.
                page.setFirstPage();
                requestData();
            }

            @Override
            public void onError(Throwable e, boolean b) {
                if(page != null){
                    // Undoes the page change made before the failed request so the next attempt
                    // asks for the same page.
                    page.rollBackPage();
                }
                reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                // Ends both indicators, whichever gesture started the request.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    public void refresh(){
    }
}
