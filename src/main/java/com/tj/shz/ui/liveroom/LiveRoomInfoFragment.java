/*
 * Shows a live room's introduction text inside a WebView. A bundled white or black box page is
 * loaded depending on style. When the page finishes loading, the stored info string goes to the
 * bridge, which calls the page's setBody; the page then reads the text back through getBody on the
 * "java" interface. Other asset urls load in the same WebView, and any other url opens in an
 * external viewer.
 */
package com.tj.shz.ui.liveroom;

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
import android.widget.LinearLayout;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.utils.JSTool;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_liveroom_info)
public class LiveRoomInfoFragment extends BaseFragment {
    @ViewInject(R.id.liveroom_info)
    private WebView web_info;
    @ViewInject(R.id.content_lin)
    private LinearLayout content_lin;
    /**
     * Created in init and read in onPageFinished, so init must run before the page finishes
     * loading.
     */
    private JSBridgeInterface bridge;
    /**
     * Text given by newInstance and restored from the "info" argument; it is what getBody returns
     * to the page.
     */
    private String liveroom_info;
    private WebSettings settings;
    /**
     * 2 selects the dark background and the black page; any other value selects the white page.
     */
    private int style;

    public static final String web_box_uri = "file:///android_asset/web_box_white.html";
    public static final String web_box_uri_black = "file:///android_asset/web_box_black.html";


    private void setStyle(int style) {
        this.style = style;
    }
    public void setLiveroom_info(String info) {
        this.liveroom_info = info;
    }
    public static LiveRoomInfoFragment newInstance(String info, int style) {
        LiveRoomInfoFragment instance = new LiveRoomInfoFragment();
        instance.setLiveroom_info(info);
        instance.setStyle(style);
        Bundle args = new Bundle();
        args.putString("info", info);
        args.putInt("style", style);
        instance.setArguments(args);
        return instance;}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The field's current value is the default when a key is missing.
            liveroom_info = args.getString("info", liveroom_info);
            style = args.getInt("style", style);
        }
        init();
    }

    private void init() {

        // Starts at 100 percent scale, and zoom is enabled below.
        web_info.setInitialScale(100);
        web_info.setWebChromeClient(new MyWebChromeClient());
        web_info.setWebViewClient(new MyWebViewClient());
        bridge = new JSBridgeInterface(getActivity(), web_info);
        web_info.addJavascriptInterface(bridge, "java");
        settings = web_info.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (style == 2) {
            // getColor(int) is the older Resources overload that takes no theme.
            content_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.live_info_bg_color));
            // Weight 1.0 makes the WebView take the remaining space in content_lin. The margins
            // are raw pixels, 20 on each side, so they are not scaled for density.
            LinearLayout.LayoutParams layout_info=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            layout_info.setMargins(20, 20, 20, 20);
            web_info.setLayoutParams(layout_info);
            // 背景黑色加载黑色页面
            web_info.loadUrl(web_box_uri_black);
        } else {
            web_info.loadUrl(web_box_uri);

        }
    }

    class JSBridgeInterface extends JSTool {
        private String richText;

        /**
         * Stores the text before invoking setBody, so the page's call back to getBody sees the new
         * value.
         */
        public void setRichText(String richText) {
            this.richText = richText;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        @JavascriptInterface
        public String getBody() {
            return richText;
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

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Asset urls are loaded explicitly in the same WebView, and returning true skips the
            // default handling.
            if (url != null && url.startsWith("file:///android_asset/")) {
                view.loadUrl(url);
                return true;
            }
            // Non-asset urls go to an external ACTION_VIEW activity; a missing handler is only
            // logged.
            if (url != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            // Runs on every finished load, including asset pages reached through links, and
            // resends the same info text.
            bridge.setRichText(liveroom_info);
        }
    }
}
