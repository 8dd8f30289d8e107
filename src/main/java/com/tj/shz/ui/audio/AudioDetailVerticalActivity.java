/*
 * Shows the detail screen for one audio item. The Content in the intent supplies the ids; loadData
 * fetches the full record, and on success setContent fills in the title, description, related list
 * and counts, the collect and like states are read, and a history entry is saved. The body text is
 * shown in a fresh WebView that loads a local HTML page; when that page finishes, the "java"
 * bridge asks it to run setBody, and the page can read the filtered response JSON through getBody.
 * Playback uses one MediaPlayer that is built on first play and prepared asynchronously. A Timer
 * task then polls it every 500 ms and posts the position and duration to the seek bar on the UI
 * thread. A new intent reuses the screen: initContent releases the player and loadData runs again.
 */
package com.tj.shz.ui.audio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.tj.shz.ui.audio.adapter.AudioRelGridviewAdapter;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AudioDetailVerticalActivity extends BaseActivityByDust {
    /**
     * Asset page loaded into each new body WebView by initWebView.
     */
    public static final String web_box_uri = "file:///android_asset/video_description.html";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    @ViewInject(R.id.iv_audio_puse)
    private ImageView ivPlayPause;//暂停按钮
    @ViewInject(R.id.iv_audio_play)
    private ImageView ivPlaybtnCenter;
    @ViewInject(R.id.audio_player_image)
    private RatioImageView ivAudioImage;
    @ViewInject(R.id.tv_audio_totaltime)
    private TextView mTotalTime;
    @ViewInject(R.id.tv_audio_currenttime)
    private TextView mCurrentTime;
    @ViewInject(R.id.progress_seekbar)
    private SeekBar mSeekBar;
    @ViewInject(R.id.tv_audio_comment_num)
    private TextView tv_audio_comment_num;
    @ViewInject(R.id.tv_audio_title)
    private TextView tvAudioTitle;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    private AudioRelGridviewAdapter audioRelGridviewAdapter;
    @ViewInject(R.id.webview)
    private WebView webView;
    @ViewInject(R.id.lin_description)
    private LinearLayout lin_description;//说明区
    @ViewInject(R.id.lin_relative)
    private LinearLayout lin_relative;//相关内容
    //============================正文=======================
    private WebView web;
    private WebSettings settings;
    /**
     * Recreated in every initWebView, so it is always bound to the body WebView currently on
     * screen.
     */
    private JSBridgeInterface bridge;
    /**
     * Raw response of the latest successful request. onFinished reads it for the points toast even
     * after a failure, when it still holds an earlier response or null.
     */
    private String json;
    /**
     * Parsed from the response by JsonParser.filterData and handed to the page as text by getBody.
     * If parsing throws, it keeps its previous value.
     */
    private JSONObject filterData;//获取正文内容
    @ViewInject(R.id.lin_webView)
    private LinearLayout lin_webView;//正文介绍区
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout; //加载中
    @ViewInject(R.id.title)
    private TextView tvTitle;//标题
    @ViewInject(R.id.audio_detail_collect_btn)
    private TextView collect;      //收藏
    private HistoryDao historyDao;

    @ViewInject(R.id.iv_detail_dianzan)
    private ImageView iv_detail_dianzan;
    @ViewInject(R.id.audio_detail_dianzan)
    private TextView dainzan;

    @ViewInject(R.id.center_img)
    private ImageView center_img;

    private TopDao topDao;
    //=============内容描述=============
    @ViewInject(R.id.video_detail_intro)
    private TextView video_detail_intro;
    @ViewInject(R.id.video_detail_showall_intro_btn)
    private ImageView video_detail_showall_intro_btn;
    /**
     * Whether the description is expanded; showIntro flips it on each tap.
     */
    private boolean isOpen;
    private boolean isShowComment = false;//是否显示评论
    private boolean isSpecialContent = false; //判断是否特别频道
    /**
     * Copied from the intent's Content together with countId. They feed the request and the
     * collection lookup, and keep their old values when an intent carries no content.
     */
    private int content_id;// 内容ID
    private int countId;
    private boolean isColorFulIs = false;
    private Content content;
    /**
     * Only read in onResume. With its initial false value, onResume does not start playback.
     */
    private boolean autoPlay = false;//是否自动播放

    /**
     * Full line count of the description, measured once in onPreDraw. It is 100 until measured and
     * is used as the max line count when the text is expanded.
     */
    private int desTotoalCount = 100;// 内容简述的总行数：默认100

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initContent(intent);
        loadData();
    }

    @Override
    protected void initEventAndData() {
        // init must run first because loadData reads content and its ids set by initContent. If
        // the intent had no content, content.getFromFlag() throws inside loadData's try block, the
        // error is only logged, and no request is sent.
        init();
        loadData();
    }

    private void init() {
        tvTitle.setText("");
        initContent(getIntent());
        setThemeDrawable();
        // Related items are listed vertically in the RecyclerView.
        LinearLayoutManager mRecyclerViewLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mRecyclerViewLayoutManager);
        audioRelGridviewAdapter = new AudioRelGridviewAdapter(this);
        mRecyclerView.setAdapter(audioRelGridviewAdapter);
        // Both DAOs must exist before a load succeeds, since the collect and like state checks run
        // from onSuccess.
        topDao = new TopDao();
        historyDao = new HistoryDao();
        mSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    private void setThemeDrawable() {
        // The new drawable takes the bounds of the current one so it is drawn in the same area of
        // the seek bar.
        Drawable drawable = getResources().getDrawable(R.drawable.seekbar_audio_style);
        drawable.setBounds(mSeekBar.getProgressDrawable().getBounds());
        mSeekBar.setProgressDrawable(drawable);
    }


    /**
     * Reads the Serializable "content" extra. When it is absent, content becomes null and the id
     * fields keep their previous values.
     */
    private void initContent(Intent intent) {
        Content newContent = (Content) intent.getSerializableExtra("content");
        this.content = newContent;
        if (newContent != null) {
            content_id = content.getId();
            countId = content.getCountID();
            isSpecialContent = content.isSpecialContent();
            isColorFulIs = content.isColorfurFlag();
        }
        // Runs on every new intent so audio from the previous item stops; the next play builds a
        // fresh player.
        resetMediaSeeKPlayer();
    }

    @Event(value = {R.id.ll_back_btn})
    private void onClickback(View view) {
        finish();
    }

    /**
     * 进入正文界面
     */
    private void initWebView() {
        // Called on each successful load, so the old body WebView is dropped and a new one with a
        // fresh bridge replaces it.
        lin_webView.removeAllViews();
        View inflate = View.inflate(context, R.layout.include_video_webview, null);
        web = (WebView) inflate.findViewById(R.id.webView_text);
        // Starts the page at 100 percent scale; with wide viewport and overview mode below, the
        // page fits the screen width.
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();
        //*****设置使用JavaScript*****
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        //*****不支持缩放*****
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        //自适应分辨率
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        bridge = new JSBridgeInterface(this, web);
        // Exposes the bridge to page script as the object named "java"; only its
        // @JavascriptInterface methods are callable from the page.
        web.addJavascriptInterface(bridge, "java");
        // Finishing this load triggers MyWebViewClient.onPageFinished, which pushes the content
        // and applies the text size.
        web.loadUrl(web_box_uri);
        lin_webView.addView(inflate);
    }

    /**
     * 设置正文字体大小
     */
    private void setTextSize() {
        int textSize = 100;
        // 100 is passed as the default to ConfigKeep.getTextZoom. The result is a percentage, e.g.
        // 120 makes body text 1.2 times larger. settings must already exist, so this only runs
        // after initWebView.
        textSize = ConfigKeep.getTextZoom(textSize);
        settings.setTextZoom(textSize);
    }

    /**
     * 获取详细数据
     */
    private void loadData() {
        try {
            // The loading view is shown before the request and hidden in onFinished, which runs
            // after success, error or cancel.
            loading_layout.setVisibility(View.VISIBLE);
            Api.getAudionContentById(isColorFulIs, content_id, countId, isSpecialContent, content.getFromFlag(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String jsons) {
                    json = jsons;
                    try {
                        // A parse failure is only logged, and getBody then serves whatever
                        // filterData held before.
                        filterData = JsonParser.filterData(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The server's record replaces the intent's Content. The special and colorful
                    // flags from the intent are copied back onto it so that later opens and
                    // collect saves keep them.
                    content = JsonParser.getAudionContentById(jsons);
                    if (content != null) {
                        GlideUtils.loaderImage(AudioDetailVerticalActivity.this, content.getImgUrl(), center_img);
                        tvTitle.setText(content.getTitle());
                        content.setIsSpecialContent(isSpecialContent);
                        content.setColorfurFlag(isColorFulIs);
                        // setContent runs before the state checks, and every successful load also
                        // saves a history entry through addHistory.
                        setContent();
                        initContentCollectState();
                        initContentZanState();
                        addHistory(content);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                }

                @Override
                public void onCancelled(CancelledException e) {
                }

                @Override
                public void onFinished() {
                    loading_layout.setVisibility(View.GONE);
                    // Shows the points that JsonParser.getPoints reads from the last response,
                    // after every request whatever its outcome.
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 资源获取后设置数据
     */
    private void setContent() {
        if (content != null) {
            initWebView();
            tvAudioTitle.setText(content.getTitle());
            String intro = "";//简述内容，默认无有内容
            if (TextUtils.isEmpty(intro)) {
                lin_description.setVisibility(View.GONE);
            } else {
                video_detail_intro.setText(Html.fromHtml(intro));
                lin_description.setVisibility(View.VISIBLE);
            }
            // 获取内容简述的总行数
            video_detail_intro.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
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
            // With a template style, related items show only if the style supports them and the
            // list is non-empty. Without a style, the list is also checked for null. Either way
            // the adapter is refilled and notified.
            TemplateStyle templateStyle = content.getTemplateStyle();
            if (templateStyle != null) {
                if (templateStyle.isSupportRelatedVideo() && content.getRelatedContents().size() > 0) {
                    lin_relative.setVisibility(View.VISIBLE);
                    List<Content> contents = content.getRelatedContents();
                    audioRelGridviewAdapter.setData(contents);
                    audioRelGridviewAdapter.notifyDataSetChanged();
                } else {
                    lin_relative.setVisibility(View.GONE);
                }
            } else {
                if (content.getRelatedContents() != null && content.getRelatedContents().size() > 0) {
                    lin_relative.setVisibility(View.VISIBLE);
                    List<Content> contents = content.getRelatedContents();
                    audioRelGridviewAdapter.setData(contents);
                    audioRelGridviewAdapter.notifyDataSetChanged();
                } else {
                    lin_relative.setVisibility(View.GONE);
                }
            }
            ViewUtils.setDrawableThemeColor(context, tv_audio_comment_num, 2, 0);
            // Counts are concatenated with "" so setText receives a String rather than an int
            // resource id.
            tv_audio_comment_num.setText(content.getCommentCount() + "");
            dainzan.setText(content.getTopCount() + "");
        }
    }

    @Event(value = {R.id.iv_audio_play})
    private void onClickPlay(View view) {
        if (content != null && content.hasSegments()) {
            Segment segment = content.getSegments().get(0);
            List<Stream> mStreams = segment.getStreamList();
            Stream mStream = mStreams.get(0);
            String purl = mStream.getPlayUrl();
            if (TextUtils.isEmpty(purl)) {
                showToast("没有播放资源");
                return;
            }
            if (isPrepared()) {
                mediaPlayer.start();
            } else {
                playAudio(purl);
            }
            ivPlayPause.setVisibility(View.VISIBLE);
            ivPlaybtnCenter.setVisibility(View.GONE);
        } else {
            showToast("暂无数据");
        }

    }

    /**
     * 初始化内容收藏状态
     */
    private void initContentCollectState() {
        try {
            // A stored collection row for content_id means the item is collected. Any exception is
            // logged and the button keeps its current background.
            boolean hasContent = historyDao.getOneUserCollection(content_id) != null;
            setCollectBackg(hasContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置收藏状态图片
     */
    private void setCollectBackg(boolean state) {
        if (state) {
            // The collected image is looked up by name through ViewUtils so it follows the theme;
            // the uncollected image is a fixed drawable.
            collect.setBackgroundResource(ViewUtils.getThemeImgResId(context, "con_btn_collected_normal"));
        } else {
            collect.setBackgroundResource(R.drawable.con_btn_collect_normal);
        }
    }

    /**
     * 初始化内容点赞状态
     */
    private void initContentZanState() {
        try {
            // Liked state is whether TopDao finds the Top record built from this content; errors
            // leave the icon as it is.
            setTopBackg(topDao.exist(content.toTop()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置点赞状态图片
     */
    private void setTopBackg(boolean state) {
        if (state) {
            iv_detail_dianzan.setBackgroundResource(ViewUtils.getThemeImgResId(context, "video_btn_like_press"));
        } else {
            iv_detail_dianzan.setBackgroundResource(R.drawable.video_btn_like_normal);
        }
    }

    @Event(value = {R.id.con_btn_share})
    private void onShareClick(View view) {
        onShareClick();
    }

    private void onShareClick() {
        if (content != null) {
            OpenHandler.openShareDialog(this, content, 0);
        }
    }

    @Event(value = {R.id.audio_detail_collect_btn})
    private void onCollectClick(View view) {
        onCollectClick();
    }

    /**
     * Toggles collection: an existing row is deleted; otherwise contentId is stamped onto content
     * and it is saved with false, where addHistory passes true for the same call.
     */
    private void onCollectClick() {
        if (content == null) {
            return;
        }
        boolean isCollection = historyDao.getOneUserCollection(content_id) != null;
        if (isCollection) {
            historyDao.deleteCollection(content_id);
            setCollectBackg(false);
            showToast("取消收藏");
        } else {
            content.setContentId(content_id);
            historyDao.saveAudio(false, content);
            setCollectBackg(true);
            showToast("收藏成功");
        }
    }

    @Event(value = {R.id.tv_audio_comment_num})
    private void onCommentClick(View v) {
        onCommentClick();
    }

    private void onCommentClick() {
        if (content == null) {
            return;
        }
        OpenHandler.openCommentActivity(this, content);
    }

    @Event(value = {R.id.audio_detail_dianzan})
    private void onZanClick(View v) {
        onZanClick();
    }

    private void onZanClick() {
        // TopHandler decides whether the like goes through. On success, the label shows the loaded
        // count plus one without changing content's own count; the icon is then re-read from
        // TopDao either way.
        try {
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean isDone) {
                    if (isDone) {
                        dainzan.setText((content.getTopCount() + 1) + "");
                    }
                    initContentZanState();
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Event(value = {R.id.iv_audio_puse})
    private void onClickPuse(View view) {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        ivPlaybtnCenter.setVisibility(View.VISIBLE);
        ivPlayPause.setVisibility(View.GONE);
    }

    /**
     * Null until the first play, and again after resetMediaSeeKPlayer releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set when preparation finishes and cleared on errors and new players. isPrepared() combines
     * it with a null check so the player is only queried in a prepared state.
     */
    private boolean isPrepared;
    private Dialog mDialog;//加载浮动框
    /**
     * Read by onBufferingUpdate; RefreshProgressTask declares a local with the same name that
     * shadows this field.
     */
    private int duration;//时长
    /**
     * Formatted duration written by the timer thread and shown as the current time when playback
     * completes.
     */
    private String totalTime;//总时长
    /**
     * True while the user drags the thumb. The timer skips its updates then, so the thumb is not
     * pulled back mid-drag.
     */
    private boolean isSeeking;
    /**
     * One timer per preparation, cancelled on the next onPrepared and in onDestroy.
     */
    private Timer mTimer;
    //播放语音进度条

    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) { // 开始拖动
            Log.e(TAG, "onStartTrackingTouch");
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) { // 停止拖动
            Log.e(TAG, "onStopTrackingTouch");
            isSeeking = false;
            // Seeks only after the timer has set a max, i.e. the duration in ms. Progress is
            // therefore in ms: with max 180000 and the thumb at half, seekTo(90000).
            if (seekBar.getMax() > 0 && mediaPlayer != null) {
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress);
                Log.e(TAG, "seekTo " + Utils.formatTime(progress));
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for both timer updates and drags, so the current time label follows the thumb
            // while dragging.
            String time = Utils.formatTime(progress);
            mCurrentTime.setText(time);
        }
    };

    private void initMediaPlayer() {
        // Cleared on every call so the player is treated as unprepared until onPrepared. The
        // player itself is built only once and keeps its listener.
        isPrepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new android.media.MediaPlayer();
            // Holds a partial wake lock during playback so the CPU keeps running with the screen
            // off.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // One listener object handles all six player events.
            MediaPlayerListener listener = new MediaPlayerListener();
            mediaPlayer.setOnPreparedListener(listener);//异步准备播放是否准备好
            mediaPlayer.setOnBufferingUpdateListener(listener);//监听缓冲加载状态
            mediaPlayer.setOnCompletionListener(listener);// 监听播放完毕
            mediaPlayer.setOnSeekCompleteListener(listener);//设置拖动播放该事件
            mediaPlayer.setOnErrorListener(listener);//监听是否播放出现错误
            mediaPlayer.setOnInfoListener(listener);//监听播放是否缓冲
        }
    }

    private void playAudio(String purl) {
        // Shows a non-cancelable dialog that stays until the timer sees the position pass 0 or an
        // error occurs. reset returns an existing player to idle so setDataSource is allowed.
        // prepareAsync returns at once, and onPrepared starts playback.
        try {
            mDialog = ProgressDialog.show(context, "", "正在加载音频,请稍候 ...");
            mDialog.setCancelable(false);
            Log.e(TAG, "play " + purl);
            initMediaPlayer();
            resetMediaPlayer();
            mediaPlayer.setDataSource(purl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // If any step throws, the dialog is closed and the error logged.
            dismiss();
            e.printStackTrace();
        }
    }

    public void resetMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * The labels are only reset when a player existed. release frees it, and nulling the field
     * makes the next play build a new one.
     */
    public void resetMediaSeeKPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            mCurrentTime.setText("00：00");
            mTotalTime.setText("00：00");
            mediaPlayer.release();
        }
        isPrepared = false;
        mediaPlayer = null;
    }

    public int getDuration() {
        // Returns 0 when not prepared, so the player's duration is never queried before
        // preparation.
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public boolean isPlaying() {
        return isPrepared() && mediaPlayer.isPlaying();
    }

    public boolean isPrepared() {
        return mediaPlayer != null && isPrepared;
    }

    public int getCurrentPosition() {
        return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void dismiss() {
        // Safe to call repeatedly: it closes only a dialog that exists and is showing.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }


    /**
     * 添加浏览历史
     */
    private void addHistory(Content content) {
        try {
            // Uses its own HistoryDao and saves with true; onCollectClick saves the same kind of
            // Content with false.
            HistoryDao historyDao = new HistoryDao();
            historyDao.saveAudio(true, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js监听事件
     */
    class JSBridgeInterface extends JSTool {

        private Content content;

        /**
         * Stores the content and then asks the page, through JSTool, to run its setBody function.
         */
        public void setContent(Content content) {
            this.content = content;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public String getBody() {
            // Returns the filtered response JSON as text, or "" before any successful parse.
            return filterData != null ? filterData.toString() : "";
        }

        /**
         * 打开内容详情图文/视频
         *
         * @param id 内容ID
         */
        @JavascriptInterface
        public void onClickContentLink(String id, String type, String videoType) {
            // Only id is checked for emptiness. type becomes the id, id the contentId and
            // videoType the type. Integer.valueOf throws NumberFormatException for non-numeric
            // text.
            if (!TextUtils.isEmpty(id)) {
                Content content = new Content();
                content.setId(Integer.valueOf(type));
                content.setContentId(Integer.valueOf(id));
                content.setType(Integer.valueOf(videoType));
                content.setIsSpecialContent(isSpecialContent);
                OpenHandler.openContent(context, content);
            }
        }

        /**
         * 查看图片
         */
        @JavascriptInterface
        public void onClickImage(String images, String imageUrl, String position) {
            // images is array-like text: brackets and quotes are stripped and the rest is split on
            // commas, e.g. ["a.jpg","b.jpg"] becomes a.jpg and b.jpg. An empty list falls back to
            // the single imageUrl, and position is parsed as the index to open at.
            ArrayList<String> imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(images)) {
                images = images.replace("[", "").replace("]", "").replace("\"", "").replace("\"", "");
                String[] arrlist = images.split(",");
                for (int i = 0; i < arrlist.length; i++) {
                    String src = arrlist[i];
                    imageUrls.add(src);
                }
            } else {
                imageUrls.add(imageUrl);
            }
            OpenHandler.openImagesActivity(context, imageUrls, Integer.parseInt(position));
        }

        /**
         * 查看视频
         */
        @JavascriptInterface
        public void onClickVideo(String videoUrl) {
            L.i(TAG, "onClickVideo " + videoUrl);
            OpenHandler.openVideoPlayer(AudioDetailVerticalActivity.this, "", videoUrl);
        }
    }


    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                OpenHandler.openWeb(AudioDetailVerticalActivity.this, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            // The page is ready at this point, so the bridge can call setBody; settings was set in
            // initWebView, so setTextSize can apply the zoom.
            bridge.setContent(content);
            setTextSize();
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

    /**
     * 音频播放监听
     */
    class MediaPlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            isPrepared = true;//准备完毕
            mp.start();//准备完毕开始播放
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer("ProgressTimer");
            mTimer.schedule(new RefreshProgressTask(), 0, 500);//定时刷新播放进度
        }

        /**
         * 音频缓冲更新
         */
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Scales the buffered percent to a position, e.g. 40 percent of 200000 gives 80000.
            // The result is only logged.
            int position = (int) ((percent / 100.0f) * duration);
            Log.e(TAG, "onBufferingUpdate " + percent + " " + position);
        }

        /**
         * 完毕监听
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.e(TAG, "onCompletion");
            //播放完毕
            ivPlayPause.setVisibility(View.GONE);
            ivPlaybtnCenter.setVisibility(View.VISIBLE);
            // Shows the last total time computed by the timer as the current time, so the label
            // reads as finished.
            mCurrentTime.setText(totalTime);
        }

        /**
         * 拖动完成回调事件
         */
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            Log.e(TAG, "onSeekComplete");
            // Seeking may leave buffering; marking prepared again keeps play and pause working
            // afterwards.
            isPrepared = true;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onError " + what + "  " + extra);
            ivPlaybtnCenter.setVisibility(View.VISIBLE);
            ivPlayPause.setVisibility(View.GONE);
            showToast("播放失败：" + what + " " + extra);
            dismiss();
            // reset puts the player back to idle, and with isPrepared false the next play goes
            // through playAudio again. Returning false also triggers onCompletion.
            isPrepared = false;//出错后重置播放器
            mp.reset();
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.e(TAG, "onInfo " + what + "  " + extra);
            // Buffering start leaves the state unchanged so pause and resume keep working.
            // Buffering end re-marks the player prepared.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START://视频源缓冲，仍保持已准备，暂停和播放照常生效
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    isPrepared = true;//视频源开始播放
                    break;
            }
            return false;
        }
    }

    /**
     * 播放进度
     */
    class RefreshProgressTask extends TimerTask {

        @Override
        public void run() {
            try {
                if (isPlaying() && !isSeeking) {
                    int currentPosition = getCurrentPosition();
                    // A position above 0 means audio is actually advancing, so the loading dialog
                    // is closed.
                    if (currentPosition > 0) {
                        dismiss();
                    }
                    int duration = getDuration();
                    final String currentTime = Utils.formatTime(currentPosition);
                    totalTime = Utils.formatTime(duration);
                    Log.e(TAG, "current: " + currentPosition + "   duration: " + duration);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSeekBar.setProgress(currentPosition);
                            mCurrentTime.setText(currentTime);
                            mTotalTime.setText(totalTime);
                            mSeekBar.setMax(duration);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before release so no tick queries a released player.
        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Does nothing before any content is known; playback restarts here only when autoPlay is
        // set.
        if (content == null) {
            return;
        }
        if (autoPlay) {
            onClickPlay(tvTitle);
        }
    }

    @Override
    public void onPause() {
        // Reuses the pause button handler; tvTitle is passed only as a placeholder view.
        onClickPuse(tvTitle);
        super.onPause();
    }

    @Event(value = {R.id.video_detail_showall_intro_btn})
    private void showIntro(View view) {
        if (!isOpen) {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_expand_up);
            video_detail_intro.setMaxLines(desTotoalCount);
        } else {
            video_detail_showall_intro_btn.setImageResource(R.mipmap.btn_expand);
            video_detail_intro.setMaxLines(3);
        }
        isOpen = !isOpen;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_detail_vertical;
    }
}
