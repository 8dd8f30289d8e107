/*
 * Shows a flash-sale product's rich-text description inside a WebView. init loads a bundled HTML
 * page from the app assets and registers a JSBridgeInterface under the script name java. Once that
 * page finishes loading, the text given to setIntroduce is stored in the bridge and setBody is
 * invoked so the page can fetch it through getBody. Other links and downloads go to the system as
 * ACTION_VIEW intents, and the progress bar follows loading.
 */
package com.tj.shz.ui.flashsale.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.utils.JSTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 限量购商品详情显示 图文详情
 */

@ContentView(R.layout.fragment_flash_sale_detailinfo_layout)
public class FlashdetailFragment extends BaseFragment{

    public static final String TAG = FlashdetailFragment.class.getSimpleName();

    /**
     * Description markup; it must be set before the bundled page finishes loading, because it is
     * read only then.
     */
    private String introduce;
    @ViewInject(R.id.webview_stroe)
    private WebView web;
    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;
    private WebSettings settings;
    /**
     * Bundled page that receives the description; also the only URL prefix kept inside the
     * WebView.
     */
    public static final String web_box_uri = "file:///android_asset/web_box.html";
    private JSBridgeInterface bridge;

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        web.setDownloadListener(new WebViewDownloadListener());
        bridge = new JSBridgeInterface(getActivity(),web);
        // Registered before loadUrl so the bridge is present when the bundled page's scripts run.
        web.addJavascriptInterface(bridge, "java");
        settings = web.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Wide viewport with overview mode fits wide description content to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        web.loadUrl(web_box_uri);
    }

    class JSBridgeInterface extends JSTool {

        private String richText;

        /**
         * Stores the text before invoking setBody, so a page that calls getBody in response sees
         * the new value.
         */
        public void setRichText(String richText) {
            this.richText = richText;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        /**
         * Only methods carrying this annotation are callable from page script.
         */
        @JavascriptInterface
        public String getBody() {
            return richText;
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        public MyWebChromeClient() {
            super();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // WebView progress from 0 to 100 drives the bar directly.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //开始加载显示加载进度条
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation animtion= new AlphaAnimation(0,1);//从透明到不透明
            animtion.setDuration(300);
            progressBar.startAnimation(animtion);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //本地页面在WebView内部继续加载，其他链接交给系统打开
            if (url != null && url.startsWith(web_box_uri)) {
                view.loadUrl(url);
                return true;//返回true表示由WebView自行处理url
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation animtion= new AlphaAnimation(1,0);
            animtion.setDuration(500);
            progressBar.startAnimation(animtion);
            progressBar.setVisibility(View.GONE);
            // The description is handed over only for the bundled page, after its scripts have
            // loaded.
            if(url.contains("web_box.html")){
                bridge.setRichText(introduce);
            }
        }
    }

    /**
     * 下载链接交给系统打开
     */
    class WebViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not fetched here; the URL opens in whichever app handles it, with
            // failures caught and printed.
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
}
