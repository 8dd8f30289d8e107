/*
 * Shows survey rule text in a WebView. It loads a bundled HTML page, and when the page finishes
 * loading it hands the stored rich text to the page through a JavaScript bridge. setRichText
 * stores the text and asks JSTool to invoke setBody. The page then reads the text through getBody
 * on the object registered as java. Links other than the bundled page go to an external app
 * through a view intent.
 */
package com.tj.shz.ui.survey.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.utils.JSTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_survey_detail_rule)
public class SurveyDetailRuleFragment extends BaseFragment {

    @ViewInject(R.id.rule_webview_info)
    private WebView web_info;
    private WebSettings settings;

    private String content_info;
    private JSBridgeInterface bridge;
    /**
     * Only this exact URL is kept inside the WebView; shouldOverrideUrlLoading compares each link
     * against it.
     */
    public static final String web_box_uri = "file:///android_asset/web_box_survey.html";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        web_info.setInitialScale(100);
        web_info.setWebChromeClient(new MyWebChromeClient());
        web_info.setWebViewClient(new MyWebViewClient());
        bridge = new JSBridgeInterface(getActivity(), web_info);
        // JavaScript is enabled a few lines below, so the page can reach this bridge under the
        // name java.
        web_info.addJavascriptInterface(bridge, "java");
        settings = web_info.getSettings();
        settings.setSavePassword(false);//设置是否保存用户名密码
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        web_info.loadUrl(web_box_uri);
    }

    /**
     * Must be set before the page finishes loading, because onPageFinished is where the value is
     * sent; null is passed on unchanged.
     */
    public void setContent_info(String content_info){
        this.content_info = content_info;
    }



    class JSBridgeInterface extends JSTool {
        private String richText;

        public void setRichText(String html) {
            this.richText = html;
            // The field is assigned first, so the text is already in place if the page answers
            // setBody by calling getBody.
            invokeJs("setBody");
        }

        /**
         * The annotation exposes this method to page script. WebView calls it on a background
         * thread, not the UI thread.
         */
        @JavascriptInterface
        public String getBody() {
            return richText;
        }

        public JSBridgeInterface(Activity activity, WebView mWebView) {
            super(activity, mWebView);
        }
    }


    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            // Every finished load, including a reload of the bundled page, sends the current
            // content_info again.
            bridge.setRichText(content_info);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String  url) {
            // Both branches return true, so the WebView never follows a link on its own, and the
            // bundled page is reloaded explicitly.
            if (web_box_uri.equals(url)) {
                view.loadUrl(url);//本地页面在同一个网页查看
                return true;//自己处理
            }
            //其他链接交给系统浏览器打开
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;//自己处理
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

}
