/*
 * Shows a product's HTML description inside a WebView. A local asset template is loaded first, and
 * once it finishes loading the stored text is passed to the page's setContent JavaScript function.
 * The text arrives through getIInstance, which sets the field and also stores it in the arguments
 * so that onViewCreated can restore it after recreation. The web client cancels every navigation
 * the page requests, so the template stays the only page loaded.
 */
package com.tj.shz.ui.integral.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_product_detail)
public class ProductDetailFragment extends BaseFragment {
    public static final String huodong_template_uri="file:///android_asset/activityContent.html";

    private String contentText;

    @ViewInject(R.id.web_detail)
    private WebView web_detail;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments outlive a recreation of the fragment (rotation, process restore).
        if (getArguments() != null) {
            // The "detail" key must match the key written in getIInstance.
            setDetail(getArguments().getString("detail"));
        }
        initView();
    }

    /**
     * Besides setting the field directly, the text is saved in the arguments, which is the copy
     * that survives a recreation.
     */
    public static ProductDetailFragment getIInstance(String mCommodityDetailed){
        ProductDetailFragment fragment=new ProductDetailFragment();
        fragment.setDetail(mCommodityDetailed);
        Bundle args=new Bundle();
        args.putString("detail",mCommodityDetailed);
        fragment.setArguments(args);
        return  fragment;
    }
    private void initView(){
        WebSettings mSettings=web_detail.getSettings();
        mSettings.setSavePassword(false);
        // Required, because the description reaches the page only through a javascript: call.
        mSettings.setJavaScriptEnabled(true);
        // The client must be set before loadUrl so its onPageFinished pushes the content into the
        // template.
        web_detail.setWebViewClient(new MyWebViewClient());
        mSettings.setSupportZoom(true);
        mSettings.setBuiltInZoomControls(true);
        mSettings.setDisplayZoomControls(false);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mSettings.setLoadWithOverviewMode(true);
        // The template loads without the description; the text is injected only after the page
        // finishes.
        web_detail.loadUrl(huodong_template_uri);
    }

    public void setDetail(String contentText){
        this.contentText=contentText;
    }
    public void setContent(){
        invokeJs("setContent",contentText);
    }

    /**
     * Hands the stored text to page script, which can reach this method only if the fragment is
     * registered as a JavaScript interface.
     */
    @JavascriptInterface
    public String getContent() {
        return contentText;
    }

    /**
     * Builds a javascript: URL and loads it on the UI thread, because WebView calls must be made
     * there. For example, action setContent with the text it's gives
     * javascript:setContent('it\'s'). It returns silently once the fragment is detached.
     */
    public void invokeJs(final String action, final Object...params) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 不执行空的JS功能
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                StringBuffer sb = new StringBuffer();
                // JS方法拼接
                sb.append("javascript:" + action + "(");
                StringBuffer param = new StringBuffer("");
                // 拼接参数，转义后放入单引号字符串
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        // Backslashes are escaped first; doing it later would double the
                        // backslashes added before quotes and line breaks. A null parameter
                        // becomes the text null.
                        String value = String.valueOf(params[i])
                                .replace("\\", "\\\\")
                                .replace("'", "\\'")
                                .replace("\n", "\\n")
                                .replace("\r", "\\r");
                        param.append("'" + value + "',");
                    }
                }
                // Drops the trailing comma; with no parameters the call becomes action().
                if (!TextUtils.isEmpty(param.toString())) {
                    sb.append(param.deleteCharAt(param.length() - 1));
                }
                sb.append(")");
                if (web_detail != null) {
                    String url = sb.toString();
                    web_detail.loadUrl(url);
                }
            }
        });
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels any navigation the page requests, so links tapped in the
            // description do nothing.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            Animation mShowAnimation = new AlphaAnimation(1.0f, 0.0f);
            mShowAnimation.setDuration(500);
            // Called here because the template's setContent function exists only once the page has
            // loaded.
            setContent();
            super.onPageFinished(view, url);
        }
    }



}
