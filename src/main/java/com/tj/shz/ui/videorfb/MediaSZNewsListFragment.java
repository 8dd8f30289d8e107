/*
 * Shows one paged list of self-media content for the column chosen through newInstance.
 * listSelfMediaFreChannel is the single loading entry point: it picks the request by columnId, and
 * both request callbacks write into the shared mContentList, replacing it on the first page and
 * appending on later ones. Refresh resets page to the first page and load-more advances it before
 * calling that entry point. columnId survives recreation through the saved instance state.
 */
package com.tj.shz.ui.videorfb;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.tj.shz.ui.videorfb.adapter.MediaItemSubAdapter;
import com.tj.shz.view.ItemDivider;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Media Fragment
 */
@ContentView(R.layout.fragment_mysub_media)
public class MediaSZNewsListFragment extends BaseFragment {
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;//空view

    private List<Content> mContentList = new ArrayList<>();
    private Page page = new Page();
    private int categoryId = 0;//端子分类id
    /**
     * Selects the request: 1 means listNewGroupBySmfcId, any other value means
     * Api.listSelfMediaFreChannel with categoryId.
     */
    private int columnId = 1;
    private MediaItemSubAdapter adapter;
    private LinearLayoutManager linearLayoutManager;

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The column set through newInstance lives only in this field, not in fragment
            // arguments, so this restore is what keeps it; without it a recreated fragment falls
            // back to column 1.
            columnId = savedInstanceState.getInt("columnId", columnId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("columnId", columnId);
    }

    public static MediaSZNewsListFragment newInstance(int position) {
        MediaSZNewsListFragment mf = new MediaSZNewsListFragment();
        // The position becomes the column id: newInstance(1) loads through listNewGroupBySmfcId,
        // newInstance(2) through listSelfMediaFreChannel with category 0.
        mf.setColumnId(position);
        return mf;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
        listSelfMediaFreChannel();
    }

    /**
     * 初始化视图
     */
    private void initview() {
        // Starts at the first page so the first response replaces the list rather than appending
        // to it.
        page.setFirstPage();
        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ItemDivider(context, R.drawable.item_divider));
        adapter = new MediaItemSubAdapter(getActivity(), mContentList);
        adapter.setOnClickListenerDetail(new OnItemMediaDetail(), new OnItemMediaNewsDetail());
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                listSelfMediaFreChannel();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                listSelfMediaFreChannel();
            }
        });
    }

    /**
     * 栏目1的内容列表
     */
    private void listNewGroupBySmfcId() {
        // Request for column 1; unlike the other branch it sends only the page, no category.
        Api.listNewGroupBySmfcId(page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String t) {
                List<Content> contentList = JsonParser.listSelfMediaFreChannel(t);
                // An empty first page clears the old rows; the helper gets layout_no_data to
                // manage the empty view.
                if (page.isFirstPage()) {
                    mRefreshLayout.setNoMoreData(false);
                    mContentList.clear();
                    if (contentList != null && contentList.size() != 0) {
                        mContentList.addAll(contentList);
                    }
                } else {
                    if (contentList != null && contentList.size() != 0) {
                        mContentList.addAll(contentList);
                    } else {
                        // An empty later page ends paging: for example page 2 empty keeps the
                        // page-1 rows and stops load-more until the next first-page response
                        // clears the flag.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Resets the page number to 0 and reloads through the column dispatch, so a retry
                // for column 1 comes back to this request.
                page.setPageNo(0);
                listSelfMediaFreChannel();
            }
        });
    }

    /**
     * 按栏目加载内容列表
     */
    private void listSelfMediaFreChannel() {
        if (columnId == 1) {
            listNewGroupBySmfcId();
        } else {
            // Same page handling as listNewGroupBySmfcId; both parse with
            // JsonParser.listSelfMediaFreChannel and hand layout_no_data to the helper for the
            // empty view.
            Api.listSelfMediaFreChannel(categoryId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String t) {
                    List<Content> contentList = JsonParser.listSelfMediaFreChannel(t);
                    if (page.isFirstPage()) {
                        mRefreshLayout.setNoMoreData(false);
                        mContentList.clear();
                        if (contentList != null && contentList.size() != 0) {
                            mContentList.addAll(contentList);
                        }
                    } else {
                        if (contentList != null && contentList.size() != 0) {
                            mContentList.addAll(contentList);
                        } else {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onEmptyViewClick(View view) {
                    page.setPageNo(0);
                    listSelfMediaFreChannel();
                }
            });
        }
    }

    /**
     * 明珠号详情
     */
    private class OnItemMediaDetail implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the account detail by id from the Content in the view's tag; the news listener
            // below opens the content item itself.
            Content content = (Content) v.getTag();
            if (content != null) {
                OpenHandler.openMediaDetail(context, content.getId());
            }
        }
    }

    /**
     * 新闻资讯详情
     */
    private class OnItemMediaNewsDetail implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Content content = (Content) v.getTag();
            if (content != null) {
                OpenHandler.openContent(v.getContext(), content);
            }
        }
    }

}
