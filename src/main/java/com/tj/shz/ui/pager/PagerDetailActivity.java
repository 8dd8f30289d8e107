/*
 * Reads the url, the title and an optional article from the starting Intent, shows the title, and
 * loads the url in a WebView with JavaScript enabled. The back key first walks back through the
 * WebView's history and closes the screen only when no history is left. The back button closes the
 * screen at once.
 */
package com.tj.shz.ui.pager;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.pager.bean.PagerPointVo;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 报纸文章详情：在网页中打开文章地址（extra "url"），标题取 extra "title" 或文章的标题
 */
public class PagerDetailActivity extends BaseActivityByDust {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.webview)
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_pager_detail;
    }

    @Override
    protected void initEventAndData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        PagerPointVo pagerPointVo = (PagerPointVo) getIntent().getSerializableExtra("pagerPointVo");
        // A non-empty extra title wins; otherwise the article's title is used, and with neither
        // the title stays empty.
        if (TextUtils.isEmpty(title) && pagerPointVo != null) {
            title = pagerPointVo.getTitle();
        }
        titleView.setText(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Setting any WebViewClient makes tapped links open inside this WebView instead of an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        // With no url, the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Event(R.id.back)
    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Frees the WebView before the activity itself is destroyed.
            webView.destroy();
        }
        super.onDestroy();
    }
}
