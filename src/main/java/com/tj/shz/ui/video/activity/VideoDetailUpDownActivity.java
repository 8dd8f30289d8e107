/*
 * Shows one video's detail screen. The starting Content comes from the intent; getContent fetches
 * the full record and replaces it with the parsed result. The success callback fills the title,
 * counts and summary, starts the embedded VodVideoPlayer on the first stream, records history and
 * restores the like and collect icons from TopDao and HistoryDao. onFinished then loads the
 * related list into mList through one of two endpoints, chosen by colorfulIs. Every later action
 * (like, collect, share, comment, the optional WebView bridge) reads the shared content field, so
 * it sees the most recently parsed record.
 */
package com.tj.shz.ui.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.tj.shz.utils.ViewUtils;
import com.tj.tjplayer.video.vod.noraml.VodVideoModel;
import com.tj.tjplayer.video.vod.noraml.VodVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频播放类
 */
public class VideoDetailUpDownActivity extends BaseActivityByDust {

    public static final String TAG = VideoDetailUpDownActivity.class.getSimpleName();
    /**
     * Local asset page that initWebView loads; its scripts reach this activity through the bridge
     * registered under the name "java".
     */
    public static final String web_box_uri = "file:///android_asset/video_description.html";

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    /**
     * 是否是专题内容
     */
    private boolean isSpecialContent = false;

    /**
     * Raw response of the last successful content fetch, read in onFinished to show the points
     * toast; it stays at its earlier value (or null) when a request fails.
     */
    private String json;
    /**
     * Starts as the Content passed in the intent and is replaced by the parsed server record on
     * every successful fetch, so fields not in the response survive only where onSuccess copies
     * them back.
     */
    private Content content;
    private VodVideoPlayer vodVideoPlayer;
    private String playUrl;
    private HistoryDao historyDao;
    private WebView web;
    private JSBridgeInterface bridge;
    private WebSettings settings;
    private TopDao topDao;
    private RotateAnimation rotateAnimation;
    private RotateAnimation rotateAnimation1;

    //绑定的id
    private int content_id;
    /**
     * content_id and countId are copied from the intent's Content; a content_id of zero or less
     * makes getContent skip the request entirely.
     */
    private int countId;

    @ViewInject(R.id.tv_video_comment_num)
    private TextView tv_video_comment_num;

    //点击量查看
    @ViewInject(R.id.tv_video_look_num)
    private TextView tv_video_look_num;
    @ViewInject(R.id.frg_lookview)
    private FrameLayout frg_lookview;

    //收藏按钮
    @ViewInject(R.id.video_detail_collect_btn)
    private TextView collect;

    //点赞按钮
    @ViewInject(R.id.video_detail_dianzan)
    private TextView dainzan;

    @ViewInject(R.id.ll_video_player)
    private RelativeLayout rlVideoContainer;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;

    /**
     * 返回按钮
     */
    @ViewInject(R.id.ic_back)
    private View ic_back;

    /**
     * 视频简介
     */
    @ViewInject(R.id.lin_description)
    private LinearLayout lin_description;

    /**
     * 展开更多
     */
    private boolean isOpen;

    /**
     * 简介内容
     */
    @ViewInject(R.id.video_detail_intro)
    private TextView video_detail_intro;

    /**
     * 显示所有字的按钮
     */
    @ViewInject(R.id.video_detail_showall_intro_btn)
    private ImageView video_detail_showall_intro_btn;

    private boolean isShowall_intro = false;

    /**
     * 视频标题
     */
    @ViewInject(R.id.tv_video_title)
    private TextView tv_video_title;

    /**
     * 播放页面的标题
     */
    @ViewInject(R.id.top_rel)
    private RelativeLayout rlTopBar;

    /**
     * webView 父布局
     */
    @ViewInject(R.id.lin_webView)
    private LinearLayout lin_webView;

    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;

    /**
     * Sent with the content request and also picks the related-list source in onFinished:
     * relatedContent when true, getEssListData when false.
     */
    private boolean colorfulIs = false;

    private CorrelationVideosAdapter adapter;
    /**
     * Full measured line count of the summary, used when the intro is expanded; it stays 100 until
     * the first pre-draw pass measures the text.
     */
    private int desTotoalCount = 100;

