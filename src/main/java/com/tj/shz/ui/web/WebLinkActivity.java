/*
 * Loads an external link whose address and title come from the server rather than the intent. The
 * intent supplies id, fromFlag and cId, and loadData sends them through Api.getOuterLinkById.
 * loadingLayout stays visible until the request ends. On success the parsed Content is kept for
 * sharing, its link URL is loaded and the title is set. Later link taps stay in this view as long
 * as they start with http.
 */
package com.tj.shz.ui.web;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.L;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WebLinkActivity extends BaseActivityByDust {

	public static final String TAG = WebActivity.class.getSimpleName();

	/**
	 * Intent extra keys; each value is read as an int with default 0.
	 */
	public static String EXTRA_ID = "id";
	public static String EXTRA_fromFlag = "fromFlag";
	public static String EXTRA_cId = "cId";

	// 常用控件
	@ViewInject(R.id.progress_bar)
	private ProgressBar progressBar;


	@ViewInject(R.id.webview)
	private com.tencent.smtt.sdk.WebView web;

	@ViewInject(R.id.web_title)
	private TextView titleText;

	@ViewInject(R.id.loading_layout)
	private LinearLayout loadingLayout;

	private WebSettings settings;
	private int id;
	private int fromFlag;
	private int cId;
	/**
	 * Parsed server record; null until the request succeeds, and the share button does nothing
	 * while it is null.
	 */
	private Content content;

	@Override
	protected boolean getScreenCapture() {
		return true;
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_web_link;
	}



	@Override
	protected void initEventAndData() {

		id = getIntent().getIntExtra(EXTRA_ID, 0);
		fromFlag = getIntent().getIntExtra(EXTRA_fromFlag, 0);
		cId = getIntent().getIntExtra(EXTRA_cId, 0);

		web.setWebViewClient(new MyWebViewClient());
		web.setDownloadListener(new WebViewDownloadListener());

		settings = web.getSettings();
		settings.setSavePassword(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); //不显示webview缩放按钮

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}

		web.setWebChromeClient(new MyWebChromeClient());

		id = getIntent().getIntExtra(EXTRA_ID, 0);

		// The request is sent once per creation of the screen; the WebView shows nothing until the
		// response arrives.
		loadData();

	}

	private boolean isAvaiableUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// A prefix test, so any URL that begins with lower-case http passes, https included.
		return url.startsWith("http") || url.startsWith("https");
	}

	@Event(R.id.back)
	private void onClickBack(View view) {
		finish();
	}

	@Event(R.id.btn_share)
	private void onClickShare(View view) {
        // Sharing does nothing until loadData's request has succeeded.
        if (content == null) {
            return;
        }
        OpenHandler.openShareDialog(this, content, 0);
	}


	private void loadData() {

		loadingLayout.setVisibility(View.VISIBLE);
		Api.getOuterLinkById(id, fromFlag, cId, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// content is stored even if the view is gone. web is checked because onDestroy
				// clears it, and the response may arrive after the screen has closed.
				content = JsonParser.getOuterLinkById(result);
				if (content != null && web != null) {
					web.loadUrl(content.getLinkUrl());
					// An empty server title leaves the layout's existing title text.
					if (!TextUtils.isEmpty(content.getTitle())) {
						titleText.setText(content.getTitle());
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

				// onFinished runs after success, error and cancellation alike, so the loading
				// overlay is always hidden; on error nothing else happens.
				loadingLayout.setVisibility(View.GONE);

			}
		});

	}


	@Override
	protected void onDestroy() {

        // The WebView is destroyed before super.onDestroy and the field is cleared, which the null
        // check in onSuccess relies on.
        web.destroy();
        web = null;
        super.onDestroy();

	}

	/**
	 * 自定义WebViewClient
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(com.tencent.smtt.sdk.WebView view, String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			progressBar.setVisibility(View.VISIBLE);
			AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(300);
			progressBar.startAnimation(anim);

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {

			AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(500);
			progressBar.startAnimation(anim);
			progressBar.setVisibility(View.GONE);

			// The page title is only logged; the title bar keeps the server's title.
			String title = view.getTitle();
			L.i(TAG, "onPageFinished title: " + title + " url:" + url);

			super.onPageFinished(view, url);
		}

		@Override
		public void onScaleChanged(com.tencent.smtt.sdk.WebView view, float oldScale, float newScale) {

			super.onScaleChanged(view, oldScale, newScale);
		}

		@Override
		public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, final String url) {
			// 只在当前 WebView 中加载 http(s) 链接，其余忽略
			if (isAvaiableUrl(url)) {
				view.loadUrl(url);
			}
			// true is returned either way, so non-http links are dropped instead of reaching the
			// default handling.
			return true;
		}

	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
			super.onReceivedTitle(webView, s);
			L.i(TAG, "onReceivedTitle " + s);

		}

		/**
		 * // 进度
		 */
		@Override
		public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {

			progressBar.setProgress(newProgress);
			super.onProgressChanged(view, newProgress);

		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
			// The dialog shows only the requesting origin, must be answered with a button, and
			// passes false as the third argument so the answer is not retained.
			new AlertDialog.Builder(WebLinkActivity.this)
					.setMessage(origin)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
		}

	}

	class WebViewDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

			// Downloads go to whatever app handles ACTION_VIEW for the URL; a failure to start one
			// is only printed.
			try {

				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}


}
