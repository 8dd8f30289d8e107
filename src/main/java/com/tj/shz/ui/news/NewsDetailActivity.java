/*
 * Shows one news item in a WebView that is driven by a local HTML template. onCreate and
 * onNewIntent read a Content from the intent, fetch the full item by id, and on success replace
 * content and load the template. When the page finishes loading, the WebViewClient hands content
 * to the bridge, which saves a history entry and calls the page's setBody. From then on, taps
 * inside the page come back through the bridge's @JavascriptInterface methods, and results are
 * pushed back to the page with invokeJs. The activity's content field is replaced after each
 * fetch, and the bridge keeps its own reference, set at each page finish.
 */
package com.tj.shz.ui.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.ui.handler.TopHandler;
import com.tj.shz.ui.setting.TextSizeSetupDialog;
import com.tj.shz.ui.share.ShareDialogFragment;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 内容详情页面
 */
@ContentView(R.layout.activity_news_detail)
public class NewsDetailActivity extends BaseActivity {
    private static final String TAG = NewsDetailActivity.class.getSimpleName();

    /**
     * The template is reloaded after every successful fetch, and each load ends in onPageFinished,
     * which passes the new content to the bridge.
     */
    public static final String news_template_uri = "file:///android_asset/detail.html";
    @ViewInject(R.id.webview)
    private WebView web;
    @ViewInject(R.id.progress_bar_top)
    private ProgressBar progressBar;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progressBarMiddle;
    @ViewInject(R.id.btn_reload)
    private TextView reload;
    @ViewInject(R.id.btn_collect)
    private ImageView favoriteBtn;