    private boolean isTrue = false;

    /**
     * Backing list owned by the adapter; both list loaders clear and refill it in place, so the
     * adapter must keep this same instance.
     */
    ArrayList<Content> mList = new ArrayList<>();

    @ViewInject(R.id.lin_videorelative)
    private LinearLayout lin_videorelative;

    /**
     * Records in onPause whether playback was running, so onResume only restarts a video the user
     * was actually watching.
     */
    private boolean autoPlay = false;

    @Override
    protected void initStatusBar() {
        // White status bar with dark icons, so they stay readable on the light background.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_video_tv_detail_new;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    /**
     * Order matters: the player is built before getContent because the fetch callback calls
     * getCurVodPlay to set up the stream and would find no player otherwise.
     */
    private void init() {
        context = this;
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topDao = new TopDao();
        historyDao = new HistoryDao();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new CorrelationVideosAdapter(this, mList);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Reads the intent's Content first so content_id and the flags are set before the request
        // is built.
        initContent(getIntent());
        initVodPlayer();


        getContent();
    }

    /**
     * Only a non-null Content updates the ids and flags; an intent without the "content" extra
     * leaves the previous values, so a later getContent re-fetches the same video.
     */
    private void initContent(Intent data) {
        content = (Content) data.getSerializableExtra("content");
        if (content != null) {
            content_id = content.getId();
            countId = content.getCountID();
            isSpecialContent = content.isSpecialContent();
            colorfulIs = content.isColorfurFlag();
        }
    }

    /**
     * Object exposed to the page's JavaScript; Java pushes content with setContent and the page
     * calls back for the body and for link, image and video taps.
     */
    class JSBridgeInterface extends JSTool {

        public JSBridgeInterface(Activity context, WebView view) {
            super(context, view);
        }

        private Content content;

        /**
         * Stores the record, then calls the page's setBody function, which can pull the JSON
         * through getBody; the content must be set before the page asks for it.
         */
        public void setContent(Content content) {
            this.content = content;
            invokeJs("setBody");
        }

        @JavascriptInterface
        public String getBody() {
            return content.getRootJson();
        }

        @JavascriptInterface
        public void onClickContentLink(String title, String id, String contentID) {

            // The arguments are used as they stand: title is parsed as the content id, id as the
            // id and contentID as the type. A non-numeric value makes Integer.valueOf throw, and
            // nothing opens when title is empty.
            if (!TextUtils.isEmpty(title)) {

                Content data = new Content();
                data.setId(Integer.valueOf(id));
                data.setContentId(Integer.valueOf(title));
                data.setType(Integer.valueOf(contentID));
                data.setIsSpecialContent(isSpecialContent);
                OpenHandler.openContent(VideoDetailUpDownActivity.this.context, data);
            }
        }

        @JavascriptInterface
        public void onClickImage(String images, String position, String index) {
            ArrayList<String> imglist = new ArrayList<>();

            if (!TextUtils.isEmpty(images)) {
                // Strips brackets and quotes from an array-like string before splitting on commas,
                // e.g. ["a.jpg","b.jpg"] becomes a.jpg and b.jpg; with no images the position
                // argument is used as the single entry.
                images = images.replace("[", "").replace("]", "").replace("\"", "").replace("\"", "");
                String[] split = images.split(",");
                for (int i = 0; i < split.length; i++) {
                    imglist.add(split[i]);
                }

            } else {
                imglist.add(position);
            }
            // index is parsed as the starting image and throws on a non-numeric value.
            OpenHandler.openImagesActivity(VideoDetailUpDownActivity.this.context, imglist, Integer.parseInt(index));
        }

        @JavascriptInterface
        public void onClickVideo(String videourl) {
            L.i(TAG, "onClickVideo " + videourl);
            OpenHandler.openVideoPlayer(VideoDetailUpDownActivity.this, "", videourl);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initContent(intent);
        getContent();
    }

    private void initWebView() {
        // Clears any earlier WebView so repeated calls keep only one page and one bridge in the
        // layout.
        lin_webView.removeAllViews();
        View view = View.inflate(context, R.layout.include_video_webview, null);
        web = (WebView) view.findViewById(R.id.webView_text);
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
        bridge = new JSBridgeInterface(this, web);
        // JavaScript must be enabled before the bridge is useful; the page calls its methods
        // through the global name "java".
        web.addJavascriptInterface(bridge, "java");
        web.loadUrl(web_box_uri);

        lin_webView.addView(view);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // autoPlay is set only by onPause when the player was actually playing, so returning from
        // background resumes playback only in that case.
        if (content != null && autoPlay && getCurVodPlay() != null) {
            getCurVodPlay().onVideoResume();
        }

    }

    /**
     * Pauses whichever player is showing (full-window or embedded) and records whether it was
     * playing for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (getCurVodPlay() != null && getCurVodPlay().isInPlayingState()) {
            autoPlay = true;
            getCurVodPlay().onVideoPause();
        } else
            autoPlay = false;
    }

    /**
     * 获取实际内容数据
     */
    private void getContent() {
        try {
            // Guards against a missing or invalid id, for example when the intent carried no
            // Content and content_id is still 0.
            if (content_id <= 0)
                return;
            Api.getVideoContentById(colorfulIs, content_id, countId, isSpecialContent, content.getFromFlag(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    json = result;
                    // The flag is read from the old object before it is replaced, because the
                    // parsed record does not carry it.
                    int fromFlag = content.getFromFlag();

                    // Parsing may yield null; then content becomes null, the views keep their old
                    // values, and only onFinished's list loading runs.
                    content = JsonParser.getVideoContentById(result);
                    if (content != null) {
                        content.setFromFlag(fromFlag);
                        content.setColorfurFlag(colorfulIs);
                        content.setIsSpecialContent(isSpecialContent);

                        tv_video_title.setText(content.getTitle());
                        setContent();
                        initContentCollectState();
                        initContentZanState();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // Runs after success or failure alike: it hides the loader, shows the points
                    // toast from the last response, then loads the related list.
                    loading_layout.setVisibility(View.GONE);
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));

                    if (colorfulIs)
                        relatedContent();
                    else
                        getEssListData();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 初始化内容点赞状态
     */
    private void initContentZanState() {
        // Looks up the current content's like record in TopDao; if the lookup throws, the icon
        // keeps its current state.
        try {
            boolean top = topDao.exist(content.toTop());
            setTopBackg(top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTopBackg(boolean top) {
        if (top) {
            iv_detail_dianzan.setBackgroundResource(R.drawable.video_btn_like_press);
        } else {
            iv_detail_dianzan.setBackgroundResource(R.drawable.video_btn_like_normal);
        }
    }

    private void setContent() {
        initView();
        parsePlayInfo();
    }

    private void parsePlayInfo() {
        // Only the first stream of the first segment is played. History is saved whenever the
        // content has segments, even if no playable stream was found.
        if (content != null && content.hasSegments()) {
            //解析播放流
            List<Segment> segments = content.getSegments();
            if (segments != null && segments.size() > 0) {
                Segment segment = segments.get(0);
                if (segment != null) {
                    List<Stream> streamList = segment.getStreamList();
                    if (streamList != null && streamList.size() > 0) {
                        int total = streamList.size();
                        Stream stream = streamList.get(0);
                        if (segment != null) {
                            playUrl = stream.getPlayUrl();
                            initVodPlayerModel(new VodVideoModel(content.getTitle(), playUrl, " ", false));
                        }
                    }
                }
            }
            addOrUpdateHistory();
        }
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    private void initView() {
        // Counts come from the freshly parsed content; the like count shown here is the base
        // onZanClick adds one to.
        ViewUtils.setDrawableThemeColor(context, tv_video_comment_num, 2, 0);
        tv_video_comment_num.setText("" + content.getCommentCount());
        dainzan.setText("" + content.getTopCount());

        // With a template style, its flags decide whether the summary and related section appear.
        // Without one, the summary shows whenever it is non-empty and the related section always
        // shows.
        TemplateStyle style = content.getTemplateStyle();
        if (style != null) {

            if (style.isSupportDescription()) {
                if (TextUtils.isEmpty(content.getSummary()))
                    lin_description.setVisibility(View.GONE);
                else {
                    lin_description.setVisibility(View.VISIBLE);
                    video_detail_intro.setText(Html.fromHtml(content.getSummary()));
                }
            } else {
                lin_description.setVisibility(View.GONE);

            }

            if (style.isSupportRelatedVideo()) {
                lin_videorelative.setVisibility(View.VISIBLE);
            } else {
                lin_videorelative.setVisibility(View.GONE);
            }
        } else {
            String summary = content.getSummary();

            if (TextUtils.isEmpty(summary)) {
                lin_description.setVisibility(View.GONE);
            } else {
                video_detail_intro.setText(Html.fromHtml(summary));
                lin_description.setVisibility(View.VISIBLE);
            }

            lin_videorelative.setVisibility(View.VISIBLE);
        }

        // Measures the rendered summary once. Five lines, for example, set desTotoalCount to 5,
        // clamp to 3 and reveal the expand button; two lines fix the view at 2. Returning false
        // cancels only that first draw so the clamped layout is drawn next.
        video_detail_intro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {//重写预绘制监听
            @Override
            public boolean onPreDraw() {
                // Removed first so the measurement runs once per initView call; each later fetch
                // registers a fresh listener.
                video_detail_intro.getViewTreeObserver().removeOnPreDrawListener(this);

                desTotoalCount = video_detail_intro.getLineCount();
                if (video_detail_intro.getLineCount() > 3) {
                    video_detail_intro.setMaxLines(3);
                    video_detail_showall_intro_btn.setVisibility(View.VISIBLE);
                } else {
                    video_detail_intro.setLines(video_detail_intro.getLineCount());
                }
                return false;
            }
        });

        if (content.isShowViewLook()) {
            tv_video_look_num.setText("" + content.getPlayCountLook());
            frg_lookview.setVisibility(View.VISIBLE);
        } else
            frg_lookview.setVisibility(View.GONE);
    }

    @ViewInject(R.id.iv_detail_dianzan)
    private ImageView iv_detail_dianzan;

    @Event(R.id.video_detail_showall_intro_btn)
    private void showIntro(View view) {
        // Toggles between the full measured line count and three lines, swapping the arrow icon to
        // match the new state.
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
     * 初始化内容的收藏状态
     */
    private void initContentCollectState() {
        try {
            // Collection state is keyed by the intent's content_id, not by the parsed record's id.
            boolean exist = historyDao.getOneUserCollection(content_id) != null;
            setCollectBackg(exist);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCollectBackg(boolean exist) {
        if (exist) {
            collect.setBackgroundResource(R.drawable.con_btn_collected_normal);
        } else {
            collect.setBackgroundResource(R.drawable.con_btn_collect_normal);
        }
    }


    @Event(R.id.video_detail_share_btn)
    private void onShareClick(View view) {
        onShareClick();
    }

    private void onShareClick() {
        if (content != null)
            OpenHandler.openShareDialog(this, content, 0);
    }

    @Event(R.id.video_collect)
    private void onCollectClick(View view) {
        onCollectClick();
    }

    private void onCollectClick() {
        // Acts as a toggle on the stored collection. Before saving, it writes content_id into the
        // content's contentId so later lookups by content_id find it.
        if (historyDao.getOneUserCollection(content_id) != null) {
            historyDao.deleteCollection(content_id);
            setCollectBackg(false);
            showToast("取消收藏");
        } else {
            content.setContentId(content_id);
            // Passes false where addOrUpdateHistory passes true, so the same DAO call stores a
            // collection rather than a history entry.
            historyDao.saveVedio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    @Event(R.id.video_detail_comment_btn)
    private void onCommentClick(View view) {
        onCommentClick();
    }

    private void onCommentClick() {
        if (content == null) return;
        OpenHandler.openCommentActivity(this, content);
    }

    @Event(R.id.video_detail_zan_btn)
    private void onZanClick(View view) {
        onZanClick();
    }

    private void onZanClick() {
        try {
            // On success the label shows the fetched count plus one, e.g. 7 becomes 8, without
            // re-fetching; the icon is then refreshed from TopDao whether or not the call
            // succeeded.
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean status) {
                    if (status) {
                        dainzan.setText((content.getTopCount() + 1) + "");
                    }
                    initContentZanState();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 设置文字大小
     */
    private void setTextSize() {
        // 100 is handed to ConfigKeep.getTextZoom, and the value it returns becomes the WebView's
        // text zoom percentage.
        int mTextSizeIndex = 100;
        mTextSizeIndex = ConfigKeep.getTextZoom(mTextSizeIndex);
        settings.setTextZoom(mTextSizeIndex);
    }


    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation alpha1 = new AlphaAnimation(0, 1);
            alpha1.setDuration(300);

            super.onPageStarted(view, url, favicon);
        }

        /**
         * The page is ready only after loading finishes, so the content is pushed to the page and
         * the text zoom applied here.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation alpha = new AlphaAnimation(1, 0);
            alpha.setDuration(500);
            bridge.setContent(content);

            setTextSize();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link leaves this WebView and its bridge; it opens in the app's web screen.
            if (!TextUtils.isEmpty(url)) {
                OpenHandler.openWeb(VideoDetailUpDownActivity.this, url);
            }
            return true;
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    private void getEssListData() {
        // Starts from the intent's id and prefers the parsed content's id when a record exists, so
        // the request still goes out when parsing failed.
        int contentID = content_id;
        if (content != null)
            contentID = content.getId();

        Api.listContentByEssenceChannel(contentID, countId, isSpecialContent, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<Content> list;
                try {
                    list = JsonParser.getColumnHomePageData2(result);
                    // A null parse keeps the previous list on screen; parse exceptions are logged
                    // and also leave it unchanged.
                    if (list == null) {
                        return;
                    }


                    mList.clear();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void relatedContent() {
        int contentID = content_id;
        if (content != null)
            contentID = content.getId();
        // The request needs content's type, so without content nothing is asked.
        if (content == null)
            return;
        Api.relatedContent(contentID, content.getContentType(), new Callback.CommonCallback<String>() {
            List<Content> list;

            @Override
            public void onSuccess(String result) {
                list = JsonParser.getColumnHomePageData2ColorFul(result);
                // Replaces the whole list with the parsed result and redraws.
                mList.clear();
                mList.addAll(list);
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void initVodPlayer() {
        // The embedded player fills the container; any views already in it are removed first.
        vodVideoPlayer = new VodVideoPlayer(context);
        if (rlVideoContainer != null) {
            rlVideoContainer.removeAllViews();
            rlVideoContainer.addView(vodVideoPlayer);
        }
    }

    /**
     * Returns the full-window player while fullscreen is active, otherwise the embedded one, so
     * each control acts on the player the user sees.
     */
    private VodVideoPlayer getCurVodPlay() {
        if (vodVideoPlayer != null && vodVideoPlayer.getFullWindowPlayer() != null)
            return (VodVideoPlayer) vodVideoPlayer.getFullWindowPlayer();
        return vodVideoPlayer;
    }

    /**
     * 初始化播放器及模型
     *
     * @param model VodVideoModel
     */
    private void initVodPlayerModel(VodVideoModel model) {
        if (model != null) {
            String thumbUrl = model.getThumb();

            // A center-cropped thumbnail view is installed before setUp so the player has a cover
            // to show.
            ImageView imageView = new ImageView(context);

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            getCurVodPlay().setThumbImageView(imageView);

            // Playback starts at once only when the model has a non-empty path; the center button
            // can start it again later.
            if (!TextUtils.isEmpty(model.getPath())) {
                getCurVodPlay().setUp(model);
                getCurVodPlay().startPlayLogic();
            }

            getCurVodPlay().centerStartListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCurVodPlay().startPlayLogic();
                }
            });

            // The player's share view is hidden but still wired to the activity's share dialog.
            getCurVodPlay().getShareView().setVisibility(View.GONE);
            getCurVodPlay().getShareView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });

            //设置 不需要显示渐变过度的动画
            getCurVodPlay().setShowFullAnimation(false);

            getCurVodPlay().getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the activity first, then releases whichever player is current.
                    finish();
                    if (getCurVodPlay() != null) {
                        getCurVodPlay().release();
                    }
                }
            });

            getCurVodPlay().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCurVodPlay().startWindowFullscreen(context, true, true);
                }
            });
        }
    }

    /**
     * Saves the current content as a history entry (the true flag); failures are logged and do not
     * interrupt playback.
     */
    private void addOrUpdateHistory() {
        try {
            historyDao.saveVedio(true, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
