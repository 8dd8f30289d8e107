package com.tj.shz.utils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/**
 * 与 JSTool 相同，用于腾讯 X5 内核的 WebView：页面通过 @JavascriptInterface 方法调用 Java，
 * Java 通过 invokeJs 调用页面里的 js 方法。
 */
public class JSToolX5 {

    protected Activity context;
    protected WebView webView;

    public JSToolX5(Activity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 调用页面中的 js 方法，参数规则同 JSTool.invokeJs，在 WebView 的主线程执行。
     */
    public void invokeJs(String method, Object... args) {
        if (webView == null || method == null) {
            return;
        }
        // Uses JSTool.jsArgs so that both WebView kinds format arguments identically.
        final String js = "javascript:" + method + "(" + JSTool.jsArgs(args) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
