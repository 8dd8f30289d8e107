/*
 * Opens an http or https URL taken from the intent extra "url" in an X5 WebView and shows in the
 * header either the "POLITICS_NAME" extra or the page's own title. Page scripts reach a bridge
 * named "android" that can start the login screen or push the stored user's phone into the page
 * through setPhone. The bridge's login call acts only while the current page has the same host as
 * the starting URL, which onPageStarted records in trustedPage at each navigation. When the login
 * screen returns, onActivityResult pushes the phone again, so the page gets it whether the user
 * was already logged in or has just logged in.
 */
package com.tj.shz.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.tj.shz.R;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.JSToolX5;
import com.tj.shz.utils.L;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class WebCultureActivity extends BaseActivityByDust {

	public static final String TAG = WebCultureActivity.class.getSimpleName();
	/**
	 * Request code for the login screen; onActivityResult does not check it.
	 */
	private static int REQUESTCODE_LOGIN = 6;
	// 常用控件
	@ViewInject(R.id.progress_bar)
	private ProgressBar progressBar;

	@ViewInject(R.id.webview)
	private com.tencent.smtt.sdk.WebView web;

	@ViewInject(R.id.web_title)
	private TextView titleText;

	private WebSettings settings;
	private String politicsName;
	/**
	 * Starting URL, also the reference host for isTrustedUrl; later navigation does not change it.
	 */
	private String webUrl = "";

	private WindowManager manager;// 窗口管理
	private DisplayMetrics dm;// 获取屏幕当前分辨率

	private JSBridgeInterface bridge;
	private SharedUser shareUser;
	private User user;

	/**
	 * Written on the UI thread in onPageStarted and read on the bridge's thread, hence volatile;
	 * true until the first page starts.
	 */
	private volatile boolean trustedPage = true;

	 @Override protected boolean getScreenCapture() {
		 return true;
		 }

	@Override
	protected void initEventAndData() {

		shareUser = new SharedUser(context);
		user = User.getInstance();
		dm = new DisplayMetrics();
		manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);

		Intent intent = getIntent();
		politicsName = intent.getStringExtra("POLITICS_NAME");
		webUrl = intent.getStringExtra("url");
		web.setWebViewClient(new MyWebViewClient());
		web.setDownloadListener(new WebViewDownloadListener());

		settings = web.getSettings();
		settings.setSavePassword(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false); // //不显示webview缩放按钮

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		if (Build.VERSION.SDK_INT >= 17)
			settings.setMediaPlaybackRequiresUserGesture(false);

		bridge = new JSBridgeInterface(this, web);
		web.addJavascriptInterface(bridge, "android");
		web.setWebChromeClient(new MyWebChromeClient());

		// Only http and https load; a null value or another scheme such as file shows a toast and
		// leaves the WebView empty.
		if (isAvaiableUrl(webUrl)) {
			Uri uri = Uri.parse(webUrl);
			if (uri != null) {
				web.loadUrl(uri.toString());
			}
		} else {
			showToast("没有可供打开的链接");
		}

	}

	/**
	 * The scheme comparison ignores case, so "HTTPS" passes; an empty string or a URL with no
	 * scheme returns false.
	 */
	private boolean isAvaiableUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * 判断url是否与初始网页同一主机
	 */
	private boolean isTrustedUrl(String url) {
		// Compares hosts only, ignoring case, scheme and port; a URL without a host, such as
		// about:blank, gives null and counts as untrusted.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(webUrl)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(webUrl).getHost());
	}

	@Override
	protected int getLayout() {
		return R.layout.activity_web;
	}

	@Event(R.id.back)
	private void onClickBack(View view) {

		finish();
	}


	@Override
	protected void onDestroy() {

		web.destroy();
		web = null;
		super.onDestroy();

	}

	/**
	 * 自定义WebViewClient
	 */
	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(com.tencent.smtt.sdk.WebView view,
				String url, Bitmap favicon) {
			L.i(TAG, "onPageStarted " + url);
			// Recomputed at each page start so that later bridge calls reflect the host of the
			// page now loading.
			trustedPage = isTrustedUrl(url);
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


			// 设置标题
			if (!TextUtils.isEmpty(politicsName)) {
				if (titleText != null) {
					titleText.setText(politicsName);
				}
			} else {
				String title = view.getTitle();
				L.i(TAG, "onPageFinished title: " + title + " url:" + url);
				if (titleText != null && !TextUtils.isEmpty(title)) {
					titleText.setText(title);
				}
			}

			super.onPageFinished(view, url);
		}

		@Override
		public void onScaleChanged(com.tencent.smtt.sdk.WebView view,
				float oldScale, float newScale) {

			super.onScaleChanged(view, oldScale, newScale);
		}

		@Override
		public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view,
				final String url) {
			// 只在当前 WebView 中加载 http(s) 链接，其余忽略
			if (isAvaiableUrl(url)) {
				// Returning true in both branches means the WebView never navigates on its own, so
				// a non-http(s) link leaves the current page in place.
				view.loadUrl(url);
			}
			return true;
		}

	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView,
				String s) {
			super.onReceivedTitle(webView, s);
			L.i(TAG, "onReceivedTitle " + s);
			// Re-applies the fixed name whenever a title arrives; with no fixed name,
			// onPageFinished applies the page title instead.
			if (!TextUtils.isEmpty(politicsName) && titleText != null) {
				titleText.setText(politicsName);
			}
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
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissionsCallback callback) {
			// Delegates the location prompt to WebActivity.askForLocation.
			WebActivity.askForLocation(WebCultureActivity.this, origin, callback);
		}

	}

	/**
	 * 用于下载
	 */
	class WebViewDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

			try {

				// Hands the download URL to any ACTION_VIEW handler; a failure such as having no
				// handler is caught and only printed.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	class JSBridgeInterface extends JSToolX5 {

		public JSBridgeInterface(Activity activity, com.tencent.smtt.sdk.WebView webView) {
			super(activity, webView);
		}

		@JavascriptInterface
		public void openLoginActivity() {
			// Ignored entirely while the current page's host differs from the starting URL's host;
			// a logged-out user is sent to login, and the result arrives in onActivityResult.
			if (!trustedPage) {
				return;
			}
			if (!User.isAlreadyLogined()) {
				Intent intent = new Intent(context, UserLoginActivity2.class);
				startActivityForResult(intent, REQUESTCODE_LOGIN);
			} else {
				// 页面调用来自 WebView 的后台线程，evaluateJavascript 须在主线程执行
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setWebViewPhone();
					}
				});
			}
		}

		/**
		 * Pushes the phone on the calling thread; it has no JavascriptInterface annotation, so
		 * page scripts cannot call it.
		 */
		public void setUserLoginPhone() {
			setWebViewPhone();
		}

		/**
		 * Re-reads the stored user from SharedUser on each call and replaces the user field; the
		 * phone stays empty when there is no SharedUser or no stored user.
		 */
		private void setWebViewPhone() {
			String phone = "";

			if (shareUser != null) {
				user = shareUser.readUserInfo();
				if (user != null) {
					phone = user.getPhone();
				}
			}

			// 转义引号和反斜杠，避免破坏脚本字符串
			String escapedPhone = phone == null ? null : phone.replace("\\", "\\\\").replace("'", "\\'");
			// Backslashes are doubled before quotes are escaped, so a stored value ab'c is sent as
			// setPhone('ab\'c') without ending the string early.
			web.evaluateJavascript("javascript:setPhone('" + escapedPhone + "')", null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request and result code, including a cancelled login, in which case the
		// phone of whatever user is already stored, or an empty string, is sent.
		if (bridge != null) {
			bridge.setWebViewPhone();
		}
	}
}
