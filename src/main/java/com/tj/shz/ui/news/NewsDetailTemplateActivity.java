/*
 * Shows one news article in a WebView built from a bundled HTML template, and connects that page's
 * clicks and data requests to native screens, local databases and the server API. The Content from
 * the intent supplies the id and flags; requestData fetches the full article, chooses template 001
 * or 002 from the returned theme style, refreshes the collect and like icons and rebuilds the
 * WebView. On the first page-finished callback of each new WebView, MyWebViewClient gives the
 * content to JSBridgeInterface, applies the saved text zoom, checks vote and like state, and the
 * page then pulls its data through the bridge. Native code pushes later changes back with
 * invokeJs. The activity, the bridge and both web clients share the content, topComments,
 * voteResultJson, commentMoreJson and isFinished fields, and EventBus events can reopen settings
 * or trigger a refetch.
 */
package com.tj.shz.ui.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechError;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.TopComment;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.db.TopCommentDao;
import com.tj.shz.db.TopDao;
import com.tj.shz.event.CommentEvent;
import com.tj.shz.listener.CallBack;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.handler.MediaSubHandler;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.seepch.GetSynthesizerLister;
import com.tj.shz.ui.seepch.MTtsLisenterSpeechUtility;
import com.tj.shz.ui.setting.TextSizeSetupDialog;
import com.tj.shz.ui.share.ShareActivity;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSToolX5;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NewsDetailTemplateActivity extends BaseActivityByDust {

    public static final String EXTRA_CID = "cid";

    /**
     * 计数ID 列表中，每个新闻ID带的
     */
    public static final String EXTRA_COUNTID = "countID";

    /**
     * 专题内容标签
     */
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";

    private static final String TAG = NewsDetailTemplateActivity.class.getSimpleName();

    /**
     * Created again by every initWebView, so it is null until the first successful fetch; callers
     * check for null before pushing to the page.
     */
    private JSBridgeInterface bridge;

    /**
     * Replaced on each rebuild by a WebView inflated from the include layout; onDestroy detaches
     * and destroys it.
     */
    private WebView web;

    /**
     * Starts as the intent's Content and is replaced by the parsed server Content on each
     * successful fetch; the bridge keeps its own reference, set when the page finishes loading.
     */
    private Content content;

    @ViewInject(R.id.btn_collect)
    private ImageView favoriteBtn;

    @ViewInject(R.id.btn_zan)
    private ImageView zanBtn;

    @ViewInject(R.id.btn_comment_publish)
    private TextView btn_comment_publish;

    @ViewInject(R.id.btn_reload)
    private TextView reload;

    @ViewInject(R.id.progress_bar_top)
    private ProgressBar progressBar;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;

    @ViewInject(R.id.lin_webView)
    private LinearLayout lin_webView;

    @ViewInject(R.id.btn_bottom_share)
    private ImageView btn_bottom_share;

    @ViewInject(R.id.comment_number)
    private TextView comment_number;
    /**
     * Copied from the intent and stamped back onto each fetched Content and onto content links
     * opened from the page, so it survives replacement.
     */
    private boolean isSpecialContent = false;

    @ViewInject(R.id.btn_listenter)
    private ImageView btn_listenter;

    /**
     * 语音对象
     */
    private MTtsLisenterSpeechUtility mTtsLisenterSpeechUtility;

    private WebSettings settings;

    /**
     * Reloaded from the local database on every requestData; getBody uses it to mark which
     * comments the user has already liked.
     */
    private List<TopComment> topComments;

    /**
     * Holds the last JSON pushed through setVoteResult, so the page can also pull it back through
     * getVoteResult.
     */
    private String voteResultJson;

    /**
     * Holds the last reply list pushed through setMoreCommentReply, so the page can also pull it
     * back through getMoreCommentReply.
     */
    private String commentMoreJson;

    /**
     * Reset to false by initWebView and set to true after the first page-finished callback, so the
     * progress animation and data push run only once for each new WebView.
     */
    private boolean isFinished;
    /**
     * Passed to the content request and stamped onto fetched, related and comment objects before
     * they leave this screen.
     */
    private boolean isColorFulIs = false;

    private static final String ASSET_PATH = "file:///android_asset/";
    public String base_template_uri = ASSET_PATH + "detail_news/";
    /**
     * Empty until requestData picks a template; initWebView loads whatever value it holds.
     */
    public String news_template_uri = "";

    /**
     * Stays zero when the intent carried no Content, which makes requestData return without doing
     * anything.
     */
    private int cid;
    private int countId;

    /**
     * initContent must run before requestData, because the request reads cid, countId and
     * content.getFromFlag. The speech listener is a field initializer, so it already exists when
     * the speech utility is built here.
     */
    @Override
    protected void initEventAndData() {
        initContent(getIntent());
        requestData();
        EventBus.getDefault().register(this);
        mTtsLisenterSpeechUtility = new MTtsLisenterSpeechUtility(context, mTtsListener);
    }

    /**
     * The listener ignores the size it receives and calls setTextSize, which rereads the stored
     * zoom from ConfigKeep.
     */
    public void setTextType(){
        OpenHandler.openTextSizeSetupDialog(NewsDetailTemplateActivity.this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
            @Override
            public void onTextSizeSetupChange(int textSize) {
                setTextSize();
            }
        });
    }

    /**
     * When the extra is missing, content becomes null, but cid, countId and both flags keep their
     * earlier values.
     */
    private void initContent(Intent intent) {
        Content content = (Content) intent.getSerializableExtra("content");
        this.content = content;
        if (content != null) {
            cid = content.getId();
            countId = content.getCountID();
            isSpecialContent = content.isSpecialContent();
            isColorFulIs = content.isColorfurFlag();
        }
    }

    /**
     * Reuses this activity for a new article: it swaps in the new Content and fetches again, and
     * the WebView is rebuilt only if that fetch succeeds.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initContent(intent);
        requestData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_news_detail_template;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Stops speech first, then removes the WebView from its container before turning off
     * JavaScript, clearing history and destroying it, and finally unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        if (null != mTtsLisenterSpeechUtility) {
            mTtsLisenterSpeechUtility.stopSpeaking();
        }
        lin_webView.removeView(web);
        if (web != null) {
            web.getSettings().setJavaScriptEnabled(false);
            web.clearHistory();
            web.removeAllViews();
            web.destroy();
        }
        EventBus.getDefault().unregister(this);
        if (bridge != null) {
            bridge.stopMedia();
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // Cleared here so the first load of the new page runs the full setup in onPageFinished.
        isFinished = false;
        // Drops any earlier page so a reload or refetch leaves one WebView in the container.
        lin_webView.removeAllViews();
        View view = View.inflate(context, R.layout.include_video_x5_webview, null);
        web = (WebView) view.findViewById(R.id.webView_text);
        // Starts at 100 percent scale; zoom is switched off below, so text size changes go through
        // setTextZoom instead.
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();

        settings.setSavePassword(false);
        // Single-column layout with a wide viewport and overview mode makes the template fit the
        // screen width.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The bridge is registered as the page object "java" before loadUrl, so template scripts
        // can call it as soon as they run.
        bridge = new JSBridgeInterface(this, web);
        web.addJavascriptInterface(bridge, "java");
        web.loadUrl(news_template_uri);
        lin_webView.addView(view);
    }

    @Event(R.id.btn_back)
    private void onClickBack(View v) {
        finish();
    }

    //设置字体大小
    private void setTextSize() {
        // Reads the stored text zoom percentage, passing 100 to getTextZoom, and applies it;
        // settings exists only after initWebView, so this is called from the page-finished path
        // and from the text size dialog.
        int textSize = ConfigKeep.getTextZoom(100);
        settings.setTextZoom(textSize);
    }

    @Event(R.id.btn_comment_publish)
    private void onClickPublishComment(View v) {
        if (content == null) {
            return;
        }
        // The fetched Content replaces the intent's one, so the list's count ID is copied back
        // before the comment publish screen gets it.
        content.setCountId(countId);
        OpenHandler.openCommentPublish(this, content, false);
    }

    @Event(R.id.btn_comment)
    private void onClickComment(View v) {
        if (content == null) {
            return;
        }
        // Same count ID restore as for publishing, here before opening the comment list.
        content.setCountId(countId);
        OpenHandler.openCommentActivity(this, content);
    }

    @Event(R.id.btn_collect)
    private void onClickCollect(View v) {
        // Toggles the article in the local collection: save when no record exists for this id,
        // delete otherwise.
        if (content == null) {
            return;
        }
        // 同步到本地数据库
        try {
            if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
                HistoryDao historyDao = new HistoryDao();
                // saveNews gets false here and true in addHistory, which is the browsing-history
                // path.
                historyDao.saveNews(false, content);
                ToastUtils.showToast("收藏成功");
            } else {
                new HistoryDao().deleteCollection(content.getId());
                ToastUtils.showToast("取消收藏");
            }
            // The icon is reread from the database instead of being flipped, so it shows the
            // stored state even if the save or delete went wrong.
            initCollectState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.btn_zan)
    private void onClickZan(View v) {
        if (content == null) {
            return;
        }
        if (content == null) {
            return;
        }
        try {
            // TopHandler decides the like request; on success the local count goes up by one, and
            // the icon is refreshed from TopDao in both cases.
            TopHandler.handleTop(content, new CallbackInterface() {
                @Override
                public void onComplete(boolean success) {
                    if (success) {
                        content.setTopCount(content.getTopCount() + 1);
                    }
                    initZanState();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化点赞按钮状态
    private void initZanState() {
        // Shows the checked icon only when TopDao holds a record for this article's toTop form.
        try {
            if (content == null) {
                return;
            }
            TopDao topDao = new TopDao();
            boolean isToped = topDao.exist(content.toTop());
            if (isToped) {
                zanBtn.setImageResource(R.mipmap.news_zan_check);
            } else {
                zanBtn.setImageResource(R.mipmap.news_zan_no_check);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化收藏按钮状态
    private void initCollectState() {
        // Callers reach this only after content is set; a missing collection record shows the
        // plain icon.
        try {
            if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
                favoriteBtn.setImageResource(R.drawable.news_collect);
            } else {
                favoriteBtn.setImageResource(R.drawable.grarlly_collect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.btn_share)
    private void onClickShare(View v) {
        if (content == null) {
            return;
        }
        // Mode 1 is passed from the top bar; the bottom button passes 2 and the page's "more"
        // button passes 0.
        OpenHandler.openShareDialog(this, content, 1);
    }

    //底部分享
    @Event(R.id.btn_bottom_share)
    private void onClickBottomShare(View v) {
        if (content == null) {
            return;
        }
        OpenHandler.openShareDialog(this, content, 2);
    }

    @Event(R.id.btn_reload)
    private void onClickReload(View v) {
        requestData();
    }

    /**
     * Fetch path: exits at once when cid is not positive, shows the middle loading layout, hides
     * the reload button, loads liked comment ids from the database, then requests the article. On
     * success it replaces content, restores the flags, picks a template, refreshes icons, rebuilds
     * the WebView and updates the comment badge.
     */
    private void requestData() {
        if (cid <= 0) {
            return;
        }
        progressBarMiddle.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        try {
            topComments = new TopCommentDao().queryAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Read before the fetch because the parsed Content replaces this object; the value is
        // written back onto the new one.
        final int formFlag = content.getFromFlag();

        Api.getImageTextContentById(isColorFulIs, cid, countId, formFlag, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Content parsed = JsonParser.getImageTextContentById(result);
                if (parsed == null) {
                    // A failed parse shows the reload button, and the loading layout stays
                    // visible.
                    reload.setVisibility(View.VISIBLE);
                    return;
                }
                content = parsed;
                if (content != null) {
                    content.setColorfurFlag(isColorFulIs);
                    content.setIsSpecialContent(isSpecialContent);
                    content.setFromFlag(formFlag);
                    // A theme style that StyleType maps to 1 loads 001.html; every other value
                    // loads 002.html.
                    if (StyleType.typeTheme(JsonParser.getTemplateTheme(result).getStyle()) == 1) {
                        news_template_uri = base_template_uri + "001.html";
                    } else {
                        news_template_uri = base_template_uri + "002.html";
                    }
                    initCollectState();
                    initZanState();
                    initWebView();
                    // A count of 0 hides the badge; a count of 12 shows the text "12".
                    int count = content.getCommentCount();
                    if (count == 0) {
                        comment_number.setVisibility(View.GONE);
                    } else {
                        comment_number.setVisibility(View.VISIBLE);
                        comment_number.setText(count + "");
                    }
                    // Shows a toast built from the look_content string and the points the response
                    // reports.
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(result));
                    btn_comment_publish.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors only show the reload button; tapping it calls requestData again.
                reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                stopLoading();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //首次进入详情自动添加到浏览历史
    private void addHistory(Content content) {
        try {
            HistoryDao historyDao = new HistoryDao();
            historyDao.saveNews(true, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. Type 1 opens the text size dialog and type 2 copies the article's
     * share URL to the clipboard; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareActivityClicks(NewsDetialEvent model) {
        if (model == null) {
            return;
        }
        int type = model.getType();
        if (type == 1) {
            OpenHandler.openTextSizeSetupDialog(NewsDetailTemplateActivity.this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
                @Override
                public void onTextSizeSetupChange(int textSize) {
                    setTextSize();
                }
            });
        } else if (type == 2) {
            if (content == null) {
                return;
            }
            ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cbm.setText(content.getShareUrl() + "");
            Toast.makeText(NewsDetailTemplateActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 订阅/取消订阅自媒体
     */
    private void subClick() {
        if (!User.getInstance().isLogined()) {
            OpenHandler.openUserLoginActivity(context);
        } else {
            MediaSubHandler.toggleSubscribe(content.getSelfChannelId(), new CallbackInterface1() {
                @Override
                public void onComplete(boolean success, int states) {
                    if (success) {
                        if (states == 1) {
                            if (bridge != null) {
                                bridge.changeWeMediaSubscribeStatus(1);
                            }
                            content.setIsSubscribe(true);
                        } else {
                            if (bridge != null) {
                                bridge.changeWeMediaSubscribeStatus(0);
                            }
                            content.setIsSubscribe(false);
                        }
                    }
                }
            });
        }
    }

    //查看该用户是否已经投过票
    private void validateHasBallotOrNotByMember() {
        // The check runs only for a logged-in user with content loaded and a survey id above zero.
        int id = 0;
        if (content != null && User.isAlreadyLogined()) {
            id = content.getSurvey().getId();
        }
        if (id > 0) {
            Api.validateHasBallotOrNotByMember(id, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    int flag = JsonParser.addBallotData(result);
                    // When the server reports flag 2, the whole article JSON is pushed to the page
                    // as the vote result.
                    if (flag == 2) {//已经投过票
                        bridge.setVoteResult(content.getRootJson());
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; i equal to 1 refetches
     * the article, which also rebuilds the WebView on success.
     */
    @Subscribe
    public void onEventCommentThread(CommentEvent event) {
        if (1 == event.i) {
            requestData();
        }
    }

    @Event(R.id.btn_listenter)
    private void onClickListentere(View v) {
        if (content == null) {
            return;
        }
        // Speaks the title and body joined by the full-width stop: title "A" and text "B" become
        // "A。B". An empty title speaks the body alone, and empty text speaks nothing.
        String title = content.getTitle();
        String text = content.getText();
        if (!TextUtils.isEmpty(title)) {
            text = title + "。" + text;
        }
        if (!TextUtils.isEmpty(text)) {
            if (null != mTtsLisenterSpeechUtility) {
                mTtsLisenterSpeechUtility.spreak(text);
            }
        }
    }

    /**
     * Switches the listen button between the playing icon, while speaking or resumed, and the idle
     * icon, when paused or finished.
     */
    private GetSynthesizerLister mTtsListener = new GetSynthesizerLister() {
        @Override
        public void onSpeakBegin() {
            btn_listenter.setImageResource(R.mipmap.ic_newsdettial_audio_play);
        }

        @Override
        public void onSpeakPaused() {
            btn_listenter.setImageResource(R.mipmap.ic_newsdettial_audio_pre);
        }

        @Override
        public void onSpeakResumed() {
            btn_listenter.setImageResource(R.mipmap.ic_newsdettial_audio_play);
        }

        @Override
        public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {

        }

        @Override
        public void onCompleted(SpeechError arg0) {
            btn_listenter.setImageResource(R.mipmap.ic_newsdettial_audio_pre);
        }

        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

        }

        @Override
        public void onSpeakProgress(int arg0, int arg1, int arg2) {

        }
    };

    /**
     * 初始化置顶状态
     */
    private void initTopStatus(Content content) {
        // The argument is used only for the null check; the like lookup reads this.content.
        // Nothing is pushed when the article is not liked.
        if (content == null) {
            return;
        }
        try {
            TopDao topDao = new TopDao();
            boolean isToped = topDao.exist(this.content.toTop());
            if (isToped) {
                if (bridge != null) {
                    bridge.setTopBg();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * The methods marked with JavascriptInterface are callable by the page as window.java; the
     * others are called from native code and push to the page through invokeJs. Its content field
     * is separate from the activity's and is filled only by setContent.
     */
    class JSBridgeInterface extends JSToolX5 {
        private Content content;

        /**
         * Called from onPageFinished; setData right after it pushes the initial state to the
         * freshly loaded page.
         */
        public void setContent(Content content) {
            this.content = content;
            this.setData();
        }

        public JSBridgeInterface(Activity ctx, WebView Webview) {
            super(ctx, Webview);

        }

        @JavascriptInterface
        public void onClickVideo(String url) {
            // 如果当前文章是视频，播放视频
            L.i(NewsDetailTemplateActivity.TAG, "onClickVideo " + url);
            // Opens the native player with an empty first argument and the URL the page passes.
            OpenHandler.openVideoPlayer(NewsDetailTemplateActivity.this, "", url);
        }

        @JavascriptInterface
        public void onClickTop() {
            try {
                if (content == null) {
                    return;
                }
                // Liking from the page: on success the local count grows by one and setTop pushes
                // the new count and the liked style back to the page.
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
            if (StringUtil.isEmpty("YOUR_WX_APP_ID")) {
                ToastUtils.showToast("此功能正在开发中");
                return;
            }
            ShareActivity shareActivity = ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content);
            shareActivity.onShareToWeiXin();
        }

        @JavascriptInterface
        public void onClickShareToMoments() {
            if (StringUtil.isEmpty("YOUR_WX_APP_ID")) {
                ToastUtils.showToast("此功能正在开发中");
                return;
            }
            ShareActivity shareActivity = ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content);
            shareActivity.onShareToPengyouquan();
        }

        @JavascriptInterface
        public void onClickShareToQQ() {
            // Builds a share helper for the current content and starts the QQ share from it.
            ShareActivity shareActivity = ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content);
            shareActivity.onShareToQQ();
        }

        @JavascriptInterface
        public void onClickShareToSina() {
            ShareActivity.newInstance(NewsDetailTemplateActivity.this.context, content);
        }

        @JavascriptInterface
        public void onClickShareToMore() {
            if (content == null) {
                return;
            }
            // Mode 0 identifies the page's own share button to the dialog.
            OpenHandler.openShareDialog(NewsDetailTemplateActivity.this, content, 0);
        }

        @JavascriptInterface
        public void onClickAd() {
            // A link opens in the in-app browser; if there is no link, ad text opens in a text
            // box; with neither, nothing happens.
            Ad ad = content.getAd();
            if (ad != null) {
                if (!TextUtils.isEmpty(ad.getLink())) {
                    //广告链接
                    OpenHandler.openWeb(NewsDetailTemplateActivity.this, ad.getLink());
                } else if (!TextUtils.isEmpty(ad.getAdText())) {
                    //广告文本
                    OpenHandler.openWebBox(NewsDetailTemplateActivity.this.context, ad.getTitle(), ad.getAdText());
                }
            }

        }

        @JavascriptInterface
        public void onClickImage(String images, String imags1, String position) {
            // The page passes a JSON-like array string: ["a.jpg","b.jpg"] loses brackets and
            // quotes and splits into a.jpg and b.jpg. An empty string falls back to the single
            // image imags1. position must parse as an int, e.g. "1" opens the viewer at the second
            // image.
            ArrayList<String> imageList = new ArrayList<>();
            if (!TextUtils.isEmpty(images)) {
                images = images.replace("[", "");
                images = images.replace("]", "");
                images = images.replace("\"", "");
                images = images.replace("\"", "");
                String[] s = images.split(",");
                for (int i = 0; i < s.length; i++) {
                    imageList.add(s[i]);
                }
            } else {
                imageList.add(imags1);
            }
            //打开大图浏览器
            OpenHandler.openImagesActivity(NewsDetailTemplateActivity.this.context, imageList, Integer.parseInt(position));

        }

        /**
         * Stored before pushing so a page that reads getVoteResult later sees the same JSON.
         */
        public void setVoteResult(String content) {
            voteResultJson = content;
            invokeJs("setVoteResult", content);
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
            // Only comments present in the current Content can be liked; an unknown id returns
            // silently.
            final Comment comment = content.getCommentById(commentId);
            if (comment == null) {
                return;
            }
            comment.setColoFulFlag(isColorFulIs);
            // On success the handler's zan count is pushed to the page for that comment id.
            TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                @Override
                public void onComplete(boolean success, int zanCount) {
                    if (success) {
                        setCommentTop(commentId, zanCount);
                    }

                }
            });

        }

        @SuppressWarnings("SuspiciousMethodCalls")
        @JavascriptInterface
        public void onClickAd(String i) {
            if (content.getAds() != null) {
                // Picks the last ad whose id equals the parsed argument; with no match the index
                // stays 0. For ad ids [5, 7], "7" selects index 1 and "9" falls back to index 0.
                // An empty list opens nothing, and i must be numeric.
                int index = 0;
                if (content.getAds().size() > 0) {
                    for (int j = 0; j < content.getAds().size(); j++) {
                        if (content.getAds().get(j).getId() == Integer.parseInt(i)) {
                            index = j;
                        }
                    }
                    Ad ad = content.getAds().get(index);
                    if (ad != null) {
                        if (!TextUtils.isEmpty(ad.getLink())) {
                            //广告链接
                            OpenHandler.openWeb(NewsDetailTemplateActivity.this, ad.getLink());
                        } else if (!TextUtils.isEmpty(ad.getAdText())) {
                            //广告文本
                            OpenHandler.openWebBox(NewsDetailTemplateActivity.this.context, ad.getTitle(), ad.getAdText());
                        } else {
                            // An ad with neither link nor text reopens the current article through
                            // openContent.
                            OpenHandler.openContent(NewsDetailTemplateActivity.this.context, content);
                        }
                    }

                }
            }
        }

        @JavascriptInterface
        public void onClickWeMediaDetail() {
            if (content != null) {
                int channelId = content.getSelfChannelId();
                // Opens the media detail screen for this article's self channel id.
                OpenHandler.openMediaDetail(NewsDetailTemplateActivity.this.context, channelId);
            }
        }

        @JavascriptInterface
        public void subscribeWeMedia() {
            if (content != null) {
                subClick();
            }
        }

        @JavascriptInterface
        public void onClickContentLink(String contentId, String _id, String type) {
            // Only contentId is checked for emptiness; _id and type must also be numeric strings,
            // or Integer.valueOf throws.
            if (!TextUtils.isEmpty(contentId)) {
                Content c = new Content();
                c.setId(Integer.valueOf(_id));
                c.setContentId(Integer.valueOf(contentId));
                c.setType(Integer.valueOf(type));
                c.setIsSpecialContent(isSpecialContent);
                OpenHandler.openContent(NewsDetailTemplateActivity.this.context, c);
            }

        }

        @JavascriptInterface
        public void onClickReplyComment(String code) {
            if (content != null) {
                // Opens the comment publisher in reply mode, passing the code from the page along
                // with 1 and 0.
                OpenHandler.openCommentPublish(NewsDetailTemplateActivity.this.context, content, code, 1, 0);
            }

        }

        @JavascriptInterface
        public void onClickCommentImage(String images, String imags1, String position) {
            // Only square brackets are removed here, so any quotes stay inside each entry; "[a,b]"
            // becomes a and b. position must parse as an int.
            images = images.replace("[", "");
            images = images.replace("]", "");
            String[] s = images.split(",");
            ArrayList<String> imageList = new ArrayList<>();
            for (int i = 0; i < s.length; i++) {
                imageList.add(s[i]);
            }
            //打开大图浏览器
            OpenHandler.openImagesActivity(NewsDetailTemplateActivity.this.context, imageList, Integer.parseInt(position));
        }

        @JavascriptInterface
        public void onClickMoreCommentReply(final String commentId, String code) {
            // Fetches the replies for the code and pushes the raw result to the page under
            // commentId; any error while pushing is only printed.
            Api.listCommentByCommentIds(code, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        setMoreCommentReply(commentId, result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void submitVote(final String voteId, String optionId, final String drawRaffleId) {
            // Logged-out users go to login. Otherwise a progress dialog shows while waiting and is
            // dismissed in onFinished, whatever the outcome.
            if (User.isAlreadyLogined()) {
                Api.addBallotData(User.getInstance().getUserId(), voteId, optionId, new CallBack<String>() {
                    @Override
                    public void onWaiting() {
                        super.onWaiting();
                        NewsDetailTemplateActivity.this.showDialog("正在投票...");
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The server message is shown and the filtered JSON is pushed to the
                            // page whatever the flag; flag 1 also shows the points toast.
                            int flag = JsonParser.addBallotData(result);
                            JSONObject jsonObject = JsonParser.filterData(result);
                            String message = jsonObject.getString("message");
                            NewsDetailTemplateActivity.this.showToast(message);
                            setVoteResult(jsonObject.toString());
                            if (flag == 1) {//投票成功
                                ToastUtils.showToastCustom(NewsDetailTemplateActivity.this.context.getString(R.string.vote_success), JsonParser.getPoints(result));
                                // A non-empty raffle id asks for a draw chance with the raffle id,
                                // the vote id and 3; both ids must parse as ints.
                                if (!TextUtils.isEmpty(drawRaffleId)) {
                                    ShakeChanceHandler.getDrawRaffleChance(NewsDetailTemplateActivity.this.context, Integer.parseInt(drawRaffleId), Integer.parseInt(voteId), 3, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showToast("投票失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        NewsDetailTemplateActivity.this.dismissDialog();
                    }
                });
            } else {
                OpenHandler.openUserLoginActivity(NewsDetailTemplateActivity.this.context);
            }
        }

        @JavascriptInterface
        public void onClickMoreComment() {
            OpenHandler.openCommentActivity(NewsDetailTemplateActivity.this, content);
        }

        @JavascriptInterface
        public void onClickRelatedContent(String id) {
            if (content == null) {
                return;
            }

            // The id must be numeric, and the related item is looked up in the current Content
            // before the colourful flag is set on it.
            Content rContent = content.getRelatedContentById(Integer.valueOf(id));
            rContent.setColorfurFlag(isColorFulIs);
            OpenHandler.openContent(NewsDetailTemplateActivity.this.context, rContent);
        }

        /**
         * Does nothing until setContent has given it content. It records history, calls setBody
         * with an empty string and a colour, then pushes the subscription state as 1 or 0; the
         * article JSON itself is served by getBody.
         */
        public void setData() {
            if (content == null) {
                return;
            }
            addHistory(content);
            invokeJs("setBody",  "", "#228CDE");
            if (this.content.isSubscribe()) {
                changeWeMediaSubscribeStatus(1);
            } else {
                changeWeMediaSubscribeStatus(0);
            }
        }

        public void setCommentTop(String comment_id, int count) {
            invokeJs("setCommentTop", comment_id, count);
        }

        //设置回复
        public void setMoreCommentReply(String comment_id, String result) {
            // Stored before pushing so getMoreCommentReply returns the same reply JSON.
            commentMoreJson = result;
            invokeJs("setMoreCommentReply", comment_id, result);
        }

        @JavascriptInterface
        public String getMoreCommentReply() {
            return commentMoreJson;
        }

        public void changeWeMediaSubscribeStatus(int status) {
            // 1 marks the media subscribed and 0 unsubscribed, matching the values subClick
            // pushes.
            invokeJs("changeWeMediaSubscribeStatus", status);
        }

        //调用js方法设置置顶数量
        public void setTop(int topCount) {
            // Pushes the new count and then the liked style; setTopBg sends only the style.
            invokeJs("setTop", topCount);
            invokeJs("changedToTop");
        }

        /**
         * 设置置顶背景
         */
        public void setTopBg() {
            invokeJs("changedToTop");
        }

        @JavascriptInterface
        public String getBody() {
            // Returns the article's root JSON with an isToped field added to each comment. The
            // inner loop writes 0 on each miss and stops at the first match with 1, so the last
            // write is correct: comment ids 10 and 11 with a liked id "11" give 10 → 0 and 11 → 1.
            // An empty or unloaded liked list marks every comment 0.
            String body = content.getRootJson();
            JSONObject obj = null;
            try {
                obj = new JSONObject(body);
                JSONArray ja = obj.getJSONArray("commentList");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jb = ja.getJSONObject(i);
                    String comment_id = jb.getString("id");
                    if (topComments != null && topComments.size() > 0) {
                        for (int j = 0; j < topComments.size(); j++) {
                            if (comment_id.equals(topComments.get(j).getCommentId())) {
                                jb.put("isToped", 1);
                                break;
                            } else {
                                jb.put("isToped", 0);
                            }
                        }
                    } else {
                        jb.put("isToped", 0);
                    }

                    ja.put(i, jb);
                }
                obj.put("commentList", ja);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return obj.toString();
        }

        public void stopMedia() {
            // Asks the page to stop its media; onDestroy calls this after destroying the WebView.
            invokeJs("stopMedia");
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            // Before the first finish, the top progress bar fades in over 300 ms.
            if (!isFinished) {
                progressBar.setVisibility(View.VISIBLE);
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(300);
                progressBar.startAnimation(aa);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // Only the first finish of each new WebView fades out the bar over 500 ms, hands
            // content to the bridge, applies the zoom, hides the loading layout and checks vote
            // and like state; isFinished then blocks repeats.
            if (!isFinished) {
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
                aa.setDuration(500);
                progressBar.startAnimation(aa);
                progressBar.setVisibility(View.GONE);
                String title = webView.getTitle();
                L.i(TAG, "onPageFinished " + "title: " + title + " url:" + url);
                bridge.setContent(content);
                setTextSize();
                progressBarMiddle.setVisibility(View.GONE);
                validateHasBallotOrNotByMember();
                initTopStatus(content);
            }
            isFinished = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation the page starts opens in a separate web screen; returning true
            // keeps this WebView on the template, and an empty URL is dropped.
            if (!TextUtils.isEmpty(url)) {
                OpenHandler.openWeb(NewsDetailTemplateActivity.this, url);
            }
            return true;
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            L.i(TAG, "onReceivedTitle " + title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Mirrors load progress onto the top progress bar before the default handling.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts are logged and then handled by the default chrome client.
            L.d(TAG, "onJsAlert " + message);
            return super.onJsAlert(view, url, message, result);
        }
    }


}
