/*
 * Loads one column's content as a paged list of playable videos, and switches between a two-column
 * grid and a single-column list according to the template style each response carries.
 * onViewCreated sets up paging, the adapter, the refresh and load-more listeners and a scroll
 * listener, then loads the first page. Every load goes through getVideoListData, which stops all
 * playback and requests the page held in page. The response replaces the list when it is the first
 * page and is appended to it otherwise. While the list scrolls, a video playing from it is
 * released once its row leaves the visible range, unless playback is full screen.
 */
package com.tj.shz.ui.video.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.video.ScrollCalculatorHelper;
import com.tj.shz.ui.video.adapter.VideoListAdapter;
import com.tj.shz.ui.video.viewholder.VideoPlayerViewHolder;
import com.tj.shz.view.ItemDivider;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.SpacesItemDecoration;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;

public class VideoListFragment extends BaseFragment {

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;

    @ViewInject(R.id.layout_no_data)
    LinearLayout layout_no_data;

    /**
     * This one list instance is handed to both the adapter and RefreshCallbackHellper, so it is
     * cleared and filled in place and never reassigned.
     */
    private ArrayList<Content> mVideoList = new ArrayList<>();
    private VideoListAdapter adapter;
    /**
     * Created in onViewCreated before init installs it; response handling later swaps in new
     * managers.
     */
    private LinearLayoutManager linearLayoutManager;
    private Context context;
    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Restored in onCreate and saved in onSaveInstanceState, so a rebuilt fragment reloads the
     * same column.
     */
    private int column_id;

    /**
     * Kept as a field so the same instance can be removed before being added again; adding it
     * twice would draw the divider twice.
     */
    private ItemDivider itemDivider;

