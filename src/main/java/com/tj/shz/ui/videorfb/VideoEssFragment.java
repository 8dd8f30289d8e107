/*
 * Shows a paged list of content items in a RecyclerView with pull-to-refresh and load-more, and
 * opens the item a user taps. The ids and flags come in as fragment arguments from newInstance,
 * and onViewCreated reads them, builds the list and loads the first page. getEssListData picks one
 * of two API calls by the video-detail flag. Each success callback parses the items into essList,
 * replaces or appends them in mContentList, which the adapter and the refresh helper share, and
 * passes the response total to an optional listener. Refresh moves page back to the first page,
 * and load-more moves it forward.
 */
package com.tj.shz.ui.videorfb;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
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
import com.tj.shz.ui.videorfb.adapter.TvAudioEssListAdapter;
import com.tj.shz.utils.JSONObject;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @see com.tj.shz.ui.videorfb.adapter.TvAudioEssListAdapter.OnItemClickListener
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class VideoEssFragment extends BaseFragment {

    /**
     * id is the column id used by the non-detail request and given to opened items. selfId goes to
     * the detail request and the adapter. type 1 selects a two-column grid.
     */
    private int selfId, id, countId, type;
    private Page page;
    private TvAudioEssListAdapter adapter;
    /**
     * essList holds the parsed items of the latest response. mContentList is the list the adapter
     * was built over, so changes to it show on the next notifyDataSetChanged; it is also handed to
     * the refresh callback helper, which shows the empty view when it is empty.
     */
    private ArrayList<Content> essList = new ArrayList<Content>();
    private ArrayList<Content> mContentList = new ArrayList<Content>();

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    private boolean isInVideoDetail = false;//是否在视频详情中
    private boolean isSpecialContent = false;//是否为专题详情
    /**
     * Optional, and it may be null. When set, it gets the "total" field after each successful
     * response.
     */
    private OnTotalListener mOnTotalListener;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments overwrite any values the setters put in before this point. Without arguments
        // the fields keep what the setters gave them, or 0 and false.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getInt("id");
            selfId = args.getInt("selfId");
            type = args.getInt("type");
            countId = args.getInt("countId");
            isSpecialContent = args.getBoolean("isSpecialContent");
        }
        // The video-detail flag is set by the host after newInstance; a restored fragment gets it
        // back from its saved state.
        if (savedInstanceState != null) {
            isInVideoDetail = savedInstanceState.getBoolean("isInVideoDetail");
        }
        // init has to run first, because the request callbacks use adapter and page.
        init();
        getEssListData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isInVideoDetail", isInVideoDetail);
    }

    /**
     * @param columnId 栏目ID
     */
    public static VideoEssFragment newInstance(int columnId, int contentId, int countId, int type, boolean isSpecialContent) {
        VideoEssFragment fragment = new VideoEssFragment();
        // The ids travel as arguments, so a fragment the system recreates gets them back.
        Bundle args = new Bundle();
        args.putInt("id", columnId);
        args.putInt("selfId", contentId);
        args.putInt("type", type);
        args.putInt("countId", countId);
        args.putBoolean("isSpecialContent", isSpecialContent);
        fragment.setArguments(args);
        return fragment;
    }

    private void init() {
        // page is created here, before any request or listener can use it.
        page = new Page();
        recyclerView.setHasFixedSize(false);
        // Type 1 gets a two-column grid with no dividers. Every other type gets one column with
        // horizontal dividers.
        if (type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        }

        // The adapter keeps mContentList, so the callbacks edit that list in place and then call
        // notifyDataSetChanged instead of handing the adapter a new list.
        adapter = new TvAudioEssListAdapter(getActivity(), mContentList);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to the first page sends the next success callback down the replace
                // branch, which also re-enables load-more.
                page.setFirstPage();
                getEssListData();
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested. Only the non-detail request sends page to the
                // server.
                page.nextPage();
                getEssListData();
            }
        });
    }

    /**
     * Fetches one page and merges it into the shown list. It runs from onViewCreated, refresh,
     * load-more and the empty-view click.
     */
    private void getEssListData() {
        if (isInVideoDetail) {
            // This request sends selfId, countId and the special-content flag but not page. Here
            // page only decides whether the result replaces the list or is appended to it.
            Api.listContentByEssenceChannel(selfId, countId, isSpecialContent, new RefreshCallbackHellper<String>(swipeRefreshLayout, recyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String obj) {
                    try {
                        // A parse failure or a wrong list type jumps to the catch. The list then
                        // stays as it was and no total is reported.
                        ArrayList<Content> mList = (ArrayList<Content>) JsonParser.getColumnHomePageData2(obj);
                        essList.clear();
                        essList.addAll(mList);
                        p("............essList.size():" + essList.size());
                        // A first page replaces the shown list, and setNoMoreData(false)
                        // re-enables loading more after an earlier end of data. clearList empties
                        // mContentList itself, so an empty first page leaves the list empty.
                        if (page.isFirstPage()) {
                            adapter.clearList();
                            swipeRefreshLayout.setNoMoreData(false);
                            if (essList != null && essList.size() != 0) {
                                mContentList.clear();
                                mContentList.addAll(essList);
                            }
                        } else {
                            // Non-empty later pages are appended to the list. For example, 10
                            // items plus 10 items shows 20. If page 3 then comes back empty, the
                            // list keeps its 20 items and load-more is marked as having no more
                            // data.
                            if (essList != null && essList.size() != 0) {
                                mContentList.addAll(essList);
                            } else {
                                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Only the detail branch passes selfId to the adapter before it redraws.
                        adapter.setCurrentId(selfId);
                        adapter.notifyDataSetChanged();
                        // The total is reported after every successful response, on first and
                        // later pages alike.
                        JSONObject totalJSONObject = JsonParser.filterData(obj);
                        if (mOnTotalListener != null) {
                            mOnTotalListener.onTotal(totalJSONObject.getInt("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEmptyViewClick(View emptyView) {
                    // The page number is set to 0 and the same request is sent again.
                    page.setPageNo(0);
                    getEssListData();
                }
            });
        } else {
            // The non-detail request sends the column id and page, so paging works here.
            Api.getColumnHomePageDataZJG(id, page, new RefreshCallbackHellper<String>(swipeRefreshLayout, recyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String obj) {
                    try {
                        ArrayList<Content> mList = (ArrayList<Content>) JsonParser.getColumnHomePageDataZJG(obj);
                        essList.clear();
                        essList.addAll(mList);
                        p(".......这个是取的相关视频.....essList.size():" + essList.size());
                        // The replace-or-append steps match the detail branch, but this branch
                        // does not call setCurrentId.
                        if (page.isFirstPage()) {
                            adapter.clearList();
                            swipeRefreshLayout.setNoMoreData(false);
                            if (essList != null && essList.size() != 0) {
                                mContentList.clear();
                                mContentList.addAll(essList);
                            }
                        } else {
                            if (essList != null && essList.size() != 0) {
                                mContentList.addAll(essList);
                            } else {
                                swipeRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        adapter.notifyDataSetChanged();
                        JSONObject totalJSONObject = JsonParser.filterData(obj);
                        if (mOnTotalListener != null) {
                            mOnTotalListener.onTotal(totalJSONObject.getInt("total"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEmptyViewClick(View emptyView) {
                    page.setPageNo(0);
                    getEssListData();
                }
            });
        }
    }

    /**
     * Turns a tap into opening the tapped item as essence content.
     */
    private TvAudioEssListAdapter.OnItemClickListener onItemClickListener = new TvAudioEssListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // In video detail with type 1 or 2, a tap on position 0 does nothing.
            if (position == 0 && isInVideoDetail && (2 == type || 1 == type)) {

            } else {
                Content content = adapter.getItem(position);
                // The item is marked as essence content and given the fragment's type and column
                // id. Its own id is replaced with the column id before it opens.
                content.setIsEssContent(true);
                content.setEssType(type);
                content.setEssID(id);
                content.setId(id);
                OpenHandler.openContent(getActivity(), content);
            }
        }
    };

    /**
     * Setters change fields that the next getEssListData call reads. Arguments read in
     * onViewCreated overwrite them.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsSpecialContent(boolean isSpecialContent) {
        this.isSpecialContent = isSpecialContent;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    public void setOnTotalListener(OnTotalListener onTotalListener) {
        this.mOnTotalListener = onTotalListener;
    }

    public boolean isInVideoDetail() {
        return isInVideoDetail;
    }

    /**
     * This chooses which API getEssListData calls. It is not stored in the arguments, so it must
     * be set before onViewCreated for the first load to use it. onSaveInstanceState keeps it for a
     * recreated fragment.
     */
    public void setIsInVideoDetail(boolean isInVideoDetail) {
        this.isInVideoDetail = isInVideoDetail;
    }

    public int getSelfId() {
        return selfId;
    }

    public void setSelfId(int selfId) {
        this.selfId = selfId;
    }

    /**
     * Receives the total count parsed from each successful list response.
     */
    public interface OnTotalListener {
        void onTotal(int total);
    }
}
