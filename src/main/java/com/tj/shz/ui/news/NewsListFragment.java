/*
 * Shows a paged, pull-to-refresh news list for one column in a RecyclerView, with an optional
 * recommendation header above the items. onViewCreated builds the adapter, wraps it in a
 * HeaderAndFooterWrapper and loads the first page. Refresh, load-more, the empty view and
 * CompositeEvent messages all go back through requestData, which uses homePageChannel and page to
 * choose the home-page or column request. The success callbacks share mContentList with the
 * adapter: the first page replaces it, and later pages append items with repeats removed. The
 * header is set from the top items in the same response, and playing videos are released before
 * each request and when their row scrolls off screen.
 */
package com.tj.shz.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.util.ViewPreloadSizeProvider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.base.App;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.event.MainTabEvent;
import com.tj.shz.hepler.RefreshCallbackHellper;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.modules.CompositeFragment;
import com.tj.shz.modules.view_hodler.NewsHotViewHolder;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.media.MediaDetailActivity;
import com.tj.shz.ui.news.adapter.NewsListAdapter;
import com.tj.shz.ui.video.ScrollCalculatorHelper;
import com.tj.shz.ui.video.viewholder.ComVideoPlayViewHolder;
import com.tj.shz.ui.videorfb.adapter.MediaMySubItemAdapter;
import com.tj.shz.ui.viewholder.TopUpMultipleViewHolder;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.NetworkUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout named here supplies the recycler, refresh, empty-data and loading views that are
 * injected into the fields below.
 */
