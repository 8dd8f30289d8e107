/*
 * Links a system WebView with Java code. An instance is exposed to page scripts, and invokeJs
 * builds a javascript: URL from a method name and arguments and loads it on the WebView's thread.
 * jsArgs turns each argument into a script literal, and quote escapes strings. Both are
 * package-visible, so JSToolX5 builds its calls the same way.
 */
package com.tj.shz.utils;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 网页与 Android 通信的基类（系统 WebView）：子类以 "java" 等名字注册到 WebView，
 * 页面通过 @JavascriptInterface 方法调用 Java；Java 通过 invokeJs 调用页面里的 js 方法。
 */
public class JSTool {

    protected Activity context;
    protected WebView webView;

    public JSTool(Activity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * 调用页面中的 js 方法：字符串参数作为 js 字符串传入，数字和布尔值原样传入，null 传 null。
     * 页面的回调可能来自 js 线程，所以统一投递到 WebView 所在的主线程执行。
     */
    public void invokeJs(String method, Object... args) {
        if (webView == null || method == null) {
            return;
        }
        // The method name goes in unescaped, so it must be valid script in the page;
        // invokeJs("onResult", "ok", 3, null) loads javascript:onResult('ok',3,null).
        final String js = "javascript:" + method + "(" + jsArgs(args) + ")";
        // post queues the load on the view's UI thread, so invokeJs returns before the script
        // runs.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }

    static String jsArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        // A null varargs array gives an empty argument list, so the page function is called with
        // no arguments.
        if (args == null) {
            return "";
        }
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            Object a = args[i];
            if (a == null) {
                sb.append("null");
            } else if (a instanceof Number || a instanceof Boolean) {
                sb.append(a);
            } else {
                // Any other object, including a Character or a JSON object, is sent as its
                // toString text inside a quoted string.
                sb.append(quote(a.toString()));
            }
        }
        return sb.toString();
    }

    /** 转成 js 单引号字符串字面量。 */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 end a line inside a JavaScript string literal, so they are
                // escaped like \n and \r; a value such as it's becomes 'it\'s'.
                case 0x2028:
                    sb.append("\\u2028");
                    break;
                case 0x2029:
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }
}
