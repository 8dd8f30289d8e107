/*
 * Shows a two-column grid of items filtered by a horizontal classify bar, with pull-to-refresh and
 * load-more paging. onViewCreated builds the grid and its listeners, then requests the classify
 * list. The first content load runs from that request's onFinished, so it happens whether or not
 * the classifies arrive. Every load, first page or later, goes through one request built from
 * classifyId, the fixed flag and sort fields, and the shared Page. Tapping an item opens a video
 * player on its replay URL.
 */
package com.tj.shz.ui.liveroom;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.tj.shz.hepler.SmartRefreshHelp;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.liveroom.adapter.LiveQlyListAdapter;
import com.tj.shz.ui.liveroom.adapter.LiveQlyTagsAdapter;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.view.HorizontalListView;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main_live_resh)
public class LiveQlyFragmentTab extends BaseFragment {
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    @ViewInject(R.id.tags_listview)
    private HorizontalListView tagsListView;
    /**
     * These three values are sent unchanged with every content request.
     */
    private int publishFlag = 1;
    private int sortType = 2;
    private int sortOrder = 1;
    private String nodeCode;
    private LiveQlyListAdapter mAdapter;
    private LiveQlyTagsAdapter adapter;

    private Page page = new Page();
    private List<Content> tags;
    private String selectedTags = "";
    private String LastTags = "";
    private List<Content> mContentList = new ArrayList<>();
    /**
     * Holds 0 when the synthetic first entry is selected; otherwise it holds the id of the chosen
     * classify.
     */
    private  int classifyId=0;
    public static LiveQlyFragmentTab newInstance() {
        return new LiveQlyFragmentTab();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findview();
        // getTags sets up the classify bar and runs the initial load once the classify request
        // finishes.
        getTags();
    }

    private void findview() {
        // Two cells per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // Built over mContentList, which the paging helpers also fill, so the grid reflects their
        // changes.
        mAdapter = new LiveQlyListAdapter(context, mContentList);
        mRecyclerView.setAdapter(mAdapter);
        //设置刷新控件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to the first page; load-more below advances it before the same
                // request runs.
                page.setFirstPage();
                loadDate();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                loadDate();
            }
        });
        mAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Content content = mAdapter.getItem(position);
                // Passes the item's title and replay URL straight to the player.
                OpenHandler.openVideoPlayer(context,content.getTitle(),content.getReplayUrl());
            }
        });
    }

    private void getTags() {
        try {
            adapter = new LiveQlyTagsAdapter();
            tagsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the synthetic entry added in onSuccess, so it clears both the
                    // title filter and classifyId. The decision to reload compares titles only,
                    // and LastTags is updated only when a reload starts.
                    Content content = tags.get(position);
                    if (content != null) {
                        selectedTags = content.getTitle();
                        classifyId = content.getId();
                        if (position == 0) {
                            selectedTags = "";
                            classifyId = 0;
                        }
                        adapter.setSelectedPositon(position);
                        adapter.notifyDataSetChanged();
                        if (!LastTags.equals(selectedTags)) {
                            page.setFirstPage();
                            loadDate();
                            LastTags = selectedTags;
                        }
                    }
                }
            });
            tagsListView.setAdapter(adapter);
            Api.listMMClassifys(new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException arg0) {

                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onFinished() {

                    // Runs after success or error, so the first load happens even when no
                    // classifies arrive.
                    loadDate();
                }

                @Override
                public void onSuccess(String json) {

                    tags = JsonParser.listMMClassifys(json);
                    // A title-only Content is prepended as the select-all entry, and position 0
                    // sets classifyId to 0 instead of reading that entry's id. With no classifies
                    // the bar is hidden and the grid is padded 12 pixels at the top.
                    if (tags != null && tags.size() > 0) {
                        Content cc = new Content();
                        cc.setTitle("全部");
                        tags.add(0, cc);
                        tagsListView.setVisibility(View.VISIBLE);
                        mRecyclerView.setPadding(0, 0, 0, 0);
                    } else {
                        tagsListView.setVisibility(View.GONE);
                        mRecyclerView.setPadding(0, 12, 0, 0);
                    }
                    adapter.setList(tags);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadDate() {
        try {
            // classifyId and page are read when the call is made, so a tag change must set
            // classifyId before calling this, as the click listener does.
            Api.listMMContentByParam(classifyId,publishFlag,sortType,sortOrder,page,new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String json) {

                    List<Content> list = JsonParser.listMMContentByParam(json);
                    // Hands the parsed rows and the shared list to the helper, which applies them
                    // according to the current page.
                    SmartRefreshHelp.noHeaderShowData(mRefreshLayout, page, mAdapter, list, mContentList);
                }

                @Override
                public void onEmptyViewClick(View v) {
                    // A retry from the empty view restarts at the first page with the current
                    // classify.
                    page.setFirstPage();
                    loadDate();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Only the superclass teardown runs, since this fragment registers no receiver.
        super.onDestroy();
    }
}
