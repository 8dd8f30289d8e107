/*
 * Shows one column's videos in a paged RecyclerView with pull-to-refresh and load-more, and stops
 * inline playback once its row scrolls out of view. The column id set through newInstance is saved
 * and restored with the instance state. onViewCreated builds the page counter, adapter and
 * listeners in init, then loads the first page. Every load goes through getVideoListData: it first
 * releases all players, then on success either replaces the list (first page) or appends to it,
 * and redraws the whole adapter. Like and share taps on rows reach VideoListClickListener, which
 * reads the Content from each view's tag.
 */
package com.tj.shz.ui.videorfb;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.video.ScrollCalculatorHelper;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.ui.video.viewholder.VideoPlayerShortBigViewHolder;
import com.tj.shz.ui.videorfb.adapter.VideoShortListAdapter;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频列表
 */
@ContentView(R.layout.video_list_fragment)
public class ShortVideoFragment extends BaseFragment {
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    private static final String TAG = VideoListFragment.class.getSimpleName();
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private int _oldItem = 0;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    private ArrayList<Content> mVideoList = new ArrayList<>();
    private Page page;
    private VideoShortListAdapter adapter;
    private boolean mFull;
    private Context context;
    private SpacesItemDecoration spacesItemDecoration;
    private ItemDivider itemDivider;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private int column_id;

    public void setColumnId(int column_id) {
        this.column_id = column_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings the id back when the system recreates the fragment. If the key is absent, getInt
        // falls back to the current field value.
        if (savedInstanceState != null) {
            column_id = savedInstanceState.getInt("columnId", column_id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so that onCreate can read it back for a fragment the system recreates
        // without calling newInstance.
        outState.putInt("columnId", column_id);
    }

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Moves the page counter forward before loading, so the success handler sees a later
            // page and appends instead of replacing.
            page.nextPage();
            getVideoListData();
        }
    };
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to the first page makes the success handler clear the list and turn
            // load-more back on.
            page.setFirstPage();
            getVideoListData();
        }
    };
    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Content item = adapter.getItem(position);
            OpenHandler.openContent(getActivity(), item);
        }
    };

    /**
     * The column id is kept in a field, not in the arguments bundle; a fragment that the system
     * recreates gets it back from the saved instance state.
     */
    public static ShortVideoFragment newInstance(int column_id) {
        ShortVideoFragment fragment = new ShortVideoFragment();
        fragment.setColumnId(column_id);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_list_fragment, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager must exist before init runs, because init attaches it to the list and
        // the scroll listener reads visible positions from it.
        linearLayoutManager = new LinearLayoutManager(getContext());
        init();
        getVideoListData();
    }


    private void init() {
        page = new Page();
        // Twenty items per request. The paging state lives only in this Page object, which the
        // refresh, load-more and empty-view handlers all share.
        page.setPageSize(20);
        context = getActivity();
        spacesItemDecoration = new SpacesItemDecoration(10);
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VideoShortListAdapter(getActivity(), mVideoList);
        adapter.setOnClistener(new VideoListClickListener());
        mRecyclerView.setAdapter(adapter);
        // The SmartRefresh layout drives both gestures. Refresh restarts at the first page and
        // load-more advances one page, and both reuse getVideoListData.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page.setFirstPage();
                getVideoListData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                page.nextPage();
                getVideoListData();
            }
        });
        // Builds a band 180dp above and below the screen centre and passes it, with the player
        // view id, to the scroll helper. Example: a 1920px-high screen at density 3 gives 540px
        // each way, so top is 420 and bottom is 1500.
        int top = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
        int bottom = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, top, bottom);
        //滑动时释放滑出可见范围的视频
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // A negative play position means nothing is playing, so there is nothing to
                // release.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(VideoPlayerShortBigViewHolder.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        //滑出了上面或下面的可见范围
                        //是否全屏
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            // Playback is released only when all three conditions hold: it was
                            // started under this list's view holder tag, its position is before
                            // the first or after the last visible row, and it is not full screen.
                            // notifyItemChanged then rebinds that row so it shows the released
                            // state.
                            GSYVideoManager.releaseAllVideos();
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取视频列表
     */
    private void getVideoListData() {
        // Stops any playing video before the list can be cleared or changed, so no player stays
        // tied to a row that gets replaced.
        GSYVideoManager.releaseAllVideos();


        // The helper receives the refresh layout, list, empty view, data list and page. This
        // subclass supplies the success parsing and the empty-view reload.
        Api.getColumnHomePageData(column_id, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mVideoList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                ArrayList<Content> videoArr = (ArrayList<Content>) JsonParser.getColumnHomePageData(result);

                // The template style read from the response is set on the adapter before the
                // redraw below, so every row draws in the current style.
                String template_style = JsonParser.getTemplateStyle(result, "video");

                adapter.setTemplateStyle(template_style);

                if (page.isFirstPage()) {
                    // A new first page re-enables load-more after an earlier no-more-data state.
                    mRefreshLayout.setNoMoreData(false);
                    // An empty or null first page clears the old list.
                    mVideoList.clear();
                    if (videoArr != null && videoArr.size() != 0) {
                        mVideoList.addAll(videoArr);

                    }
                } else {
                    if (videoArr == null || videoArr.size() == 0) {
                        // An empty later page ends paging. The list keeps its items, and the page
                        // counter stays on the page it advanced to.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();

                    } else {
                        mVideoList.addAll(videoArr);

                    }
                }

                // One full redraw covers both clearing and appending.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onEmptyViewClick(View mView) {
                // Tapping the empty view reloads from the first page.
                page.setFirstPage();
                getVideoListData();
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // page exists only after init has run in onViewCreated.
        if (null != page) {
            page.setFirstPage();
        }
        getVideoListData();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mFull records whether the new orientation is landscape.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }


    public class VideoListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each clickable row view carries its Content as its tag.
            final Content content = (Content) v.getTag();
            switch (v.getId()) {
                case R.id.video_zan:
                    if (content == null) {
                        return;
                    }

                    // On a successful like, the count is raised locally by one and the whole list
                    // is redrawn, with no reload from the server.
                    TopHandler.handleTop(content, new CallbackInterface() {
                        @Override
                        public void onComplete(boolean topStatus) {
                            if (topStatus) {
                                content.setTopCount(content.getTopCount() + 1);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    });

                    break;
                case R.id.tv_share:
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;
            }
        }
    }
}
