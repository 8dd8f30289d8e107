/*
 * Shows an activity's rule text, passed in the "huodongRule" extra, inside a WebView that loads a
 * bundled HTML template. After the template's first page finish, the text is stored in a
 * JSTool-based bridge registered under the name "java", and invokeJs is asked to run setBody. Page
 * script can then read the text through getBody and open videos through onClickVideo. Every
 * navigation the page requests is refused, so the template stays the only page shown.
 */
package com.tj.shz.ui.huodong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSTool;
import com.tj.shz.utils.L;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HuodongDetailRuleActivity extends BaseActivityByDust {

    private JSBridgeInterface bridge;				//bridge網橋
    /**
     * Set after the first onPageFinished, so later finish callbacks for the same WebView do not
     * push the text into the page again.
     */
    private boolean isFinished;				//是否完成
    private String contentText;
    @ViewInject(R.id.webview_huodongrule)
    private WebView webview_huodongrule;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    public static final String huodong_template_uri = "file:///android_asset/web_box.html";


    @Override
    protected int getLayout() {
        return R.layout.activity_huodong_rule;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        initView();
        Intent intent = getIntent();
        // Null when the extra is absent; the value is handed to the bridge unchanged and getBody
        // returns it as is.
        contentText = intent.getStringExtra("huodongRule");
        WebSettings settings = webview_huodongrule.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        webview_huodongrule.setWebViewClient(new MyWebViewClient());
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//隐藏缩放控件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //设置 text 适应 view

        settings.setLoadWithOverviewMode(true);
        //接口控制
        bridge = new JSBridgeInterface(this,webview_huodongrule);
        // Registered before loadUrl so the object named java already exists when the template's
        // script first runs.
        webview_huodongrule.addJavascriptInterface(bridge, "java");
        webview_huodongrule.loadUrl(huodong_template_uri);
    }

    private void initView() {
        userHeaderText.setText("活动规则");
        userAddressAdd.setVisibility(View.GONE);
    }

    @Event({R.id.userHeaderBackIcon})
    private void onBackIconClicked(View view){
        finish();
    }

    class JSBridgeInterface extends JSTool {

        private String richText;


        /**
         * The text is stored before invokeJs runs, so a getBody call made from the page's setBody
         * already returns the new value.
         */
        public void setRichText(String richText) {
            this.richText = richText;
            invokeJs("setBody");
        }

        public JSBridgeInterface(Activity context, WebView webView) {
            super(context, webView);
        }

        /**
         * Runs on the WebView's JavaScript thread, not the UI thread, when page script calls
         * java.getBody().
         */
        @JavascriptInterface
        public String getBody(){
            return richText;
        }

        @JavascriptInterface
        public void onClickVideo(String url){
            L.i(TAG,"onClickVideo " + url);
            OpenHandler.openVideoPlayer(HuodongDetailRuleActivity.this,"",url);
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 只在第一次加载完成时填充内容
            if (!isFinished) {
                AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f); // 从不透明到完全透明
                animation1.setDuration(500);
                String title = view.getTitle();
                L.i(TAG, "onPageFinished title: " + title + " url:" + url);
                bridge.setRichText(contentText);
            }
            isFinished = true;

            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            // Returning true cancels every navigation the page asks for, so links inside the rule
            // text cannot replace the template page.
            return true;
        }
    }

}
