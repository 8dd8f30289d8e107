/*
 * Shows an ad, or a given title and rich-text body, inside an X5 WebView. With a positive ad id in
 * the intent it fetches the ad from the server and then either loads the ad's link or loads the
 * bundled web_box.html page; otherwise it loads that page directly. When the bundled page finishes
 * loading, the page client passes the stored title and body to the JS bridge, which calls the
 * page's setBody and setTitle functions, and the page can read them back through getBody and
 * getTitle. The title and rich_text fields are shared by the intent, the network callback and the
 * bridge, so they must be set before the bundled page finishes loading.
 */
package com.tj.shz.ui.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Ad;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSToolX5;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WebBoxActivity extends BaseActivityByDust {

    public static final String TAG = WebBoxActivity.class.getSimpleName();


    /**
     * Bundled page that holds the rich text; onPageFinished matches it by the substring
     * "web_box.html", while shouldOverrideUrlLoading requires exact equality.
     */
    public static final String web_box_uri = "file:///android_asset/web_box.html";

    /**
     * Intent extra keys read in initEventAndData; EXTRA_AD carries a Serializable Ad and
     * EXTRA_AD_ID an int, where 0 or less means no server fetch.
     */
    public static String EXTRA_AD_ID = "adId";
    public static String EXTRA_TITLE = "title";
    public static String EXTRA_RICH_TEXT = "rich_text";
    public static String EXTRA_AD = "ad";

    // 常用控件
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    @ViewInject(R.id.webview)
    private com.tencent.smtt.sdk.WebView web;

    @ViewInject(R.id.web_title)
    private TextView titleText;

    @ViewInject(R.id.share)
    private ImageView share;

    /**
     * Server-side ad id; 0 when the extra is absent.
     */
    private int adId;

    private WebSettings settings;

    private JSBridgeInterface bridge;

    /**
     * Ad from the intent; shareClick reads it, and the share button is visible only when this is
     * non-null.
     */
    private Ad ad;

    /**
     * Header title, also returned to the page by getTitle; an intent Ad or a fetched rich-text ad
     * overwrites it.
     */
    public String title;

    /**
     * HTML body handed to the bridge once web_box.html finishes loading.
     */
    public String rich_text;

    @Override
    protected void initEventAndData() {

        adId = getIntent().getIntExtra(EXTRA_AD_ID, 0);
        ad = (Ad) getIntent().getSerializableExtra(EXTRA_AD);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        rich_text = getIntent().getStringExtra(EXTRA_RICH_TEXT);

        // An Ad in the intent overrides the title and rich-text extras, and sharing is offered
        // only in that case.
        if (ad != null) {
            title = ad.getTitle();
            rich_text = ad.getAdText();
            share.setVisibility(View.VISIBLE);
        } else {
            share.setVisibility(View.GONE);
        }

        web.setInitialScale(100);
        web.setWebViewClient(new MyWebViewClient());

        web.setDownloadListener(new WebViewDownloadListener());

        // Registered before any load, so the first page can already call it under the "java" name.
        bridge = new JSBridgeInterface(this, web);
        //  java 为调用的js 的函数命名空间
        web.addJavascriptInterface(bridge, "java");

        settings = web.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); // //不显示webview缩放按钮

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        web.setWebChromeClient(new MyWebChromeClient());

        adId = getIntent().getIntExtra(EXTRA_AD_ID, 0);
        // Picks the content source, e.g. adId 12 fetches ad 12 from the server, while adId 0 loads
        // the bundled page with the intent's text.
        if (adId > 0) {
            loadData();
        } else {
            web.loadUrl(web_box_uri);

            // Set early here; onPageFinished sets the header again once web_box.html has loaded.
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }

    }

    @Event(R.id.back)
    private void onClickBack(View view) {

        finish();
    }


    /**
     * Fetches the ad asynchronously: a Link ad loads its URL directly, a RichText ad stores its
     * title and body and then loads the bundled page so onPageFinished can push them; any other
     * type or a null parse result leaves the WebView unchanged.
     */
    private void loadData() {

        Api.getPlAdInfo(adId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Saved so that onFinished can read the points from the same response; on error it
                // keeps whatever value it had before.
                json = result;
                Ad ad = JsonParser.getPlAdInfo(result);
                if (ad != null) {
                    if (ad.getType() == Ad.Type.Link) {
                        web.loadUrl(ad.getLink());
                    } else if (ad.getType() == Ad.Type.RichText) {
                        title = ad.getTitle();
                        rich_text = ad.getAdText();
                        web.loadUrl(web_box_uri);
                    }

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

                // onFinished runs after success, error and cancel alike, so this toast is shown in
                // every case.
                ToastUtils.showToastCustom(context.getString(R.string.look_ad), JsonParser.getPoints(json));
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }


    @Override
    protected void onDestroy() {

        // Releases the WebView before the base teardown and clears the field.
        web.destroy();
        web = null;
        super.onDestroy();

    }


    /**
     * 自定义WebViewClient
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
            // The bar fades in over 300 ms at each page start.
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            progressBar.startAnimation(anim);

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
            super.onPageFinished(view, url);

            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(500);
            progressBar.startAnimation(anim);
            // The bar is hidden at once while the 500 ms fade-out animation plays.
            progressBar.setVisibility(View.GONE);

            // Only the bundled page receives the body and title; a page opened from a Link ad
            // keeps the header it had.
            if (url.contains("web_box.html")) {
                bridge.setRichText(rich_text);

                titleText.setText(title);
            }

        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, final String url) {
            // 所有链接都在当前 WebView 中打开；"java" 接口只留给本地 web_box 页面，外部页面调用不到
            if (web_box_uri.equals(url)) {
                // The bridge is registered only when navigating to exactly web_box_uri and is
                // removed for any other URL; returning true after loadUrl keeps every navigation
                // inside this WebView.
                view.addJavascriptInterface(bridge, "java");
            } else {
                view.removeJavascriptInterface("java");
            }
            view.loadUrl(url);
            return true;
        }

    }

    /**
     * 自定义 WebChromeClient
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
            super.onReceivedTitle(webView, s);

        }

        /**
         * // 进度
         */
        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {

            // Progress arrives as 0–100 and is mirrored on the bar.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {

            // Not cancelable, so the callback is always answered by one of the two buttons; the
            // last argument false means the decision is not remembered for the origin.
            new AlertDialog.Builder(WebBoxActivity.this)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

    }

    class WebViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            try {

                // Hands the download URL to any activity that handles ACTION_VIEW; a failure such
                // as having no handler is caught and only printed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Object exposed to page scripts as "java"; its annotated methods are called from a WebView
     * thread rather than the UI thread.
     */
    class JSBridgeInterface extends JSToolX5 {


        public JSBridgeInterface(Activity activity, com.tencent.smtt.sdk.WebView webView) {
            super(activity, webView);

        }

        /**
         * Body returned by getBody; null until setRichText runs.
         */
        private String richText;

        /**
         * Stores the body first so getBody already returns the new value, then calls invokeJs for
         * the page functions setBody and setTitle.
         */
        public void setRichText(String rich_text) {

            richText = rich_text;

            invokeJs("setBody");
            invokeJs("setTitle");
        }

        @JavascriptInterface
        public String getBody() {
            return richText;
        }

        @JavascriptInterface
        public String getTitle() {
            // Returns the activity's current title field, not a copy held by the bridge.
            return title;
        }

        @JavascriptInterface
        public void onClickVideo(String url) {
            L.i(TAG, "onClickVideo " + url);
            // Opens the video player with an empty title.
            OpenHandler.openVideoPlayer(WebBoxActivity.this, "", url);
        }

    }

    @Event(R.id.share)
    private void shareClick(View view) {
        // Builds the share payload from the intent Ad's title, image and share URL.
        Content content = new Content();
        content.setTitle(ad.getTitle());
        content.setImgUrl(ad.getImgUrl());
        content.setShareUrl(ad.getShareUrl());

        OpenHandler.openShareDialog(this, content, 1);

    }

}
