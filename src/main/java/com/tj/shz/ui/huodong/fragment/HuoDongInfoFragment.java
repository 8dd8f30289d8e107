/*
 * Shows a piece of rich text inside a WebView by loading a local asset page and handing the text
 * to it through a JavaScript bridge. The text comes in through newInstance and the fragment
 * arguments, and onViewCreated reads it back before calling init. init sets up the WebView,
 * registers the bridge under the name "java" and loads the asset page. When a page finishes
 * loading, the WebViewClient stores the text in the bridge, which calls invokeJs with "setBody",
 * and the page can read the text back through getBody.
 */
package com.tj.shz.ui.huodong.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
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

@ContentView(R.layout.fragment_liveroom_info)
public class HuoDongInfoFragment extends BaseFragment {
    /**
     * Created in init and read by the WebViewClient, so init must run before any page finishes
     * loading; the same instance is added again when navigation goes back to the asset page.
     */
    private JSBridgeInterface bridge;
    @ViewInject(R.id.liveroom_info)
    private WebView web_info;
    private WebSettings settings;
    /**
     * The WebViewClient compares each navigation URL with this value to decide whether the page
     * gets the bridge.
     */
    public static final String web_box_uri = "file:///android_asset/web_box_white.html";

    /**
     * Stays null if newInstance was given null, and getBody then hands null to the page.
     */
    private String liveroom_info;

    public void setLiveroom_info(String liveroom_info) {
        this.liveroom_info = liveroom_info;
    }

    /**
     * The text also goes into the arguments, so a fragment recreated by the system shows it
     * again.
     */
    public static HuoDongInfoFragment newInstance(String liveroom_info){
        HuoDongInfoFragment fragment = new HuoDongInfoFragment();
        fragment.setLiveroom_info(liveroom_info);
        Bundle args = new Bundle();
        args.putString("liveroom_info", liveroom_info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before init, so the field holds the text by the time the asset page finishes
        // loading and the WebViewClient passes it on.
        if (getArguments() != null) {
            liveroom_info = getArguments().getString("liveroom_info");
        }
        init();
    }

    class JSBridgeInterface extends JSTool {
        private String richText;

        public void setRichText(String richText) {
            this.richText = richText;
            // The text is stored before invokeJs runs, so a getBody call made in response already
            // sees the new value.
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        /**
         * Runs on a WebView background thread, not the UI thread, and returns what setRichText
         * last stored, or null before its first call.
         */
        @JavascriptInterface
        public String getBody() {
            return richText;
        }
    }

    private void init() {
        web_info.setInitialScale(100);
        web_info.setWebChromeClient(new MyWebChromeClient());
        web_info.setWebViewClient(new MyWebViewClient());

        bridge = new JSBridgeInterface(getActivity(), web_info);
        // Registered before loadUrl so the first page load already has the "java" object.
        web_info.addJavascriptInterface(bridge, "java");

        settings = web_info.getSettings();

        settings.setSavePassword(false);
        // The page needs JavaScript to reach the bridge at all.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // With overview mode, a wide viewport fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        web_info.loadUrl(web_box_uri);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(300);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the asset page keeps the bridge; for any other URL the "java" object is removed
            // before loading, so a followed link cannot call getBody.
            if (web_box_uri.equals(url)) {
                view.addJavascriptInterface(bridge, "java");
            } else {
                view.removeJavascriptInterface("java");
            }
            view.loadUrl(url);
            // Loading the URL here and returning true keeps every link inside this WebView.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs for every page that finishes, not only the asset page, so the text is pushed to
            // the bridge again after each navigation.
            super.onPageFinished(view, url);

            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(500);

            // Hand the rich text to the page once it has loaded
            bridge.setRichText(liveroom_info);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged( WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }
}
