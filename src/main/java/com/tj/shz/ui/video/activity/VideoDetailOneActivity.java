/*
 * Shows one video's detail page: a Content from the launching intent supplies ids, the full record
 * is fetched by id, and the page fills text views, plays the first stream in an embedded
 * VodVideoPlayer, loads a local HTML description page wired to Java, and fetches a list of related
 * videos. The call order is init, then initContent, initVodPlayer and getContent. The success
 * callback replaces the shared content field, which the web bridge, like, collect and share
 * handlers all read afterwards. onFinished picks the related-list request from colorfulIs. onPause
 * and onResume share the autoPlay flag.
 */
package com.tj.shz.ui.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Stream;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.video.adapter.CorrelationVideosAdapter;
import com.tj.shz.utils.JSTool;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.TypefaceTextView;
import com.tj.tjplayer.video.vod.noraml.VodVideoModel;
import com.tj.tjplayer.video.vod.noraml.VodVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 这里是视频详情
 */
public class VideoDetailOneActivity extends BaseActivityByDust {

    /**
     * 窗口化播放器
     */
    private VodVideoPlayer vodVideoPlayer;
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    public static final String TAG = VideoDetailOneActivity.class.getSimpleName();
    @ViewInject(R.id.lin_webView)
    private LinearLayout lin_webView;
    @ViewInject(R.id.lin_videorelative)
    private LinearLayout lin_videorelative;
    private RotateAnimation rotateAnimation, rotateAnimation1;
    private TopDao topDao;
    /**
     * Local asset page loaded into the description WebView; once it finishes loading, the page
     * gets the body through the bridge's getBody.
     */
    public static final String web_box_uri = "file:///android_asset/video_description.html";
    private JSBridgeInterface bridge;
    private WebSettings settings;
    /**
     * Whether the intro text is expanded; false means collapsed to 3 lines, and showIntro flips it
     * on each tap.
     */
    private boolean isOpen;
    /**
     * 播放url
     */
    private String playUrl;
    @ViewInject(R.id.ll_video_player)
    private RelativeLayout rlVideoContainer;
    @ViewInject(R.id.video_detail_showall_intro_btn)
    private ImageView video_detail_showall_intro_btn;
    @ViewInject(R.id.video_detail_intro)
    private TextView video_detail_intro;
    @ViewInject(R.id.tv_title)
    private TypefaceTextView tv_title;
    @ViewInject(R.id.tv_day)
    private TextView tv_day;
    @ViewInject(R.id.tv_source)
    private TextView tv_source;
    @ViewInject(R.id.frg_lookview)
    private FrameLayout frg_lookview;
    @ViewInject(R.id.tv_video_look_num)
    private TextView tv_video_look_num;
    /**
     * These three flags are copied from the incoming Content, sent with the fetch request, and
     * written back onto the parsed result.
     */
    private boolean isSpecialContent = false;
    private boolean isShowall_intro = false;
    /**
     * Chooses the related-list source in onFinished: true calls relatedContent, false calls
     * getEssListData.
     */
    private boolean colorfulIs = false;
    @ViewInject(R.id.tv_video_title)
    private TextView tv_video_title;
    @ViewInject(R.id.tv_video_comment_num)
    private TextView tv_video_comment_num;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;//相关视频控件
    /**
     * Line cap used when the intro is expanded; the collapsed cap is 3.
     */
    private int desTotoalCount = 100;//展开后的最大行数
    @ViewInject(R.id.lin_description)
    private LinearLayout lin_description;// 描述，视频列表，整体布局
    @ViewInject(R.id.bottom)
    private RelativeLayout bottom;//底部联动布局
    @ViewInject(R.id.iv_detail_dianzan)
    private ImageView iv_detail_dianzan;//底部点赞
    @ViewInject(R.id.video_detail_dianzan)
    private TextView dainzan;
    @ViewInject(R.id.ic_back)
    private View ic_back;
    // 原视频详情结构
    @ViewInject(R.id.ll_video_other_content)
    private LinearLayout ll_video_other_content;
    private CorrelationVideosAdapter adapter;
    @ViewInject(R.id.top_rel)
    private RelativeLayout rlTopBar;
    /**
     * Raw response of the last successful fetch, read in onFinished for the points toast.
     */
    private String json;
    @ViewInject(R.id.video_detail_collect_btn)
    private ImageView collect;//底部收藏按钮
    private HistoryDao historyDao;
    private Content content;
    /**
     * A value of zero or less makes getContent return without a request.
     */
    private int content_id;
    private int countId;
    private boolean isTrue = false;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    /**
     * Backing list handed to the adapter once; both list loaders clear and refill it in place so
     * the adapter keeps the same reference.
     */
    ArrayList<Content> mList = new ArrayList<>();
    private WebView web;