    /**
     * The same instance is removed and re-added on each grid response, so the spacing never
     * stacks.
     */
    private SpacesItemDecoration spacesItemDecoration;

    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            page.nextPage();
            getVideoListData();
        }
    };

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            page.setFirstPage();
            getVideoListData();
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener onItemClickListener = new LoadMoreRecyclerView.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Looks up the item at the tapped position and lets OpenHandler open it.
            Content item = adapter.getItem(position);
            OpenHandler.openContent(getActivity(), item);
        }
    };

    /**
     * Read on every load, so a new value takes effect on the next refresh or refresh() call.
     */
    public void setColumnId(int columnId) {
        this.column_id = columnId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the fallback, so a bundle without the key keeps an id
            // already set through setColumnId.
            column_id = savedInstanceState.getInt("columnId", column_id);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("columnId", column_id);
    }

    /**
     * The id is held in a field rather than in the arguments, and onSaveInstanceState keeps it
     * across recreation.
     */
    public static VideoListFragment newInstance(int columnId) {
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.setColumnId(columnId);
        return videoListFragment;
    }

    private static final String TAG = VideoListFragment.class.getSimpleName();
    /**
     * Created in init, so it stays null until the view exists; refresh() checks for that.
     */
    private Page page;
    private boolean mFull;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.video_list_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This has to come before init, which installs it on the RecyclerView.
        linearLayoutManager = new LinearLayoutManager(getContext());
        init();
        // The first load comes after init, because the callback uses page, adapter and the
        // decorations.
        getVideoListData();

    }

    private void init() {
        // Each load asks for 20 items; nextPage advances the page and setFirstPage resets it, and
        // the response handler checks isFirstPage to choose between replacing and appending.
        page = new Page();
        page.setPageSize(20);
        context = getActivity();
        spacesItemDecoration = new SpacesItemDecoration(10);
        itemDivider = new ItemDivider(context, R.drawable.item_divider);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new VideoListAdapter(getActivity(), mVideoList);
        adapter.setOnClistener(new VideoListClickListener());
        mRecyclerView.setAdapter(adapter);

        // Pull-down goes back to the first page, so the response replaces the list and clears the
        // no-more-data flag.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page.setFirstPage();
                getVideoListData();
            }
        });

        // Load-more advances the page before the request, so the response is appended to the items
        // already shown.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page.nextPage();
                getVideoListData();
            }
        });

        // Sets a band 180 dp above and below the middle of the screen. For example, a 1920 px
        // screen at 3x density gives 960 − 540 = 420 and 960 + 540 = 1500.
        int topBound = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
        int bottomBound = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, topBound, bottomBound);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem, visibleItemCount;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // These calls read the manager currently installed, whether linear or grid.
                LinearLayoutManager currentManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = currentManager.findFirstVisibleItemPosition();
                lastVisibleItem = currentManager.findLastVisibleItemPosition();
                // The first and last visible positions found above define the range a playing row
                // must stay within.
                visibleItemCount = lastVisibleItem - firstVisibleItem;

                //大于0说明有播放视频
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放视频的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(VideoPlayerViewHolder.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        // Only a row played under VideoPlayerViewHolder.TAG whose position is
                        // outside the visible range gets here. A full-screen player keeps running,
                        // so scrolling the list underneath does not stop it.
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            GSYVideoManager.releaseAllVideos();
                        }

                    }

                }


            }
        });
    }

    private void getVideoListData() {
        // Every load stops all playback first, because the list may be replaced and a playing
        // row's position would no longer match its item.
        GSYVideoManager.releaseAllVideos();
        // Only onRefreshSuccess and onEmptyViewClick are overridden here; the helper is given the
        // refresh layout, list view, empty view, shared list and page.
        Api.getColumnHomePageData(column_id, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data,mVideoList, page) {


            @Override
            public void onRefreshSuccess(String result) {
                // The template style is read from the same response under the key video, and it
                // decides the layout below.
                ArrayList<Content> contentList = (ArrayList<Content>) JsonParser.getColumnHomePageData(result);
                String templateStyle = JsonParser.getTemplateStyle(result, "video");
                // 192: grid layout, 193: list with dividers
                if (StyleType.typeTheme(templateStyle) == 192){
                    // Both decorations are removed before the spacing is added back, so repeated
                    // grid responses keep exactly one spacing decoration.
                    mRecyclerView.removeItemDecoration(itemDivider);
                    mRecyclerView.removeItemDecoration(spacesItemDecoration);
                    mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                    mRecyclerView.addItemDecoration(spacesItemDecoration);
                }else {
                    // Every non-grid response installs a fresh LinearLayoutManager and drops the
                    // grid spacing.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    mRecyclerView.removeItemDecoration(spacesItemDecoration);
                    // The divider is removed and then added, so it is present exactly once however
                    // many list responses arrive.
                    if (StyleType.typeTheme(templateStyle)== 193){
                        mRecyclerView.removeItemDecoration(itemDivider);
                        mRecyclerView.addItemDecoration(itemDivider);
                    }else {
                        // Styles other than 192 and 193 get neither decoration.
                        mRecyclerView.removeItemDecoration(itemDivider);
                    }
                }

                // The adapter gets the style so its rows render to match the chosen layout.
                adapter.setTemplateStyle(templateStyle);
                // On the first page the result replaces the old items; an empty result clears them.
                if (page.isFirstPage()) {
                    // Clears the end-of-data flag so load-more works again after a refresh.
                    mRefreshLayout.setNoMoreData(false);
                    mVideoList.clear();
                    if (contentList != null && contentList.size() != 0) {
                        mVideoList.addAll(contentList);
                    }
                } else {
                    // An empty later page marks the end. For example, once page 3 comes back
                    // empty, load-more stays off until a first-page response clears the flag.
                    if (contentList == null || contentList.size() == 0) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mVideoList.addAll(contentList);
                    }
                }

                // Redraws the whole list after either branch, because the layout manager or
                // decorations may have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                // Tapping the empty view retries from the first page.
                page.setFirstPage();
                getVideoListData();
            }
        });
    }

    public class VideoListClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The adapter tags each clickable view with its Content, which can be null.
            final Content content = (Content) v.getTag();
            switch (v.getId()) {
                //点赞
                case R.id.video_zan:
                    // The like action needs content, so it stops when the tag is missing.
                    if (content == null) return;
                    TopHandler.handleTop(content, new CallbackInterface() {
                        @Override
                        public void onComplete(boolean result) {
                            if (result){
                                // The local count goes up by one only when TopHandler reports
                                // success, and then the whole list is redrawn.
                                content.setTopCount(content.getTopCount() + 1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    break;
                //分享
                case R.id.tv_share:
                    // The share dialog opens for the tagged content through OpenHandler.
                    OpenHandler.openShareDialog(getActivity(),content,0);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * For callers outside this fragment. It resets to the first page when page exists, then
     * reloads.
     */
    public void refresh(){
        if (page!=null)page.setFirstPage();
        getVideoListData();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mFull is true only in landscape and false for every other orientation.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }
}
