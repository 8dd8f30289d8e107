/*
 * Shows one audio item: it reads the item from the launching intent, fetches its full record over
 * the network, starts playing its first audio stream through the shared AudioPlayer singleton and
 * renders the body in a WebView loaded from a bundled html template. When the page finishes
 * loading, the inner bridge receives the fetched Content and pushes body, subscribe and like state
 * into the page. The page calls back through the methods exposed under the name "java" for likes,
 * shares, ads, images, votes and comment actions. Player events drive the seek bar, time labels
 * and play button. The native buttons handle collect, like, share and comment, backed by local
 * DAOs.
 */
package com.tj.shz.ui.audio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Segment;
import com.tj.shz.bean.Stream;
import com.tj.shz.bean.TopComment;
import com.tj.shz.bean.User;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.TopCommentDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.avplayer.audio.AudioPlayer;
import com.tj.shz.ui.avplayer.audio.AudioPlayerEventListener;
import com.tj.shz.ui.avplayer.model.AudioModel;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.handler.MediaSubHandler;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.share.ShareActivity;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;
import com.tj.shz.utils.L;
import com.tj.shz.utils.TimeUtils;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

/**
 * 音频详情页，正文由 html 模板展示
 */
public class AudioDetailSaActivity extends BaseActivityByDust implements AudioPlayerEventListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Its max is set to the track's total position and its progress to the published position;
     * both come from AudioPlayer and use the same unit.
     */
    SeekBar sbProgress;
    ImageView ivAudioPlayPause;
    /**
     * True while the user holds the seek bar thumb, so player progress updates do not move it
     * under the finger.
     */
    private boolean isDraggingProgress;
    /**
     * Progress value at the last time-label refresh, used to limit label updates to steps of at
     * least one second.
     */
    private int mLastProgress;
    TextView tvTimeCurrent;
    TextView tvTimeTotal;
    WebView wv;
    private TextView btnCommentPublish;
    private ImageView btnComment;
    private ImageView btnCollect;
    private ImageView btnBottomShare;
    private ImageView ivShare;
    private ImageView ivCollect;
    private ImageView ivComment;
    private ImageView ivLike;
    private ImageView back;
    private ImageView ivAudioBg;
    private TextView commentNumber;
    private TextView tvCommentNumber;
    private TextView tvAudioTitle;
    private TextView tvAudioDate;
    private TextView tvAudioLookNum;
    private TextView tvAudioLabel;
    private boolean isSpecialContent = false;
    // 内容的多彩标记
    private boolean isColorFulIs = false;
    /**
     * Local asset page that every load of the WebView starts from; the body is filled in
     * afterwards through the bridge.
     */
    public String base_template_uri = "file:///android_asset/detail_news/0001.html";
    /**
     * Full record returned by the server; null until the fetch succeeds, and every click handler
     * that needs content returns early while it is null.
     */
    private Content netContent;
    /**
     * The lightweight item passed in the intent, used only to build the fetch request.
     */
    private Content intentContent;
    private int content_id;
    private int countId;
    /**
     * Last vote response, kept so the page can read it again through getVoteResult.
     */
    private String voteResultJson;
    /**
     * Last batch of extra comment replies, kept so the page can read it again through
     * getMoreCommentReply.
     */
    private String commentMoreJson;
    private RelativeLayout loadingLayout;
    // 评论是否置顶的集合
    private List<TopComment> topComments;

    @Override
    protected int getLayout() {
        return R.layout.activity_audio_detail_sa;
    }

    @Override
    protected void initEventAndData() {

        // The player is a process-wide singleton, so this screen registers as a listener here and
        // must unregister in onDestroy.
        AudioPlayer.getInstance().init(this);//初始化播放实例
        AudioPlayer.getInstance().addOnPlayEventListener(this);

        sbProgress = (SeekBar) findViewById(R.id.sb_audio);
        ivAudioPlayPause = (ImageView) findViewById(R.id.iv_audio_play_pause);
        tvTimeCurrent = (TextView) findViewById(R.id.tv_time_current);
        tvTimeTotal = (TextView) findViewById(R.id.tv_time_total);
        wv = (WebView) findViewById(R.id.wv);
        btnCommentPublish = (TextView) findViewById(R.id.btn_comment_publish);
        btnComment = (ImageView) findViewById(R.id.btn_comment);
        commentNumber = (TextView) findViewById(R.id.comment_number);
        btnCollect = (ImageView) findViewById(R.id.btn_collect);
        btnBottomShare = (ImageView) findViewById(R.id.btn_bottom_share);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivCollect = (ImageView) findViewById(R.id.iv_collect);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        tvCommentNumber = (TextView) findViewById(R.id.tv_comment_number);
        ivLike = (ImageView) findViewById(R.id.iv_like);
        back = (ImageView) findViewById(R.id.back);
        tvAudioTitle = (TextView) findViewById(R.id.tv_audio_title);
        tvAudioDate = (TextView) findViewById(R.id.tv_audio_date);
        tvAudioLookNum = (TextView) findViewById(R.id.tv_audio_looknum);
        ivAudioBg = (ImageView) findViewById(R.id.iv_audio_bg);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);


        sbProgress.setOnSeekBarChangeListener(this);
        ivAudioPlayPause.setOnClickListener(this);
        btnCommentPublish.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        btnCollect.setOnClickListener(this);
        btnBottomShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        back.setOnClickListener(this);
        ivLike.setOnClickListener(this);

        // Fields set by initContent are read by loadData, so the two must run in this order.
        initContent(getIntent());
        loadData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the item ids and reloads everything, including the WebView
        // template, for the new item.
        initContent(intent);
        loadData();
    }

    private void initContent(Intent intent) {
        // Leaves the previous ids in place when the extra is missing.
        intentContent = (Content) intent.getSerializableExtra("content");

        if (intentContent != null) {
            content_id = intentContent.getId();
            countId =intentContent.getCountID();
            isSpecialContent = intentContent.isSpecialContent();
            isColorFulIs = intentContent.isColorfurFlag();
        }
    }

    /**
     * Runs only after a successful fetch, so netContent is already set when onPageFinished hands
     * it to the bridge.
     */
    private void initWebView() {
        WebSettings webSettings = wv.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false); // 防止双击放大
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(true); // Wide-view viewport.
        webSettings.setLoadWithOverviewMode(true);
        // A fresh bridge is created on every call, and the field is replaced, so later
        // native-to-page calls go to the newest one.
        bridge = new JSBridgeInterface(this, wv);
        wv.addJavascriptInterface(bridge, "java");
        wv.setWebViewClient(new MyWebViewClient());
        wv.setHorizontalScrollBarEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        String base_url = base_template_uri;
        wv.loadUrl(base_url);
    }

    private JSBridgeInterface bridge;

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground, because the shared player
        // would otherwise keep playing.
        AudioPlayer.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AudioPlayer.getInstance().stop();
        // Removing the listener stops the singleton player from calling back into a finished
        // activity.
        AudioPlayer.getInstance().removeOnPlayEventListener(this);

        if (wv != null) {
            wv.getSettings().setJavaScriptEnabled(false);
            // 清除历史记录
            wv.clearHistory();
            wv.removeAllViews();
            wv.destroy();
        }
        if (bridge != null) {
            // Asks the page to stop any media it is playing.
            bridge.stopMedia();
        }
    }

    private void loadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        try {
            // Liked-comment records are read before each request so that getBody can mark liked
            // comments; on a database error the previous list stays.
            topComments = new TopCommentDao().queryAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        try {
            // The colorful flag, ids, special flag and the intent's from-flag all select which
            // server record is returned.
            Api.getAudionContentById(isColorFulIs, content_id, countId, isSpecialContent, intentContent.getFromFlag(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    netContent = JsonParser.getAudionContentById(s);
                    if (netContent != null) {
                        // The server copy does not carry these two local flags, so they are copied
                        // over from the intent values.
                        netContent.setIsSpecialContent(isSpecialContent);
                        netContent.setColorfurFlag(isColorFulIs);
                        // Playback starts before the page loads, in parallel with rendering.
                        playAudioStream(netContent);
                        initWebView();
                        updateTitle();
                        updateCommentNum();
                        updateTopState();
                        updateCollectState();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Both error and finish hide the loading layer, so it disappears on any
                    // outcome; a parse that yields null also just hides it.
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {
                    loadingLayout.setVisibility(View.GONE);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shows the pressed like icon only when TopDao holds a record matching this content; any
     * exception leaves the icon as it was.
     */
    private void updateTopState() {
        try {
            if (netContent == null) {
                return;
            }
            TopDao dao = new TopDao();
            if (dao.exist(netContent.toTop())) {
                ivLike.setImageResource(R.mipmap.video_btn_like_press);
            } else {
                ivLike.setImageResource(R.mipmap.video_btn_like_normal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitle() {
        if (netContent == null) {
            return;
        }
        tvAudioTitle.setText(netContent.getTitle());
        // The server publish time is reformatted by Utils before display.
        tvAudioDate.setText(Utils.transferFormat2(netContent.getPublishTime()));
        if (netContent.isShowViewLook()) {
            // The label is the prefix string, the count and the unit string joined in that order.
            String playCountLook = getResources().getString(R.string.look_num_view) + netContent.getPlayCountLook() + getResources().getString(R.string.look_num_dw);
            tvAudioLookNum.setText(playCountLook);
            tvAudioLookNum.setVisibility(View.VISIBLE);
        } else {
            tvAudioLookNum.setVisibility(View.GONE);
        }
    }

    //播放第一个分段的第一个音频流
    private void playAudioStream(Content content) {
        if (content == null) {
            return;
        }
        List<Segment> segments = content.getSegments();
        if (segments != null && segments.size() > 0) {
            Segment segment = segments.get(0);
            if (segment != null) {
                List<Stream> streamList = segment.getStreamList();
                if (streamList != null && streamList.size() > 0) {
                    Stream stream = streamList.get(0);
                    if (stream != null) {
                        AudioModel model = new AudioModel();
                        model.setPath(stream.getPlayUrl());
                        AudioPlayer.getInstance().play(model);
                    }
                }
            }
        }
    }

    /**
     * 切换音乐
     */
    public void OnChangeMusic() {
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        long currentPosition = audioPlayer.getCurrentPosition();
        long totalPosition = audioPlayer.getTotalPosition();

        if (totalPosition > 0) {

            sbProgress.setProgress((int) currentPosition);
            sbProgress.setMax((int) totalPosition);

            // Reset so that the first progress update of at least one second refreshes the
            // current-time label, which is set to zero here.
            mLastProgress = 0;
            tvTimeCurrent.setText("00:00");
            tvTimeTotal.setText(TimeUtils.stringForTime2((int) totalPosition));

        }
    }

    /**
     * 切换播放状态
     */
    public void onChangeUI() {
        /**
         * 设置播放暂停按钮的图式
         */
        AudioPlayer audioPlayer = AudioPlayer.getInstance();
        // A preparing track already shows the pause icon, so a tap during buffering still routes
        // to playPause.
        if (audioPlayer.isPlaying() || audioPlayer.isPreparing()) {
            ivAudioPlayPause.setImageResource(R.mipmap.video_pause);
        } else {
            ivAudioPlayPause.setImageResource(R.mipmap.icon_on);
        }
    }

    /**
     * 切换进度条
     */
    public void onChangeProgress(int progress) {
        if (!isDraggingProgress) {
            sbProgress.setProgress(progress);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sbProgress) {
            // SECOND_IN_MILLIS is 1000, so with mLastProgress at 3000 a progress of 3500 leaves
            // the label unchanged and 4000 updates it and stores 4000.
            if (Math.abs(progress - mLastProgress) >= DateUtils.SECOND_IN_MILLIS) {
                tvTimeCurrent.setText(TimeUtils.stringForTime2(progress));
                mLastProgress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            isDraggingProgress = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            isDraggingProgress = false;
            AudioPlayer audioPlayer = AudioPlayer.getInstance();

            // Seeking is only sent when a track is loaded and playing or paused; otherwise the
            // thumb snaps back to zero.
            if (audioPlayer.isPlaying() || audioPlayer.isPausing()) {
                audioPlayer.seekTo(seekBar.getProgress());
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    // ************************************************
    // AudioPlayerEventListener 回调方法
    // ************************************************

    @Override
    public void onChange(AudioModel entry) {
    }

    @Override
    public void onPlayerStart() {

        // Set the bar range first, then the button icon, since both depend on the player state at
        // start.
        OnChangeMusic();
        onChangeUI();
    }

    @Override
    public void onPlayerPause() {
        onChangeUI();
    }

    @Override
    public void onPublish(long progress) {
        // The long position is narrowed to int to fit the SeekBar API.
        onChangeProgress((int) progress);
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onClick(View v) {
        // Paired ids (top bar and bottom bar variants) share one branch, so both copies of a
        // button behave the same.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_bottom_share:
            case R.id.iv_share:
                if (netContent == null) {
                    return;
                }
                OpenHandler.openShareDialog(this, netContent, 2);
                break;
            case R.id.btn_collect:
            case R.id.iv_collect:
                if (netContent == null) {
                    return;
                }
                try {
                    HistoryDao historyDao = new HistoryDao();
                    // A null lookup means not collected yet, so the tap saves and toasts,
                    // otherwise it deletes; the icons are then refreshed from the database.
                    if (historyDao.getOneUserCollection(netContent.getId()) == null) {
                        // addHistory uses this same saveNews call with true instead of false.
                        new HistoryDao().saveNews(false, netContent);
                        ToastUtils.showToast("收藏成功");
                    } else {
                        new HistoryDao().deleteCollection(netContent.getId());
                        ToastUtils.showToast("取消收藏");
                    }
                    updateCollectState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_comment:
            case R.id.iv_comment:
                if (netContent == null) {
                    return;
                }

                // The count id from the intent is written into the fetched content before it is
                // handed to the comment screens.
                netContent.setCountId(countId);
                OpenHandler.openCommentActivity(this, netContent);
                break;
            case R.id.btn_comment_publish:
                if (netContent == null) {
                    return;
                }

                netContent.setCountId(countId);
                OpenHandler.openCommentPublish(this, netContent, false);
                break;
            case R.id.iv_audio_play_pause://切换当前状态
                // Toggles playback; the icon changes later through onPlayerStart or onPlayerPause.
                AudioPlayer.getInstance().playPause();
                break;
            case R.id.iv_like:
                try {
                    if (netContent == null) {
                        return;
                    }
                    // On success the local like count is raised by one; in both cases the icon is
                    // re-read from TopDao rather than assumed.
                    TopHandler.handleTop(netContent, new CallbackInterface() {
                        @Override
                        public void onComplete(boolean success) {
                            if (success) {
                                netContent.setTopCount(netContent.getTopCount() + 1);
                            }
                            //更新文章的赞的状态
                            updateTopState();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Called from the bridge's setData each time the page finishes loading, so every load writes
     * the item to history; errors are only logged.
     */
    private void addHistory(Content content) {
        try {
            new HistoryDao().saveNews(true, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a login the login screen opens and nothing else changes.
     */
    private void subClick() {
        if (!User.getInstance().isLogined()) {
            OpenHandler.openUserLoginActivity(context);
        } else {
            // Status 1 from the handler means subscribed, any other status unsubscribed; the page
            // and netContent are both updated, and a failed toggle changes neither.
            MediaSubHandler.toggleSubscribe(netContent.getSelfChannelId(), new CallbackInterface1() {
                @Override
                public void onComplete(boolean success, int status) {
                    if (success) {
                        if (status == 1) {
                            if (bridge != null) {
                                bridge.changeWeMediaSubscribeStatus(1);
                            }
                            netContent.setIsSubscribe(true);
                        } else {
                            if (bridge != null) {
                                bridge.changeWeMediaSubscribeStatus(0);
                            }
                            netContent.setIsSubscribe(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * A count of zero hides both badges; any other count shows it as text in both.
     */
    private void updateCommentNum() {
        if (netContent == null) {
            return;
        }
        int commentCount = netContent.getCommentCount();
        if (commentCount == 0) {
            commentNumber.setVisibility(View.GONE);
            tvCommentNumber.setVisibility(View.GONE);
        } else {
            commentNumber.setVisibility(View.VISIBLE);
            commentNumber.setText(commentCount + "");
            tvCommentNumber.setVisibility(View.VISIBLE);
            tvCommentNumber.setText(commentCount + "");
        }
    }

    /**
     * Both collect buttons show the same icon, chosen by whether a collection record exists for
     * this id.
     */
    private void updateCollectState() {
        if (netContent == null) {
            return;
        }
        try {
            HistoryDao historyDao = new HistoryDao();
            if (historyDao.getOneUserCollection(netContent.getId()) == null) {
                btnCollect.setImageResource(R.drawable.news_collect);
                ivCollect.setImageResource(R.drawable.news_collect);
            } else {
                btnCollect.setImageResource(R.drawable.grarlly_collect);
                ivCollect.setImageResource(R.drawable.grarlly_collect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only tells the page when a like record exists; with no record the page keeps its template
     * default.
     */
    private void initTopStatus(Content content) {
        if (content == null) {
            return;
        }
        try {
            TopDao topDao = new TopDao();
            if (topDao.exist(content.toTop())) {
                if (bridge != null) {
                    bridge.setTopBg();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps link handling out of the WebView and passes content to the bridge once the template
     * has loaded.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any non-empty link clicked in the page opens in a separate web screen.
            if (!TextUtils.isEmpty(url)) {
                OpenHandler.openWeb(AudioDetailSaActivity.this, url);
            }
            // Returning true for every url stops the WebView from navigating away from the
            // template.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The template must finish loading before data is pushed, otherwise the page's
            // functions would not exist yet.
            if (netContent != null) {
                bridge.setContent(netContent);
            }
        }

    }

    /**
     * Holds its own copy of the content, set only by setContent; methods marked with
     * JavascriptInterface are callable from the page, the rest push data into it through invokeJs.
     */
    class JSBridgeInterface extends JSTool {
        private Content content;

        public void setContent(Content content) {
            this.content = content;
            // Storing and pushing happen together, so each page load receives the current content.
            setData();
        }

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public void onClickVideo(final String videoUrl) {
            L.i(BaseActivityByDust.TAG, "onClickVideo " + videoUrl);
            // The empty string is passed as the player's first argument, with the clicked url
            // second.
            OpenHandler.openVideoPlayer(AudioDetailSaActivity.this, "", videoUrl);
        }

        @JavascriptInterface
        public void onClickTop() {

            try {
                if (content == null) {
                    return;
                }
                // Same like flow as the native button, but on success the new count goes to the
                // page instead of the native icon.
                TopHandler.handleTop(content, new CallbackInterface() {
                    @Override
                    public void onComplete(boolean success) {
                        if (success) {
                            content.setTopCount(content.getTopCount() + 1);
                            setTop(content.getTopCount());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void onClickShareToWeiXin() {
            // Each share callback builds a ShareActivity for the current content and calls one
            // share method on it: the WeiXin callback shares to a friend chat (onShareToWeiXin)
            // and the Moments callback to the timeline (onShareToPengyouquan).
            ShareActivity activity = ShareActivity.newInstance(AudioDetailSaActivity.this.context, content);
            activity.onShareToWeiXin();
        }

        @JavascriptInterface
        public void onClickShareToMoments() {
            ShareActivity activity = ShareActivity.newInstance(AudioDetailSaActivity.this.context, content);
            activity.onShareToPengyouquan();
        }

        @JavascriptInterface
        public void onClickShareToQQ() {
            ShareActivity activity = ShareActivity.newInstance(AudioDetailSaActivity.this.context, content);
            activity.onShareToQQ();
        }

        @JavascriptInterface
        public void onClickShareToSina() {
            // Only builds the share object; no share method is called on it.
            ShareActivity activity = ShareActivity.newInstance(AudioDetailSaActivity.this.context, content);
        }

        @JavascriptInterface
        public void onClickShareToMore() {
            if (content == null) {
                return;
            }
            // Opens the general share dialog with the full content rather than a single target.
            OpenHandler.openShareDialog(AudioDetailSaActivity.this, content, 0);
        }

        @JavascriptInterface
        public void onClickAd() {
            // Uses the single ad on the content; a link is preferred, then ad text shown in a web
            // box, and neither does nothing.
            Ad ad = content.getAd();
            if (ad != null) {
                if (!TextUtils.isEmpty(ad.getLink())) {
                    OpenHandler.openWeb(AudioDetailSaActivity.this, ad.getLink());
                } else if (!TextUtils.isEmpty(ad.getAdText())) {
                    OpenHandler.openWebBox(AudioDetailSaActivity.this.context, ad.getTitle(), ad.getAdText());
                }
            }
        }

        @JavascriptInterface
        public void onClickImage(String networkImages, String imgurl, String imgid) {//1:网络图片列表，2：选中的图片路径，3：选中的图片ID
            ArrayList<String> imgs = new ArrayList<>();
            if (!TextUtils.isEmpty(networkImages)) {
                // Strips brackets and quotes so a list such as ["a.jpg","b.jpg"] becomes
                // a.jpg,b.jpg and splits into two entries.
                String all = networkImages.replace("[", "").replace("]", "").replace("\"", "").replace("\"", "");
                String[] split = all.split(",");
                for (int i = 0; i < split.length; i++) {
                    imgs.add(split[i]);
                }
            } else {
                imgs.add(imgurl);
            }
            // The image id is parsed as the start index; a non-numeric value throws
            // NumberFormatException.
            OpenHandler.openImagesActivity(AudioDetailSaActivity.this.context, imgs, Integer.parseInt(imgid));
        }

        public void setVoteResult(String s) {
            // Cached before being pushed, so the page can also pull it through getVoteResult.
            voteResultJson = s;
            invokeJs("setVoteResult", s);
        }

        @JavascriptInterface
        public String getVoteResult() {
            return voteResultJson;
        }

        @JavascriptInterface
        public void onClickTopComment(final String commentId) {
            if (content == null) {
                return;
            }
            // Comment ids are looked up in the fetched content; an unknown id does nothing.
            Comment commentById = content.getCommentById(commentId);
            if (commentById == null) {
                return;
            }
            // The colorful flag is copied onto the comment before the like request is made.
            commentById.setColoFulFlag(isColorFulIs);
            TopCommentHandler.handleTop(commentById, new ZanCallbackInterface() {
                @Override
                public void onComplete(boolean success, int topCount) {
                    if (success) {
                        // The count comes from the handler's callback, not from a local increment.
                        setCommentTop(commentId, topCount);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClickAd(String adId) {
            // A null or empty ad list does nothing.
            if (content.getAds() != null && content.getAds().size() > 0) {
                Ad ad = null;

                int index = 0;
                // Finds the last ad whose id equals the parsed id; with ads having ids 3 and 7,
                // "7" gives index 1, and an id with no match leaves index 0, so the first ad is
                // used.
                for (int i = 0; i < content.getAds().size(); i++) {
                    if (content.getAds().get(i).getId() == Integer.parseInt(adId)) {
                        index = i;
                    }
                }
                ad = content.getAds().get(index);

                if (ad != null) {
                    if (!TextUtils.isEmpty(ad.getLink())) {
                        OpenHandler.openWeb(AudioDetailSaActivity.this, ad.getLink());
                    } else if (!TextUtils.isEmpty(ad.getAdText())) {
                        OpenHandler.openWebBox(AudioDetailSaActivity.this.context, ad.getTitle(), ad.getAdText());
                    } else {
                        // An ad with neither link nor text opens the current content again.
                        OpenHandler.openContent(AudioDetailSaActivity.this.context, content);
                    }
                }
            }
        }

        @JavascriptInterface
        public void onClickWeMediaDetail() {
            if (content != null) {
                int channelId = content.getSelfChannelId();
                // Opens the detail screen for the content's own channel id.
                OpenHandler.openMediaDetail(AudioDetailSaActivity.this.context, channelId);
            }
        }

        @JavascriptInterface
        public void subscribeWeMedia() {
            if (content != null) {
                // Delegates to the activity's subClick, which handles login and updates the page
                // through this bridge.
                subClick();
            }
        }

        @JavascriptInterface
        public void onClickContentLink(String contentId, String id, String type) {
            // Only contentId is checked for emptiness; id and type are parsed with Integer.valueOf
            // and throw on non-numeric input.
            if (!TextUtils.isEmpty(contentId)) {
                Content content = new Content();
                content.setId(Integer.valueOf(id));
                content.setContentId(Integer.valueOf(contentId));
                content.setType(Integer.valueOf(type));
                // The new item inherits this screen's special-content flag.
                content.setIsSpecialContent(isSpecialContent);
                OpenHandler.openContent(AudioDetailSaActivity.this.context, content);
            }
        }

        @JavascriptInterface
        public void onClickReplyComment(String comment_id) {
            if (content != null) {
                // The numeric arguments are passed through unchanged to the publish screen.
                OpenHandler.openCommentPublish(AudioDetailSaActivity.this.context, content, comment_id, 1, 0);
            }
        }

        @JavascriptInterface
        public void onClickCommentImage(String images, String image, String index) {//1:网络图片列表，2：选中的图片路径，3：选中的图片ID
            // Only brackets are removed here, not quotes, so ["a","b"] splits into entries that
            // still carry their quote marks.
            String[] split = images.replace("[", "").replace("]", "").split(",");
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                arrayList.add(split[i]);
            }
            OpenHandler.openImagesActivity(AudioDetailSaActivity.this.context, arrayList, Integer.parseInt(index));
        }

        @JavascriptInterface
        public void onClickMoreCommentReply(final String commentId, String ids) {
            // The reply ids are sent as one string; the response is cached and pushed to the page
            // under the original comment id.
            Api.listCommentByCommentIds(ids, new CallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        setMoreCommentReply(commentId, s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void submitVote(final String ballotId, final String ballotOptionId, final String draw_raffleId) {
            // Without a login the login screen opens instead of voting.
            if (User.isAlreadyLogined()) {
                Api.addBallotData(User.getInstance().getUserId(), ballotId, ballotOptionId, new CallBack<String>() {
                    @Override
                    public void onWaiting() {
                        super.onWaiting();
                        // The progress dialog shown while waiting is dismissed in onFinished for
                        // both success and error.
                        AudioDetailSaActivity.this.showDialog("正在投票...");
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            // The code is read from the response separately from the filtered data
                            // object whose message is shown.
                            int code = JsonParser.addBallotData(s);
                            JSONObject jsonObject = JsonParser.filterData(s);
                            AudioDetailSaActivity.this.showToast(jsonObject.getString("message"));
                            // The page receives the filtered result whatever the code, so it can
                            // show failures as well.
                            setVoteResult(jsonObject.toString());
                            // Only code 1 shows the points toast and, when a raffle id was sent,
                            // requests a draw chance for this ballot.
                            if (code == 1) {
                                ToastUtils.showToastCustom(AudioDetailSaActivity.this.context.getString(R.string.vote_success), JsonParser.getPoints(s));
                                if (!TextUtils.isEmpty(draw_raffleId)) {
                                    ShakeChanceHandler.getDrawRaffleChance(AudioDetailSaActivity.this.context, Integer.parseInt(draw_raffleId), Integer.parseInt(ballotId), 3, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        ToastUtils.showToast("投票失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException e) {
                    }

                    @Override
                    public void onFinished() {
                        AudioDetailSaActivity.this.dismissDialog();
                    }
                });
            } else {
                OpenHandler.openUserLoginActivity(AudioDetailSaActivity.this.context);
            }
        }

        @JavascriptInterface
        public void onClickMoreComment() {
            OpenHandler.openCommentActivity(AudioDetailSaActivity.this, content);
        }

        @JavascriptInterface
        public void onClickRelatedContent(String newsId) {
            if (content == null) {
                return;
            }
            // Looks up the related item by its parsed id and copies the colorful flag onto it
            // before opening it.
            Content relatedContentById = content.getRelatedContentById(Integer.valueOf(newsId));
            relatedContentById.setColorfurFlag(isColorFulIs);
            OpenHandler.openContent(AudioDetailSaActivity.this.context, relatedContentById);
        }

        /**
         * Runs on each page load: it records history, fills the body, then sets subscribe and like
         * state in that order.
         */
        public void setData() {
            if (content == null) {
                return;
            }
            addHistory(content);
            // The body is sent as an empty string with a color value.
            invokeJs("setBody", "", "#228CDE");
            if (content.isSubscribe()) {
                // Maps the boolean subscribe flag to the page's 1 or 0 status.
                changeWeMediaSubscribeStatus(1);
            } else {
                changeWeMediaSubscribeStatus(0);
            }
            initTopStatus(content);
        }

        public void setCommentTop(String commentId, int topCount) {
            invokeJs("setCommentTop", commentId, topCount);
        }

        public void setMoreCommentReply(String commentId, String resultJson) {
            // Cached so the page can re-read the reply JSON through getMoreCommentReply.
            commentMoreJson = resultJson;
            invokeJs("setMoreCommentReply", commentId, resultJson);
        }

        @JavascriptInterface
        public String getMoreCommentReply() {
            return commentMoreJson;
        }

        public void changeWeMediaSubscribeStatus(int status) {
            invokeJs("changeWeMediaSubscribeStatus", status);
        }

        public void setTop(int topCount) {
            // Sends the new count and then switches the page's like button to its liked look.
            invokeJs("setTop", topCount);
            invokeJs("changedToTop");
        }

        public void setTopBg() {
            // Only switches the like look, without a count; used when a stored like record is
            // found.
            invokeJs("changedToTop");
        }

        @JavascriptInterface
        public String getBody() {
            // Returns the stored root JSON with an "isToped" flag (1 or 0) added to every entry of
            // "commentList", so the html template can draw each comment's like state. Reads from
            // topComments, which loadData fills from the local like records before each request.
            String rootJson = content.getRootJson();
            JSONObject rootObj = null;
            try {
                // A parse error is logged and rootObj stays null, or keeps its partly updated
                // state if the error comes later.
                rootObj = new JSONObject(rootJson);
                JSONArray commentList = rootObj.getJSONArray("commentList");
                for (int i = 0; i < commentList.length(); i++) {
                    JSONObject commentObj = commentList.getJSONObject(i);
                    String commentId = commentObj.getString("id");
                    if (topComments != null && topComments.size() > 0) {
                        // Each mismatch writes 0 until a match writes 1 and stops; with liked ids
                        // 5 and 9 and comment id 9, j=0 writes 0 and j=1 overwrites it with 1.
                        for (int j = 0; j < topComments.size(); j++) {
                            if (commentId.equals(topComments.get(j).getCommentId())) {
                                commentObj.put("isToped", 1);
                                break;
                            } else {
                                commentObj.put("isToped", 0);
                            }
                        }
                    } else {
                        commentObj.put("isToped", 0);
                    }
                    // Writes the changed object back at the same position in the array.
                    commentList.put(i, commentObj);
                }
                rootObj.put("commentList", commentList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("KL", rootObj.toString());
            return rootObj.toString();

        }

        public void stopMedia() {
            // Called from onDestroy so the page stops its own media together with the native
            // player.
            invokeJs("stopMedia");
        }
    }


}
