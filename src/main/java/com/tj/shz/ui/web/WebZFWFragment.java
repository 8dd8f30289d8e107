/*
 * Shows a URL in the platform android.webkit WebView with an optional title bar. The url, title
 * and no-title flag come from the fragment arguments that newInstance sets and onCreate reads.
 * Once the view exists, initview configures the settings and loads the URL. It also sends
 * downloads to an external ACTION_VIEW activity, asks the user in a dialog before granting page
 * geolocation, and chooses on each touch whether a gesture near the screen edge may go to parent
 * views.
 */
package com.tj.shz.ui.web;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.utils.L;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The argument keys "url", "title" and "noTitleLaout" must match exactly between newInstance and
 * onCreate.
 */
@ContentView(R.layout.fragment_web)
public class WebZFWFragment extends BaseFragment {

    public static final String TAG = WebZFWFragment.class.getSimpleName();

    private String webUrl = "";

    private String title = "";

    private User user;

    //标题布局
    @ViewInject(R.id.top)
    private LinearLayout topLayout;

    // 标题文本
    @ViewInject(R.id.web_title)
    private TextView titleText;

    // 是否不显示标题
    private boolean isNoShowTitle = false;

    @ViewInject(R.id.webview)
    private WebView web;

    private WebSettings settings;

    /**
     * Filled in initview with the display metrics; the touch listener uses widthPixels to find the
     * right edge strip.
     */
    private DisplayMetrics dm;
    private WindowManager manager;

    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    private SharedUser shareUser;

    /**
     * True from onAttach or onResume until onPause.
     */
    private boolean onAttach = false;

    private boolean isVisibleToUser = false;

    private static int REQUESTCODE_LOGIN = 6;


    /**
     * initview needs the title views, the WebView and the activity, so it runs only once the view
     * has been created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initview();
    }

    /**
     * 新实例化WebZFWFragment
     *
     * @param url            显示的网页url
     * @param title          顶部标题title
     * @param isNoShowTitle  是否隐藏顶部导航
     * @return WebZFWFragment
     */
    public static WebZFWFragment newInstance(String url, String title, boolean isNoShowTitle) {
        // Values stored in arguments survive when the system recreates the fragment, unlike values
        // held only in fields.
        WebZFWFragment fragment = new WebZFWFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putBoolean("noTitleLaout", isNoShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their empty defaults, so initview shows the no-link
        // toast; missing keys read as null, which TextUtils.isEmpty also treats as empty.
        if (getArguments() != null) {
            webUrl = getArguments().getString("url");
            title = getArguments().getString("title");
            isNoShowTitle = getArguments().getBoolean("noTitleLaout");
        }
    }

    private void initview() {
        if (isNoShowTitle) {
            topLayout.setVisibility(View.GONE);
        } else {
            // An empty title keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            topLayout.setVisibility(View.VISIBLE);
        }
        shareUser = new SharedUser(context);
        user = User.getInstance();
        dm = new DisplayMetrics();
        // getActivity must be non-null here; the metrics are read once and are not updated on
        // rotation.
        manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        web.setDownloadListener(new WebViewDownloadListener());
        settings = web.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//support zoom
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        // From API 21 this lets https pages load http sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        // Network images are loaded along with the page rather than held back.
        settings.setBlockNetworkImage(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        web.setWebChromeClient(new MyWebChromeClient());
        // With any WebViewClient set, link clicks load inside this WebView instead of being handed
        // to another app.
        web.setWebViewClient(new WebViewClient());

        // Uri.parse followed by toString yields the same string, so the page is loaded as given.
        if (!TextUtils.isEmpty(webUrl)) {
            Uri uri = Uri.parse(webUrl);
            if (uri != null) {
                web.loadUrl(uri.toString());
            }
        } else {
            showToast("没有可供打开的链接");
        }

        web.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN with a width of 1080, x = 50 or x = 1020 lets a parent intercept
                // the gesture, while x = 500 keeps it in the page. x = 0 exactly counts as inside
                // the page.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    if (x > 0 && x < 80 || (x > (dm.widthPixels - 80) && x < dm.widthPixels)) {
                        web.requestDisallowInterceptTouchEvent(false);
                    } else {
                        web.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Returning false lets the WebView still handle every event itself.
                return false;
            }
        });
    }


    class WebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // If no activity can open the URL, the exception is printed and the download is
            // skipped.
            try {
                // 打开系统自带浏览器下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            // The bar fades in over 300 ms at each page start.
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);//设置动画持续时间
            progressBar.startAnimation(animation);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
            // The page title is only logged; the title bar text is not changed.
            String title = view.getTitle();
            L.i(TAG, "onPageFinished title: " + title + " url:" + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true: http(s) URLs reload in this view and any other scheme is
            // dropped.
            if (isAvaiableUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }

    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            L.i(TAG, "onReceivedTitle " + title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Allow grants access for this request only (retain false); Deny and cancelling the
            // dialog both refuse, so the callback is answered exactly once.
            new AlertDialog.Builder(getActivity())
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the flag that showView reads.
        this.isVisibleToUser = isVisibleToUser;
        showView();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Marked attached before showView runs.
        onAttach = true;
        showView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming sets the flag again after onPause cleared it.
        onAttach = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        onAttach = false;

    }

    /**
     * url 是否可用
     */
    private boolean isAvaiableUrl(String url) {
        // Any string starting with "http" passes, which includes "https"; null or empty fails.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            return true;
        }
        return false;
    }

    public void showView() {
        if (this.isVisibleToUser) {


        }
    }

}
