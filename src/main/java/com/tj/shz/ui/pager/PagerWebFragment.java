/*
 * Creates a fragment that keeps its url in its arguments, reads it back in onCreate, and loads it
 * into a configured WebView once the view is set up. Links tapped in the page load in the same
 * WebView. A progress bar appears when a page starts loading, follows the loading percentage, and
 * hides when the page finishes.
 */
package com.tj.shz.ui.pager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.tj.shz.R;

/**
 * 电子报网页：在本页的 WebView 中打开给定地址，页内链接也在本页打开
 */
public class PagerWebFragment extends PagerBaseFragment {

    private static final String KEY_URL = "url";

    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    public static PagerWebFragment newsInstance(String url) {
        PagerWebFragment fragment = new PagerWebFragment();
        Bundle bundle = new Bundle();
        // Arguments survive fragment recreation, so the url comes back without a custom
        // constructor.
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, url stays null and initView loads nothing.
            url = getArguments().getString(KEY_URL);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pager_web;
    }

    @Override
    protected void initView() {
        webView = fragmentView.findViewById(R.id.webview);
        progressBar = fragmentView.findViewById(R.id.progress_bar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the bar when the page finishes, whatever the last progress value was.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the default maximum of a
                // ProgressBar.
                progressBar.setProgress(newProgress);
            }
        });
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Frees the WebView before the fragment itself is destroyed.
            webView.destroy();
        }
        super.onDestroy();
    }
}