    @Override
    protected int getLayout() {
        return R.layout.activity_video_detail_one;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    /**
     * When the intent has no "content" extra, every field keeps its previous value, so a repeated
     * load reuses the old ids.
     */
    private void initContent(Intent intent) {
        // 获取content对象
        content = (Content) intent.getSerializableExtra("content");
        if (content != null) {
            content_id = content.getId();
            countId = content.getCountID();
            isSpecialContent = content.isSpecialContent();
            colorfulIs = content.isColorfurFlag();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused activity reloads with the new intent's ids; the existing player is kept and
        // configured again by initVodPlayerModel.
        super.onNewIntent(intent);
        initContent(intent);
        getContent();
    }

    private void init() {
        // Set first because initVodPlayer builds the player with this context and the adapter and
        // views use it later.
        context = this;
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topDao = new TopDao();
        historyDao = new HistoryDao();
        // The list and adapter are wired before any request so either related-list callback can
        // fill mList.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new CorrelationVideosAdapter(VideoDetailOneActivity.this, mList);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // Ids must be read before getContent, and the player must exist before the fetch succeeds,
        // since parsePlayInfo configures it.
        initContent(getIntent());
        initVodPlayer();
        getContent();
    }


    /**
     * Runs on every successful fetch: the old WebView is removed and a fresh one inflated, so each
     * content gets a new page and bridge.
     */
    private void initWebView() {
        lin_webView.removeAllViews();
        View webViewPage = View.inflate(context, R.layout.include_video_webview, null);
        web = webViewPage.findViewById(R.id.webView_text);
        // Initial scale of 100 percent, with wide viewport and overview mode fitting the page to
        // the view width.
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        bridge = new JSBridgeInterface(VideoDetailOneActivity.this, web);
        // Page scripts reach the bridge methods under the name "java"; loading the URL next fires
        // MyWebViewClient.onPageFinished, which pushes content into the bridge.
        web.addJavascriptInterface(bridge, "java");
        web.loadUrl(web_box_uri);
        lin_webView.addView(webViewPage);
    }


    /**
     * 联网就是加载数据
     */
    private void getContent() {
        // The catch of Throwable also covers anything thrown while building the request, such as
        // reading content.getFromFlag().
        try {
            if (content_id <= 0) {
                return;
            }
            Api.getVideoContentById(colorfulIs, content_id, countId, isSpecialContent, content.getFromFlag(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    json = result;
                    // The parsed object does not come back with this flag, so it is saved from the
                    // old content before content is replaced and set again below.
                    int fromFlag = content.getFromFlag();
                    content = JsonParser.getVideoContentById(result);
                    if (content != null) {
                        content.setFromFlag(fromFlag);
                        // The page loads asynchronously; by the time onPageFinished reads content,
                        // the parsed result is already assigned.
                        initWebView();
                        content.setColorfurFlag(colorfulIs);
                        content.setIsSpecialContent(isSpecialContent);
                        tv_video_title.setText(content.getTitle());
                        //内容数据
                        setContent();
                        initContentCollectState();
                        initContentZanState();
                    }
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {

                }

                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after either success or error, so the loading cover is
                    // hidden and the related list is requested in both cases.
                    loading_layout.setVisibility(View.GONE);
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                    // For example, colorfulIs true calls relatedContent with the content type;
                    // false calls the essence-channel list.
                    if (colorfulIs) {
                        relatedContent();
                    } else {
                        getEssListData();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化内容的点赞信息
     */
    private void initContentZanState() {
        try {
            // The like icon reflects whether TopDao already holds this content's top record; if
            // the lookup throws, the icon is left as it was.
            boolean isTop = topDao.exist(content.toTop());
            setTopBackg(isTop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTopBackg(boolean isTop) {
        if (isTop) {
            iv_detail_dianzan.setBackgroundResource(R.drawable.video_btn_like_press);
        } else {
            iv_detail_dianzan.setBackgroundResource(R.drawable.video_btn_like_normal);
        }
    }

    private void setContent() {
        // 初始化信息
        initView();
        parsePlayInfo();
    }

    /**
     * Only the first stream of the first segment is played: with segments [A, B] and A's streams
     * [s1, s2], playUrl becomes s1's URL. Content without segments returns early, so no history
     * entry is saved.
     */
    private void parsePlayInfo() {
        if (content == null || !content.hasSegments()) {
            return;
        }
        List<Segment> segments = content.getSegments();
        if (segments != null && segments.size() > 0) {
            // 第一段数据
            Segment segment = segments.get(0);
            if (segment != null) {
                // 解析流数据
                List<Stream> streamList = segment.getStreamList();
                if (streamList != null && streamList.size() > 0) {
                    streamList.size();
                    Stream stream = streamList.get(0);
                    if (segment != null) {
                        playUrl = stream.getPlayUrl();
                        // The model gets the title and URL; playback starts in initVodPlayerModel
                        // only when this URL is non-empty.
                        initVodPlayerModel(new VodVideoModel(content.getTitle(), playUrl, " ", false));
                    }
                }
            }
        }
        // History is saved with true here, while collecting uses false, so the same DAO keeps both
        // kinds of record apart.
        addOrUpdateHistory();
    }
    private void initView() {
        // A count of zero hides the counter instead of showing "0".
        if (content.getCommentCount() == 0) {
            tv_video_comment_num.setVisibility(View.GONE);
        } else {
            tv_video_comment_num.setVisibility(View.VISIBLE);
            ViewUtils.setDrawableThemeColor(context, tv_video_comment_num, 2, 0);
            tv_video_comment_num.setText(content.getCommentCount() + "");
        }
        dainzan.setText(content.getTopCount() + "");
        // The view count and its frame are shown only when the content allows it.
        if (content.isShowViewLook()) {
            tv_video_look_num.setText(content.getPlayCountLook() + "");
            frg_lookview.setVisibility(View.VISIBLE);
        } else {
            frg_lookview.setVisibility(View.GONE);
        }

        TemplateStyle templateStyle = content.getTemplateStyle();
        // With no template style, both sections keep their current visibility.
        if (templateStyle != null) {
            //是否支持描述
            if (templateStyle.isSupportDescription()) {
                lin_webView.setVisibility(View.VISIBLE);
            } else {
                lin_webView.setVisibility(View.GONE);
            }
            //是否支持相关视频
            if (templateStyle.isSupportRelatedVideo()) {
                lin_videorelative.setVisibility(View.VISIBLE);
            } else {
                lin_videorelative.setVisibility(View.GONE);
            }
        }
        tv_title.setText(content.getTitle());
        tv_day.setText(Utils.cutDate(content.getPublishTime()));
        ViewUtils.ShowSource(content, tv_source);
    }

    /**
     * 查看全部
     *
     * @param view
     */
    @Event({R.id.video_detail_showall_intro_btn})
    private void showIntro(View view) {
        // First tap: isOpen is false, so the up icon is shown and up to 100 lines are allowed; the
        // second tap returns to 3 lines.
        if (!isOpen) {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_expand_up);
            video_detail_intro.setMaxLines(desTotoalCount);
        } else {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_expand);
            video_detail_intro.setMaxLines(3);
        }
        isOpen = !isOpen;
    }

    /**
     * 初始化收藏点数据
     */
    private void initContentCollectState() {
        try {
            boolean isCollect = false;
            // Collected means HistoryDao has a user-collection record keyed by content_id; if the
            // lookup throws, the icon is not changed.
            if (historyDao.getOneUserCollection(content_id) != null) {
                isCollect = true;
            }
            setCollectBackg(isCollect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCollectBackg(boolean isTop) {
        if (isTop) {
            collect.setImageResource(R.drawable.con_btn_collected_normal);
        } else {
            collect.setImageResource(R.drawable.con_btn_collect_normal);
        }
    }


    @Event(R.id.video_detail_share_btn)
    private void onShareClick(View view) {
        onShareClick();
    }

    private void onShareClick() {
        if (content != null) {
            OpenHandler.openShareDialog(VideoDetailOneActivity.this, content, 0);
        }
    }

    @Event(R.id.video_detail_collect_btn)
    private void onCollectClick(View view) {
        onCollectClick();
    }

    /**
     * Toggles the collection. content_id is written onto content before saving so the stored
     * record matches the key that getOneUserCollection and deleteCollection use.
     */
    private void onCollectClick() {
        // 已收藏则取消收藏
        if (historyDao.getOneUserCollection(content_id) != null) {
            historyDao.deleteCollection(content_id);
            setCollectBackg(false);
            showToast("取消收藏");
        } else {
            content.setContentId(content_id);
            historyDao.saveVedio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    @Event(R.id.iv_detail_common)
    private void onCommentClick(View view) {
        onCommentClick();
    }

    private void onCommentClick() {
        if (content == null) {
            return;
        }
        OpenHandler.openCommentActivity(VideoDetailOneActivity.this, content);
    }

    @Event(R.id.iv_detail_dianzan)
    private void onZanClick(View view) {
        onZanClick();
    }

    private void onZanClick() {
        try {
            // TopHandler reports through onComplete. When isTop is true the label shows the
            // fetched count plus one, for example 12 becomes "13". Either way the icon is
            // refreshed from TopDao.
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean isTop) {
                    if (isTop) {
                        dainzan.setText("" + (content.getTopCount() + 1));
                    }
                    initContentZanState();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds its own content, separate from the activity's field. setContent stores it and calls
     * the page's setBody script, and the page then pulls the body through getBody.
     */
    class JSBridgeInterface extends JSTool {

        private Content content;

        public void setContent(Content content) {
            this.content = content;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public String getBody() {
            // Returns the fetched record's root JSON, so it needs setContent to have run first.
            return content.getRootJson();
        }

        @JavascriptInterface
        public void onClickContentLink(String id, String countID, String type) {
            if (!TextUtils.isEmpty(id)) {
                Content content = new Content();
                content.setId(Integer.valueOf(countID));
                content.setContentId(Integer.valueOf(id));
                content.setType(Integer.valueOf(type));
                content.setIsSpecialContent(isSpecialContent);
                OpenHandler.openContent(context, content);
            }
        }

        @JavascriptInterface
        public void onClickImage(String images, String imageItem, String index) {
            ArrayList<String> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(images)) {
                images = images.replace("[", "")
                        .replace("]", "")
                        .replace("\"", "")
                        .replace("\"", "");
                String[] list = images.split(",");
                for (int i = 0; i < list.length; i++) {
                    imageList.add(list[i]);
                }
            } else {
                imageList.add(imageItem);
            }
            OpenHandler.openImagesActivity(context, imageList, Integer.parseInt(index));
        }

        @JavascriptInterface
        public void onClickVideo(String videoItem) {
            L.i(TAG, "onClickVideo " + videoItem);
            // Opens the player with an empty first argument and the item string from the page.
            OpenHandler.openVideoPlayer(VideoDetailOneActivity.this, "", videoItem);
        }
    }

    /**
     * WebViewClient就是帮助WebView处理各种通知、请求事件的
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { // 开始加载url指向页面
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(300);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) { // 一个页面加载结束
            // Runs when the local page finishes; pushing content here makes sure the page's script
            // exists before setBody is called.
            super.onPageFinished(view, url);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(500);
            bridge.setContent(content);
            setTextSize();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) { // url即将跳转页面
            // Returns true for every URL, so the WebView never navigates itself; non-empty URLs
            // are opened in a separate web screen.
            if (!TextUtils.isEmpty(url)) {
                OpenHandler.openWeb(VideoDetailOneActivity.this, url);
            }
            return true;
        }
    }

    /**
     * WebChromeClient是辅助WebView处理JavaScript的对话框、网站图标、网站标题等
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) { // 可用于Activity显示标题。
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) { // 加载进度回调
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 加载字体大小
     */
    private void setTextSize() {
        // The stored zoom is a percentage, with 100 as the default when none is saved.
        int textSize = ConfigKeep.getTextZoom(100);
        settings.setTextZoom(textSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoPlay is set only when onPause found the player playing, so on return playback
        // resumes; a video that was already paused stays paused.
        if (content != null && autoPlay && getCurVodPlay() != null) {
            getCurVodPlay().onVideoResume();
        }
    }

    private boolean autoPlay = false;

    @Override
    public void onPause() {
        super.onPause();
        // Records whether playback was running so onResume resumes only what this pause stopped.
        if (this.getCurVodPlay() != null && this.getCurVodPlay().isInPlayingState()) {
            autoPlay = true;
            this.getCurVodPlay().onVideoPause();// 暂停
        } else {
            autoPlay = false;
        }
    }

    private void getEssListData() {
        // The fetched content's id is preferred and the intent's content_id is the fallback; on
        // error or empty parse the old list stays.
        int id = content_id;
        if (content != null) {
            id = content.getId();
        }
        Api.listContentByEssenceChannel(id, countId, isSpecialContent, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    List<Content> list = JsonParser.getColumnHomePageData2(result);
                    if (list != null) {
                        mList.clear();
                        mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void relatedContent() {
        int id = content_id;
        if (content != null) {
            id = content.getId();
        }
        // The colorful variant sends the content type with the id and fills the list from a
        // different parser.
        Api.relatedContent(id, content.getContentType(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 彩视相关视频的方法
                List<Content> mainList = JsonParser.getColumnHomePageData2ColorFul(result);
                // The list is replaced by whatever the parser returns.
                mList.clear();
                mList.addAll(mainList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Event(R.id.ll_common_publish)
    private void onClickPublishComment(View v) {
        onCommentClick();
    }

    /**
     * While a fullscreen player exists, every player call here goes to it instead of the windowed
     * one, so handlers act on the visible player.
     */
    private VodVideoPlayer getCurVodPlay() {
        if (vodVideoPlayer != null && vodVideoPlayer.getFullWindowPlayer() != null) {
            return (VodVideoPlayer) vodVideoPlayer.getFullWindowPlayer();
        }
        return vodVideoPlayer;
    }

    /**
     * The player is set up again on every load; playback starts at once only when the model has
     * a non-empty path.
     */
    private void initVodPlayerModel(VodVideoModel model) {
        // Called on each load with the first stream. A blank center-cropped thumbnail is set, and
        // playback is set up and started only when the path is non-empty. Listeners are attached
        // again each time.
        if (model != null) {
            model.getThumb();
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 设置封面
            getCurVodPlay().setThumbImageView(imageView);
            if (!TextUtils.isEmpty(model.getPath())) {
                getCurVodPlay().setUp(model);
                getCurVodPlay().startPlayLogic();// 立即播放
            }
            // 中央开始监听
            getCurVodPlay().centerStartListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getCurVodPlay().startPlayLogic();// 立即播放
                }
            });
            // 分享
            getCurVodPlay().getShareView().setVisibility(View.GONE);
            getCurVodPlay().getShareView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });
            // 关闭全屏切换动画
            getCurVodPlay().setShowFullAnimation(false);
            getCurVodPlay().getBackButton().setVisibility(View.GONE);
            getCurVodPlay().getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is finished first, then the current player, windowed or
                    // fullscreen, is released.
                    finish();
                    if (getCurVodPlay() != null) {
                        getCurVodPlay().release();
                    }
                }
            });
            // 全屏按钮
            getCurVodPlay().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCurVodPlay().startWindowFullscreen(context, true, true);
                }
            });
        }
    }

    /**
     * Created once in init; clearing the container first keeps a single player in it.
     */
    private void initVodPlayer() {
        vodVideoPlayer = new VodVideoPlayer(context);
        if (rlVideoContainer != null) {
            rlVideoContainer.removeAllViews();
            rlVideoContainer.addView(vodVideoPlayer);
        }
    }

    private void addOrUpdateHistory() {
        try {
            // The true flag marks a history record, as opposed to the false used for collections;
            // exceptions are only logged.
            historyDao.saveVedio(true, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initStatusBar() {
        // White status bar with dark icons to match the light top bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
    }
}