@ContentView(R.layout.common_loadmore_recyclerview)
public class NewsListFragment extends BaseFragment {
    private static final String TAG = NewsListFragment.class.getSimpleName();
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_no_data)
    private LinearLayout layout_no_data;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;
    /**
     * Built in onViewCreated over mContentList. It is never set on the RecyclerView directly, only
     * through headerAndFooterWrapper.
     */
    private NewsListAdapter adapter;
    private CompositeFragment.MyScrollListener myScrollListener;
    private TopUpMultipleViewHolder holder;
    private int currentPosition = -1;
    /**
     * Paging state shared with the RefreshCallbackHellper instances. Refresh and the empty view
     * reset it to the first page, load-more advances it, and a failed column or home request rolls
     * it back.
     */
    private Page page = new Page();
    /**
     * The RecyclerView's adapter. It holds headerView as its only header when top items exist,
     * which is why every data change notifies both this wrapper and adapter.
     */
    private HeaderAndFooterWrapper<RecyclerView.Adapter> headerAndFooterWrapper;
    /**
     * Recommendation header inflated once in onViewCreated. Each response adds it to or removes it
     * from the wrapper.
     */
    private View headerView = null;
    private View headerView2;
    private LinearLayoutManager linearLayoutManager;
    private boolean mFull = false; //是否全屏
    /**
     * Checked first in requestData to choose between the home-page branch and the plain column
     * request. It is saved and restored with the instance state.
     */
    private int homePageChannel = 0; //为1时表示首页
    /**
     * Set only by the home-page success callbacks, true when the response carried top items and
     * false otherwise.
     */
    private boolean showRecommed = true; //顶部推荐控件；
    /**
     * Ids of at most the last five items of the most recent batch. The next page drops any
     * incoming item whose id is in this list.
     */
    private List<Integer> mContentListById = new ArrayList<>(); //去重
    private MediaMySubItemAdapter mediaMySubItemAdapter;
    private List<Content> contentType;
    /**
     * Request code for MediaDetailActivity, matched again in onActivityResult.
     */
    private static int REQUESTCODE_CONTENTDETAIL = 3;
    /**
     * The same list instance is handed to the adapter and to each RefreshCallbackHellper. It is
     * only changed in place with clear and addAll, so that all of them keep seeing the same data.
     */
    private List<Content> mContentList = new ArrayList<>();
    /**
     * Result of getColumnHomePageNFXXSub from the latest first home page. Its self-media list
     * becomes the subscription card inserted into the list.
     */
    private Content contentNFXX;
    /**
     * Built in onViewCreated with the video player view id and a band centred on the screen, 180dp
     * above and below the middle.
     */
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private int columnId;
    /**
     * Width-to-height ratio, 16:9 unless replaced through setTopViewHodleRata.
     */
    private int rateW = 16;
    private int rateH = 9;
    ColumnNoExitListener mColumnNoExitListener;

    /**
     * Must be set before onViewCreated, because the first request starts there and reads this
     * value.
     */
    public void setHomePageChannel(int homePageChannel) {
        this.homePageChannel = homePageChannel;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    /**
     * A recreated fragment is built without the setters, so columnId and homePageChannel are read
     * back from the bundle written in onSaveInstanceState. The current values are kept as defaults
     * when a key is absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt("columnId", columnId);
            homePageChannel = savedInstanceState.getInt("homePageChannel", homePageChannel);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("columnId", columnId);
        outState.putInt("homePageChannel", homePageChannel);
    }

    /**
     * Attached only if set before onViewCreated, since the listener is added to the RecyclerView
     * there and nowhere else.
     */
    public void setMyScrollListener(CompositeFragment.MyScrollListener myScrollListener) {
        this.myScrollListener = myScrollListener;
    }

    public void setTopViewHodleRata(int rateW, int rateH) {
        this.rateW = rateW;
        this.rateH = rateH;
    }

    /**
     * Column list with homePageChannel left at 0, so requestData always takes the
     * Api.getColumnHomePageData branch.
     */
    public static NewsListFragment newInstance(int columnId) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setColumnId(columnId);
        return fragment;
    }

    /**
     * 专门处理首页的
     *
     * @param columnId
     * @param homePageChannel
     * @return
     */
    public static NewsListFragment newInstance(int columnId, int homePageChannel) {
        NewsListFragment fragment = new NewsListFragment();
        fragment.setColumnId(columnId);
        fragment.setHomePageChannel(homePageChannel);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration for onMessageEvent. It is paired with the unregister call in onDestroy.
        EventBusUtil.register(this);
        // The middle loading view stays visible until a success or error callback hides it.
        progressBarMiddle.setVisibility(View.VISIBLE);
        // Every request asks for 20 items per page.
        page.setPageSize(20);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter reads mContentList directly, so the click handler below indexes that same
        // list with the position the adapter reports.
        adapter = new NewsListAdapter(getActivity(), mContentList);
        adapter.setClickListenerMoreSub(new OnMoreSubClick());
        adapter.setOnMySubmediaItemClick(new MySubmediaItemClick());
        adapter.setmOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                Content content = mContentList.get(position);
                OpenHandler.openContent(view.getContext(), content);
            }
        });
        adapter.setVideoOnClistener(new VideoListClickListener());

        // Inflated without a parent. It is attached only when a response contains top items.
        headerView = LayoutInflater.from(context).inflate(R.layout.base_top_multipleup_recommend_layout, null);

        // Setting the wrapper as the adapter lets the header row sit before the news rows without
        // changing NewsListAdapter.
        headerAndFooterWrapper = new HeaderAndFooterWrapper<>(adapter, context);
        mRecyclerView.setAdapter(headerAndFooterWrapper);
        if (myScrollListener != null) {
            mRecyclerView.addOnScrollListener(myScrollListener);
        }

        // Binds the recommendation header view. holder.setup fills it with each response's top
        // items.
        holder = new TopUpMultipleViewHolder(context, headerView);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from the first page, which makes the success
                // callbacks clear the list before adding items.
                page.setFirstPage();
                requestData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request. The column and home error callbacks
                // undo this with rollBackPage.
                page.nextPage();
                requestData();
            }
        });

        // Initial load, run once the adapter and listeners are in place so the callbacks find them
        // ready.
        page.setFirstPage();
        requestData();
        ViewPreloadSizeProvider preloadSizeProvider = new ViewPreloadSizeProvider();
        mRecyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // Clears the Glide request on the recycled holder's image view, so a reused row
                // does not briefly show the previous image.
                if (holder instanceof NewsHotViewHolder) {
                    NewsHotViewHolder newsHotViewHolder = (NewsHotViewHolder) holder;
                    RequestManager glide = Glide.with(getContext());
                    glide.clear(newsHotViewHolder.photoIV);
                }
            }
        });

        // The play band is half the screen height minus and plus 180dp. For example, with a 1920px
        // screen and a density of 3, 180dp is 540px, giving topLimit 420 and bottomLimit 1500.
        int topLimit = CommonUtil.getScreenHeight(getContext()) / 2 - CommonUtil.dip2px(getContext(), 180);
        int bottomLimit = CommonUtil.getScreenHeight(getContext()) / 2 + CommonUtil.dip2px(getContext(), 180);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player,topLimit,bottomLimit);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem, visibleItemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The visible range is read again on every scroll step and compared with
                // GSYVideoManager's play position below.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                //大于0说明有播放视频配置
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(ComVideoPlayViewHolder.TAG)
                            && (position < firstVisibleItem || position > lastVisibleItem)) {

                        //如果拖动导致不可见就停止播放
                        if (!GSYVideoManager.isFullState(getActivity())) {
                            // Stops playback only when not in full screen, so turning to full
                            // screen does not end the video. The adapter then redraws so rows no
                            // longer show a playing player.
                            GSYVideoManager.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView, matching the register call made in
        // onViewCreated.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mFull is true only in landscape. Every other orientation clears it.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }


    /**
     * Each load starts by releasing all videos. The home channel's first page tries
     * Api.getHomeJson and falls back to getHomePage when the result is empty or the request fails.
     * Later home pages go straight to getHomePage, and other channels use
     * Api.getColumnHomePageData.
     */
    private void requestData() {
        GSYVideoManager.releaseAllVideos();
        if (1 == homePageChannel) {//判断是首页
            if (page.isFirstPage()) {//加载首页 先加载首页的 不需要加载每个栏目的
                Api.getHomeJson(new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty home JSON is not treated as an empty list. The same page is
                        // requested again through getHomePage.
                        if (TextUtils.isEmpty(result)) {
                            getHomePage();
                            return;
                        }
                        progressBarMiddle.setVisibility(View.GONE);
                        // Top items are parsed from the same result before the list items and
                        // later decide whether the header is shown.
                        List<Content> contentTop = JsonParser.getColumnHomePageDataForTop(result);
                        String msg;
                        // A missing message or templateStyle only prints the exception. The list
                        // below is still parsed and shown.
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            msg = jsonObject.getString("message");
                            // The listener is told only when the server message equals the fixed
                            // column-missing text and a listener has been set.
                            if (!TextUtils.isEmpty(msg) && "该栏目不存在".equals(msg) && mColumnNoExitListener != null) {
                                mColumnNoExitListener.noColumnException();
                            }
                            JSONObject dataJson = JsonParser.filterData(result);
                            msg = dataJson.getJSONObject("templateStyle").toString();
                            ColumnTemplateStyleData columnTemplateStyle = JsonParser.gson.fromJson(msg, ColumnTemplateStyleData.class);
                            adapter.setTemplateStyle(columnTemplateStyle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        List<Content> columnMedia = JsonParser.getColumnHomePageData(result, true);

                        // Clears any earlier no-more-data state, so load-more works again after a
                        // reload.
                        mRefreshLayout.setNoMoreData(false);
                        // An empty or missing first page clears the previous items.
                        mContentList.clear();
                        // The subscription card is inserted only when the page has items and
                        // getColumnHomePageNFXXSub returned a non-empty self-media list.
                        if (columnMedia != null && columnMedia.size() != 0) {
                            contentNFXX = JsonParser.getColumnHomePageNFXXSub(result);
                            if (contentNFXX != null) {
                                List<Content> mediaList = contentNFXX.getMselfMediaList();
                                if (mediaList != null && mediaList.size() > 0) {
                                    Content content = new Content();
                                    content.setSubShowView(true);
                                    content.setMselfMediaList(mediaList);
                                    setLoactionMyMedia(columnMedia, content);

                                }
                            }
                            mContentList.addAll(columnMedia);
                            // Ids of the last items of this page seed the de-duplication for the
                            // next page.
                            mContentListById = getContentById(columnMedia);
                        }
                        adapter.notifyDataSetChanged();

                        if (contentTop != null && contentTop.size() > 0) {
                            // The header count check keeps headerView from being added twice when
                            // several responses in a row carry top items.
                            if (headerAndFooterWrapper.getHeadersCount() < 1) {
                                headerAndFooterWrapper.addHeaderView(headerView);
                            }
                            holder.setup(contentTop);
                        } else {
                            headerAndFooterWrapper.removeHeaderView(headerView);
                        }

                        headerAndFooterWrapper.notifyDataSetChanged(); //强制刷新

                        // This second pass repeats the header handling and also records
                        // showRecommed from the same contentTop result.
                        if (contentTop != null && contentTop.size() > 0) {
                            showRecommed = true;
                            holder.setup(contentTop);
                            if (headerAndFooterWrapper.getHeadersCount() < 1) {
                                headerAndFooterWrapper.addHeaderView(headerView);
                            }
                        } else {
                            showRecommed = false;
                            headerAndFooterWrapper.removeHeaderView(headerView);
                        }
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed first page clears the old items and notifies both adapters
                        // before the fallback request runs.
                        if (page.isFirstPage()) {//如果请求异常，优先清空
                            mContentList.clear();
                            adapter.notifyDataSetChanged();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                        progressBarMiddle.setVisibility(View.GONE);
                        getHomePage();
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or error. It shows a toast when there is no network
                        // and always ends the refresh animation if the layout exists.
                        if (!NetworkUtils.isConnected(App.getInstance())) {
                            ToastUtils.showLongToast("网络异常，请检查网络！");
                        }
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
            } else {
                // Home pages after the first skip getHomeJson and go through getHomePage with the
                // current page.
                getHomePage();
            }
        } else {

            // Column branch. RefreshCallbackHellper receives the refresh layout, list, empty view
            // and page, and this subclass fills in the success, empty-click and error handling.
            Api.getColumnHomePageData(columnId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
                @Override
                public void onRefreshSuccess(String result) {
                    progressBarMiddle.setVisibility(View.GONE);
                    List<Content> contentTop = JsonParser.getColumnHomePageDataForTop(result);
                    String msg;
                    try {


                        JSONObject jsonObject = new JSONObject(result);
                        msg = jsonObject.getString("message");
                        if (!TextUtils.isEmpty(msg) && "该栏目不存在".equals(msg) && mColumnNoExitListener != null) {
                            mColumnNoExitListener.noColumnException();
                        }
                        JSONObject dataJson = JsonParser.filterData(result);
                        msg = dataJson.getJSONObject("templateStyle").toString();
                        ColumnTemplateStyleData columnTemplateStyle = JsonParser.gson.fromJson(msg, ColumnTemplateStyleData.class);
                        adapter.setTemplateStyle(columnTemplateStyle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    List<Content> columnMedia = JsonParser.getColumnHomePageData(result, true);

                    // The first page replaces the list. Later pages append after dropping repeats.
                    if (page.isFirstPage()) {
                        mRefreshLayout.setNoMoreData(false);
                        mContentList.clear();
                        if (columnMedia != null && columnMedia.size() != 0) {
                            mContentList.addAll(columnMedia);
                            mContentListById = getContentById(columnMedia);
                        }
                    } else {
                        // Example: if the previous page ended with ids 16 to 20 and this page is
                        // 19, 20, 21, then 19 and 20 are removed and only 21 is appended.
                        if (columnMedia != null && columnMedia.size() != 0) {
                            //去重
                            if (mContentListById != null && mContentListById.size() > 0) {
                                for (int i = 0; i < columnMedia.size(); i++) {
                                    int id = columnMedia.get(i).getId();
                                    for (int j = 0; j < mContentListById.size(); j++) {
                                        if (mContentListById.get(j) == id) {
                                            // Stepping i back after removing keeps the element
                                            // that shifted into slot i from being skipped.
                                            columnMedia.remove(i);
                                            i--;
                                            break;
                                        }
                                    }
                                }
                            }
                            // The ids are taken after filtering, so the next page is checked
                            // against the tail of what was actually appended.
                            mContentListById = getContentById(columnMedia);
                            mContentList.addAll(columnMedia);
                        } else {
                            // A later page with no items ends load-more with the no-more-data
                            // footer.
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    adapter.notifyDataSetChanged();


                    // The column branch shows or hides the header from contentTop but does not
                    // change showRecommed.
                    if (contentTop != null && contentTop.size() > 0) {
                        if (headerAndFooterWrapper.getHeadersCount() < 1) {
                            headerAndFooterWrapper.addHeaderView(headerView);
                        }
                        holder.setup(contentTop);
                    } else {
                        headerAndFooterWrapper.removeHeaderView(headerView);
                    }

                    headerAndFooterWrapper.notifyDataSetChanged(); //强制刷新

                }

                @Override
                public void onEmptyViewClick(View view) {
                    // Tapping the empty view reloads from the first page with the loading view
                    // shown again.
                    page.setFirstPage();
                    progressBarMiddle.setVisibility(View.VISIBLE);
                    requestData();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (page != null) {
                        // rollBackPage undoes the nextPage made before the request, so the next
                        // load-more asks for the same page again. If the failed request was for
                        // the first page, the list is cleared.
                        boolean wasFirstPage = page.isFirstPage();
                        page.rollBackPage();
                        if (wasFirstPage) {
                            mContentList.clear();
                            adapter.notifyDataSetChanged();
                            headerAndFooterWrapper.notifyDataSetChanged();
                        }
                    }

                    progressBarMiddle.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Home-channel loader used as the fallback for getHomeJson and for every home page after the
     * first. It handles results like the column branch and also inserts the subscription card on
     * the first page.
     */
    private void getHomePage() {
        Api.getHomePage(columnId, page, new RefreshCallbackHellper(mRefreshLayout, mRecyclerView, layout_no_data, mContentList, page) {
            @Override
            public void onRefreshSuccess(String result) {
                progressBarMiddle.setVisibility(View.GONE);
                List<Content> contentTop = JsonParser.getColumnHomePageDataForTop(result);
                String msg;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    msg = jsonObject.getString("message");
                    if (!TextUtils.isEmpty(msg) && "该栏目不存在".equals(msg) && mColumnNoExitListener != null) {
                        mColumnNoExitListener.noColumnException();
                    }
                    JSONObject dataJson = JsonParser.filterData(result);
                    msg = dataJson.getJSONObject("templateStyle").toString();
                    ColumnTemplateStyleData columnTemplateStyle = JsonParser.gson.fromJson(msg, ColumnTemplateStyleData.class);
                    adapter.setTemplateStyle(columnTemplateStyle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<Content> columnMedia = JsonParser.getColumnHomePageData(result, true);

                // On the first page the list is cleared, the no-more-data state is reset and the
                // subscription card may be inserted.
                if (page.isFirstPage()) {
                    mRefreshLayout.setNoMoreData(false);
                    mContentList.clear();
                    if (columnMedia != null && columnMedia.size() != 0) {

                        contentNFXX = JsonParser.getColumnHomePageNFXXSub(result);
                        if (contentNFXX != null) {
                            List<Content> mediaList = contentNFXX.getMselfMediaList();
                            if (mediaList != null && mediaList.size() > 0) {
                                Content content = new Content();
                                content.setSubShowView(true);
                                content.setMselfMediaList(mediaList);
                                setLoactionMyMedia(columnMedia, content);

                            }
                        }
                        mContentList.addAll(columnMedia);
                        mContentListById = getContentById(columnMedia);
                    }
                } else {
                    if (columnMedia != null && columnMedia.size() != 0) {

                        //去重
                        if (mContentListById != null && mContentListById.size() > 0) {
                            // Same de-duplication as the column branch, against the ids kept from
                            // the previous batch.
                            for (int i = 0; i < columnMedia.size(); i++) {
                                int id = columnMedia.get(i).getId();
                                for (int j = 0; j < mContentListById.size(); j++) {
                                    if (mContentListById.get(j) == id) {
                                        columnMedia.remove(i);
                                        i--;
                                        break;
                                    }
                                }
                            }
                        }
                        mContentListById = getContentById(columnMedia);
                        mContentList.addAll(columnMedia);
                    } else {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
                adapter.notifyDataSetChanged();


                if (contentTop != null && contentTop.size() > 0) {
                    if (headerAndFooterWrapper.getHeadersCount() < 1) {
                        headerAndFooterWrapper.addHeaderView(headerView);
                    }
                    holder.setup(contentTop);
                } else {
                    headerAndFooterWrapper.removeHeaderView(headerView);
                }
                // The wrapper is notified after the header change so header and items are laid out
                // again together.
                headerAndFooterWrapper.notifyDataSetChanged(); //强制刷新

                // As in the getHomeJson callback, this pass sets showRecommed from whether top
                // items came back.
                if (contentTop != null && contentTop.size() > 0) {
                    showRecommed = true;
                    holder.setup(contentTop);
                    if (headerAndFooterWrapper.getHeadersCount() < 1) {
                        headerAndFooterWrapper.addHeaderView(headerView);
                    }
                } else {
                    showRecommed = false;
                    headerAndFooterWrapper.removeHeaderView(headerView);
                }
                headerAndFooterWrapper.notifyDataSetChanged();
            }

            @Override
            public void onEmptyViewClick(View view) {
                page.setFirstPage();
                progressBarMiddle.setVisibility(View.VISIBLE);
                requestData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (page != null) {
                    // The flag is read before rollBackPage, because the rollback can change what
                    // isFirstPage reports.
                    boolean wasFirstPage = page.isFirstPage();
                    page.rollBackPage();
                    if (wasFirstPage) {
                        mContentList.clear();
                        adapter.notifyDataSetChanged();
                        headerAndFooterWrapper.notifyDataSetChanged();
                    }
                }

                progressBarMiddle.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Puts the card at index 4, the fifth row, when the list has more than three items, and
     * appends it otherwise. For example, 10 items become 11 with the card fifth, and 3 items
     * become 4 with the card last. A size of 4 is still safe, since index 4 is then the end of the
     * list.
     */
    private void setLoactionMyMedia(List<Content> mediaList, Content content) {
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        if (content != null) {
            if (mediaList.size() > 3) {
                mediaList.add(4, content);
            } else {
                mediaList.add(content);
            }
        }
    }

    /**
     * Shows the no-data layout instead of the RecyclerView exactly when mContentList is empty.
     */
    private void showEmptyView() {
        if (mContentList.size() == 0) {
            layout_no_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            layout_no_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes four fixed style codes for live, gallery, activity and video into the given template
     * object.
     */
    private void SetType_Style(ColumnTemplateStyleData adapter) {
        adapter.setLive("1_4_3");
        adapter.setGallery("1_6_5");
        adapter.setActivity("1_1_4");
        adapter.setVideo("1_9_4");
    }

    /**
     * Gives fixed content types to positions 1 to 5 of the given list. Position 5 is set to 4 and
     * then to 1, so it ends as 1. Position 0 and positions after 5 are left unchanged.
     */
    public void setContentType(List<Content> mContentList) {
        for (int i = 0; i < mContentList.size(); i++) {
            Content mediaItem = mContentList.get(i);
            if (i == 1) {
                mediaItem.setContentType(0);
            }
            if (i == 2) {
                mediaItem.setContentType(7);
            }
            if (i == 3) {
                mediaItem.setContentType(6);
            }
            if (i == 4) {
                mediaItem.setContentType(11);
            }
            if (i == 5) {
                mediaItem.setContentType(4);
            }
            if (i == 5) {
                mediaItem.setContentType(1);
            }
        }

    }

    /**
     * 外界訪問刷新的方法
     */

    public void refresh() {
        // autoRefresh runs the refresh listener set in onViewCreated, which reloads from the first
        // page. Before the view exists the call does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    private class OnMoreSubClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Posts a MainTabEvent with -5 on the default EventBus for whichever subscriber
            // handles tab changes.
            EventBus.getDefault().post(new MainTabEvent(-5));
        }
    }

    public void setmColumnNoExitListener(ColumnNoExitListener mColumnNoExitListener) {
        this.mColumnNoExitListener = mColumnNoExitListener;
    }

    /**
     * Called from the success callbacks when the server reports that the column does not exist.
     */
    public interface ColumnNoExitListener {
        void noColumnException();
    }


    /**
     * Handles the result of MediaDetailActivity opened by MySubmediaItemClick. It copies the
     * returned subscribe state onto the item at the returned position, which defaults to 0, in the
     * self-media adapter captured at click time.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE_CONTENTDETAIL) {//订阅
                if (mediaMySubItemAdapter != null) {
                    int position = data.getIntExtra("position", 0);
                    boolean isSubscribe = data.getBooleanExtra("isSubscribe", false);
                    if (mediaMySubItemAdapter.getItem(position) != null) {
                        mediaMySubItemAdapter.getItem(position).setIsSubscribe(isSubscribe);
                        mediaMySubItemAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 点击事件统一事件
     */
    private class MySubmediaItemClick implements MediaMySubItemAdapter.OnItemClickListener {
        /**
         * Opening media details also stores the self-media adapter in mediaMySubItemAdapter, so
         * onActivityResult can update that adapter when the result comes back.
         */
        @Override
        public void onClick(View view, int position) {

            if (adapter != null) {
                mediaMySubItemAdapter = adapter.getHomeSelfMediaViewHolder().getListAdapter();
                if (mediaMySubItemAdapter != null) {
                    Content content = mediaMySubItemAdapter.getItem(position);
                    if (content != null) {
                        Intent intent = new Intent(context, MediaDetailActivity.class);
                        // The id selects the media, and the position is sent so the result can
                        // point back at the same item.
                        intent.putExtra("id", content.getId());
                        intent.putExtra("position", position);
                        startActivityForResult(intent, REQUESTCODE_CONTENTDETAIL);
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread. Event types 100 and 200 both reload from the first page, and any
     * other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CompositeEvent event) {
        if (event == null) {
            return;
        }

        if (event.getEventType() == 100) {
            page.setFirstPage();//刷新全部
            requestData();
        }else if(event.getEventType() == 200){
            page.setFirstPage();//刷新全部
            requestData();
        }
    }

    /**
     * Shared handler for the like and share buttons on video rows. Each button carries its Content
     * in the view tag.
     */
    public class VideoListClickListener implements View.OnClickListener {

        /**
         * 点赞、分享
         *
         * @param view
         */
        @Override
        public void onClick(View view) {
            Content content = (Content) view.getTag();
            switch (view.getId()) {
                case R.id.video_zan:
                    // Only the like path returns early when the tag holds no Content.
                    if (content == null) return;
                    TopHandler.handleTop(content, new CallbackInterface() {
                        @Override
                        public void onComplete(boolean flag) {
                            if (flag) {
                                // The count is raised locally only when TopHandler reports
                                // success, and the list is redrawn so the new count appears.
                                content.setTopCount(content.getTopCount() + 1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    break;
                case R.id.video_share:
                    // Share passes the tagged content to the dialog with 0 as the final argument.
                    OpenHandler.openShareDialog(getActivity(), content, 0);
                    break;

            }
        }
    }

    /**
     * 将list的数据清洗为可以计算的
     *
     * @param mediaList
     * @return
     */
    private List<Integer> getContentById(List<Content> mediaList) {
        // Returns the ids of the last five items, or of all items when there are five or fewer.
        // For example, a list of 8 gives x = 3 and the ids at indices 3 to 7. The field is reset
        // to an empty list here, and each caller then assigns the returned list to it.
        mContentListById = new ArrayList<>();
        List<Integer> mContentListById = new ArrayList<>();
        if (mediaList != null && mediaList.size() > 0) {
            //取最后五条信息
            if (mediaList.size() > 5) {
                int x = mediaList.size() - 5;
                for (int i = 0; i < 5; i++) {
                    Integer id = mediaList.get(x + i).getId();
                    mContentListById.add(id);
                }
            } else {
                for (int i = 0; i < mediaList.size(); i++) {
                    mContentListById.add(mediaList.get(i).getId());
                }
            }
        }
        return mContentListById;
    }

}