    public static final String EXTRA_CID = "cid";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_IS_SPECIAL_CONTENT = "is_special_content";
    public static final String EXTRA_SUMMARY = "summary";
    /**
     * Kept apart from content because a successful fetch replaces content with the parsed
     * response, and requestData then copies this flag back onto it.
     */
    private boolean isSpecialContent = false;
    private String summary = "";
    private Content content;
    private JSBridgeInterface bridge;
    private WebSettings settings;
    /**
     * The cid and countId request keys come from the intent's content and stay unchanged when the
     * intent carries no content extra.
     */
    private int cid;
    private int countId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initContent sets content and the ids that requestData reads, and
        // initWebView creates the bridge and clients before the fetch's success handler loads the
        // template.
        initContent(getIntent());//读取intent中的内容
        initWebView();
        requestData();//网络请求
    }

    private void initContent(Intent intent) {
        content = (Content) intent.getSerializableExtra("content");
        if (content != null) {
            cid = content.getId();
            countId = content.getCountID();
            isSpecialContent = content.isSpecialContent();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this activity and its WebView, re-reading the ids and fetching again, so the
        // template reloads with the new item.
        initContent(intent);
        requestData();
    }

    @Override
    public void onResume() {//umeng统计
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {//暂停
        super.onPause();
        MobclickAgent.onPause(this);//umeng模块统计
        // Null-guarded because the bridge only exists once initWebView has run.
        if (bridge != null) {
            bridge.stopMedia();
        }
    }

    private void initWebView() {
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());

        settings = web.getSettings();
        settings.setSavePassword(false);//不保存密码
        settings.setJavaScriptEnabled(true); //启用 JavaScript
        settings.setSupportZoom(false);//不支持缩放
        settings.setBuiltInZoomControls(false);//关闭内置的缩放控件
        settings.setDisplayZoomControls(false);//不显示缩放控件
        settings.setUseWideViewPort(true);//使用宽视口
        settings.setLoadWithOverviewMode(true);//Webview是否使用overview模式加载页面
        //允许 JavaScript 调用容器内定义的函数。
        bridge = new JSBridgeInterface(NewsDetailActivity.this, web);//给Js接口提供调用的Android方法
        // Page scripts reach the bridge under the name "java". On API 17 and later, only its
        // methods marked @JavascriptInterface can be called from the page.
        web.addJavascriptInterface(bridge, "java");
    }

    @Event(R.id.btn_back)
    private void onClickBack(View view) {
        finish();
    }

    private void setTextSize() {
        // Reads the stored zoom percentage, defaulting to 100. This runs after every page finish
        // and whenever the text-size dialog reports a change.
        int size = ConfigKeep.getTextZoom(100);
        settings.setTextZoom(size);
    }

    @Event(R.id.font_size)
    private void onClickFontSize(View view) {
        OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
            @Override
            public void onTextSizeSetupChange(int type) {
                // The type argument is ignored; the stored value is read again instead.
                setTextSize();
            }
        });
    }

    @Event(R.id.btn_publish)
    private void onClickPublishComment(View view) {
        if (content == null) {
            return;
        }
        OpenHandler.openCommentPublish(this, content, false);
    }

    @Event(R.id.btn_more)
    private void onClickComment(View view) {
        if (content == null) {
            return;
        }
        OpenHandler.openCommentActivity(this, content);
    }

    @Event(R.id.btn_collect)
    private void onClickCollect(View view) {
        if (content == null) {
            return;
        }
        try {
            // Toggles the item's collection state: no stored row for this id saves one, and an
            // existing row is deleted. The icon is refreshed afterwards. A DAO exception is
            // printed, and the icon is left as it was.
            if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
                // The first argument is false here and true in addHistory, which keeps collection
                // saves apart from history saves.
                new HistoryDao().saveNews(false, content);
                ToastUtils.showToast("收藏成功");
            } else {
                new HistoryDao().deleteCollection(content.getId());
                ToastUtils.showToast("取消收藏");
            }
            initCollectState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCollectState() {
        try {
            // The icon shows collected exactly when the DAO returns a row for this id.
            if (new HistoryDao().getOneUserCollection(content.getId()) == null) {
                favoriteBtn.setImageResource(R.mipmap.btn_collect);
            } else {
                favoriteBtn.setImageResource(R.mipmap.btn_collected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.btn_share)
    private void onClickShare(View view) {
        if (content == null) {
            return;
        }
        OpenHandler.openShareDialog(this, content, 0);
    }

    @Event(R.id.btn_reload)
    private void onClickReload(View view) {
        requestData();
    }

    private void requestData() {
        // Shows the central loader and hides the reload button. onFinished hides the loader again
        // whatever the outcome, and a failed request or a failed parse shows reload.
        progressBarMiddle.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        // Held in a final local because content is replaced on success, and this value is written
        // back onto the parsed item.
        final int formFlag = content.getFromFlag();
        Api.getImageTextContentById(cid, countId, formFlag, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Content parsed = JsonParser.getImageTextContentById(result);
                if (parsed == null) {
                    reload.setVisibility(View.VISIBLE);
                    return;
                }
                content = parsed;
                if (content != null) {
                    // Restores the values saved before the request onto the freshly parsed item.
                    content.setIsSpecialContent(isSpecialContent);
                    content.setFromFlag(formFlag);
                }
                // Runs only when parsing returned content, and initCollectState then reads
                // content.getId().
                initCollectState();
                // Loading the template starts the chain that ends in bridge.setContent in
                // onPageFinished.
                web.loadUrl(news_template_uri);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinished() {
                progressBarMiddle.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    private void addHistory(Content content) {
        try {
            // Failures are printed only, so a failed history save does not interrupt the page.
            new HistoryDao().saveNews(true, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            // Fades the top progress bar in over 300 ms at the start of each page load.
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);
            progressBar.startAnimation(alphaAnimation);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(500);
            progressBar.startAnimation(alphaAnimation);
            progressBar.setVisibility(View.GONE);
            String title = view.getTitle();
            L.i(TAG, "onPageFinished title: " + title + " url:" + url);
            super.onPageFinished(view, url);
            // Called here, after the template has loaded, so the page's setBody exists when the
            // bridge invokes it. This also records a history entry on every page finish.
            bridge.setContent(content);
            // Reapplied on every finish, so each reload of the template picks up the stored zoom.
            setTextSize();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation inside the page is handed to OpenHandler.openWeb, and an empty URL
            // is dropped. Returning true keeps the WebView on the template.
            if (!TextUtils.isEmpty(url)) {
                OpenHandler.openWeb(NewsDetailActivity.this, url);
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
            // The newProgress value runs from 0 to 100 and goes straight into the top bar.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            L.d(TAG, "onJsAlert " + message);
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * 拿到本地数据后， 给js接口调用方法
     */
    class JSBridgeInterface extends JSTool {
        /**
         * The bridge's own reference, which stays null until the first onPageFinished. Several
         * handlers return early while it is null.
         */
        private Content content;

        public void setContent(Content content) {
            this.content = content;
            setData();
        }

        public JSBridgeInterface(Activity context, WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public String getBody() {
            // Gives the page the raw root JSON kept on the parsed Content, so the page renders
            // from the same response.
            return content.getRootJson();
        }

        @JavascriptInterface
        public void onClickImage(final String imgs, String idx) {
            // imgs is parsed as a JSON array of image addresses, and idx selects the starting one;
            // for example, idx "2" opens the third image.
            ArrayList<String> arrayList = JsonParser.parseImgsArray(imgs);
            OpenHandler.openImagesActivity(NewsDetailActivity.this.context, arrayList, Integer.parseInt(idx));
        }

        @JavascriptInterface
        public void submitVote(final String ballotid, final String itemid) {
            // A user who is not logged in is sent to the login screen, and no vote is sent.
            if (User.isAlreadyLogined()) {
                Api.addBallotData(User.getInstance().getUserId(), ballotid, itemid, new CallBack<String>() {
                    @Override
                    public void onWaiting() {
                        // A progress dialog shows while the request is pending, and onFinished
                        // dismisses it after either success or error.
                        super.onWaiting();
                        NewsDetailActivity.this.showDialog("正在投票...");
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JsonParser.addBallotData(result);
                            // The message field is shown as a toast, and the whole filtered object
                            // goes back to the page. If any step throws, the exception is printed
                            // and no result reaches the page.
                            JSONObject obj = JsonParser.filterData(result);
                            NewsDetailActivity.this.showToast(obj.getString("message"));
                            setVoteResult(obj.toString());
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
                        NewsDetailActivity.this.dismissDialog();
                    }
                });
            } else {
                OpenHandler.openUserLoginActivity(NewsDetailActivity.this.context);
            }
        }

        public void setVoteResult(String result) {
            // Hands the vote JSON string to the page's setVoteResult function through invokeJs.
            invokeJs("setVoteResult", result);
        }

        @JavascriptInterface
        public void onClickTopComment(final String commentId) {
            if (content == null) {
                return;
            }
            // A comment id that is not found in the loaded content is ignored.
            Comment comment = content.getCommentById(commentId);
            if (comment == null) {
                return;
            }
            TopCommentHandler.handleTop(comment, new ZanCallbackInterface() {
                @Override
                public void onComplete(boolean success, int cnt) {
                    if (success) {
                        // The new count from the handler is pushed to the page for that comment
                        // only when the like succeeded.
                        setCommentTop(commentId, cnt);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onClickMoreComment() {
            OpenHandler.openCommentActivity(NewsDetailActivity.this, content);
        }

        @JavascriptInterface
        public void onClickRelatedContent(String contentId) {
            if (content == null) {
                return;
            }
            // The id arrives from the page as a string and is parsed before looking up the related
            // item.
            Content xg_content = content.getRelatedContentById(Integer.valueOf(contentId));
            OpenHandler.openContent(NewsDetailActivity.this.context, xg_content);
        }

        public void setData() {
            if (content == null) {
                return;
            }
            // Records history before invoking setBody, so each page finish saves the item again.
            addHistory(content);
            invokeJs("setBody");
        }

        public void setCommentTop(String commentId, int cnt) {
            invokeJs("setCommentTop", commentId, cnt);
        }

        public void setTop(int cnt) {
            invokeJs("setTop", cnt);
        }

        @JavascriptInterface
        public void onClickTop() {
            try {
                if (content == null) {
                    return;
                }
                // On success, the local count goes up by one and the new total is pushed to the
                // page; for example, 7 becomes 8 and setTop(8) is invoked.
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
        public void onClickVideo(String link) {
            L.i(TAG, "onClickVideo " + link);
            // Opens the player with an empty title and only the link supplied by the page.
            OpenHandler.openVideoPlayer(NewsDetailActivity.this, "", link);
        }

        @JavascriptInterface
        public void onClickAd() {
            Ad adData = content.getAd();
            if (adData != null) {
                // A non-empty link takes priority and opens a web page. Without a link, non-empty
                // ad text opens in a text box under the ad title. With neither, nothing happens.
                if (!TextUtils.isEmpty(adData.getLink())) {
                    OpenHandler.openWeb(NewsDetailActivity.this, adData.getLink());
                } else if (!TextUtils.isEmpty(adData.getAdText())) {
                    OpenHandler.openWebBox(NewsDetailActivity.this.context, adData.getTitle(), adData.getAdText());
                }
            }
        }

        @JavascriptInterface
        public void onClickShareToWeiXin() {
            // The share dialog object is created only to call its share action directly; it is not
            // shown.
            new ShareDialogFragment(NewsDetailActivity.this.context, content).onShareToWeiXin();
        }

        @JavascriptInterface
        public void onClickShareToMoments() {
            new ShareDialogFragment(NewsDetailActivity.this.context, content).onShareToPengyouquan();
        }

        @JavascriptInterface
        public void onClickShareToMore() {

        }

        public void stopMedia() {

        }
    }
}
