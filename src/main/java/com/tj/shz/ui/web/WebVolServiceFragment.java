/*
 * Shows a web page in a Tencent X5 WebView and links it to the app through a JavaScript bridge
 * named "java". The page loaded is webUrl with the stored user id appended. The page can ask for a
 * QR scan, the device location or the user's details, and answers go back through the bridge's
 * receive methods. The page is rebuilt by initWebview whenever a "success" local broadcast
 * arrives, an activity result comes back, or the fragment becomes visible while attached. The
 * fields user, meberUserId, bridge and trustedPage are shared between these paths.
 */
package com.tj.shz.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tj.shz.R;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.bean.VolServiceBean;
import com.tj.shz.location.MyLocationService;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.capture.activity.CaptureActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.JSToolX5;
import com.tj.shz.utils.L;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The same layout is also inflated by hand in onCreateView, which sets web and progressBar itself.
 */
@ContentView(R.layout.fragment_web_volservice)
public class WebVolServiceFragment extends BaseFragment {

    public static final String TAG = WebVolServiceFragment.class.getSimpleName();

    /**
     * The user id is appended with plain string concatenation, so this value must end where an id
     * can follow directly.
     */
    private String webUrl = "";

    private User user = null;

    private MyLocationService locationService = null;

    /**
     * Zero means no stored user was read, and the page is then loaded from webUrl unchanged.
     */
    private int meberUserId = 0;

    @ViewInject(R.id.webview_vol)
    private WebView web;

    private WebSettings settings;

    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    private JSBridgeInterface bridge;

    private Gson gson;

    /**
     * This is the URL actually loaded. It is rebuilt on every initWebview call.
     */
    private String webUrlVol = "";

    /**
     * Set true in onAttach and onResume and false in onPause. Together with isVisibleToUser it
     * gates showdialog and getUserInfoClick.
     */
    private boolean onAttach = false;

    private boolean isVisibleToUser = false;

    private SharedUser sharedUser;

    /**
     * Written in onPageStarted and read in getUserInfoClick, which page JavaScript may call off
     * the UI thread; volatile makes the latest value visible there.
     */
    private volatile boolean trustedPage = false;

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_volservice, null, false);
        web = view.findViewById(R.id.webview_vol);
        progressBar = view.findViewById(R.id.progress_bar);
        // The arguments outlive a recreation of the fragment (rotation, process restore).
        if (getArguments() != null) {
            // This overwrites any value given through setWebUrl, so the argument bundle decides
            // the URL.
            webUrl = getArguments().getString("webUrl");
        }
        initview();
        return view;
    }

    /**
     * 新实例化WebVolServiceFragment
     *
     * @param url 显示的网页url
     * @return WebVolServiceFragment
     */
    public static WebVolServiceFragment newInstance(String url) {
        WebVolServiceFragment fragment = new WebVolServiceFragment();
        // The URL is stored both directly and in the arguments; only the arguments survive a
        // recreation.
        fragment.setWebUrl(url);
        Bundle args = new Bundle();
        args.putString("webUrl", url);
        fragment.setArguments(args);
        return fragment;
    }


    private void initview() {
        // The receiver is registered every time the view is created, and it is unregistered only
        // in onDestroy.
        registerReceiver();
        gson = new Gson();
        initWebview();
    }

    private void initWebview() {
        // The singleton user is replaced by the stored copy whenever sharedUser exists, so the
        // stored login decides the id.
        user = User.getInstance();
        sharedUser = new SharedUser(context);
        if (sharedUser != null) {
            user = sharedUser.readUserInfo();
        }
        if (user != null) {
            meberUserId = user.getUserId();
        }
        // This can be reached from the receiver, activity results or onAttach before the view
        // exists or after onDestroy. In those cases only the user fields are refreshed.
        if (web == null) {
            return;
        }
        web.setWebViewClient(new WebVolServiceFragment.MyWebViewClient());
        settings = web.getSettings();
        settings.setSavePassword(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        // A new bridge bound to the current activity is created on each reload and exposed to page
        // JavaScript as "java".
        bridge = new JSBridgeInterface(getActivity(), web);
        web.addJavascriptInterface(bridge, "java");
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        web.setWebChromeClient(new WebVolServiceFragment.MyWebChromeClient());
        if (meberUserId != 0) {
            webUrlVol = webUrl + meberUserId;
        } else {
            webUrlVol = webUrl;
        }

        if (!TextUtils.isEmpty(webUrlVol)) {
            Uri uri = Uri.parse(webUrlVol);
            if (uri != null) {
                web.loadUrl(uri.toString());
            }

        } else {
            // The toast text says there is no link to open.
            showToast("没有可供打开的链接");
        }
    }

    /**
     * 判断url是否可用
     */
    private boolean isAvaiableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            return true;
        }
        return false;
    }

    /**
     * 判断url是否与初始网页同一主机
     */
    private boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(webUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String trustedHost = Uri.parse(webUrl).getHost();
        return host != null && host.equalsIgnoreCase(trustedHost);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and nulled so that later initWebview calls return early instead
        // of touching it.
        web.destroy();
        web = null;
        if (receiver != null)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 显示回调方法
     */
    public void showdialog() {
        // Reloads only when the fragment is both visible and attached or resumed.
        if (isVisibleToUser && onAttach) {
            showBackdialog();
        }
    }

    public void showBackdialog() {
        // When no login is active, the stored user is read again before the page is rebuilt with
        // its id.
        if (!User.isAlreadyLogined()) {
            if (sharedUser != null) {
                user = sharedUser.readUserInfo();
            }
        }
        initWebview();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any component that sends the "success" action through LocalBroadcastManager makes
            // the page reload with the current user id.
            if (action != null && action.equals("success")) {
                initWebview();
            }
        }
    };


    class JSBridgeInterface extends JSToolX5 {

        public JSBridgeInterface(Activity activity, WebView webview) {
            super(activity, webview);
        }

        @JavascriptInterface
        public void scanQRCode() {
            Intent intent = new Intent(context, CaptureActivity.class);
            // The "volservice" extra and request code 1 are sent to the scanner. The decoded text
            // comes back in onActivityResult under "resultString".
            intent.putExtra("volservice", true);
            startActivityForResult(intent, 1);
        }


        @JavascriptInterface
        public void getAPPLocation() {
            // No value is returned to the caller; the fix arrives later through mListener and
            // receiveLocation.
            showRxPermissions();
        }


        @JavascriptInterface
        public void getUserInfoClick(String data) {
            // Returns without any answer unless the fragment is visible and attached and the
            // current page's host equals webUrl's host.
            if (!isVisibleToUser || !onAttach || !trustedPage) {
                return;
            }
            // A logged-in user's JSON is sent to the page. Otherwise the login screen opens, and
            // its result reloads the page in onActivityResult.
            if (User.isAlreadyLogined()) {
                if (bridge != null) {
                    String jsonUserInfo = getjsonUserInfo();
                    bridge.receiveUserInfo(jsonUserInfo);
                }
            } else {
                Intent intent = new Intent(context, UserLoginActivity2.class);
                startActivityForResult(intent, 1);
            }
        }


        public void receiveLocation(String result) {
            invokeJs("receiveLocation", result);
        }

        public void receiveAPPmessage(String result) {
            invokeJs("receiveAPPmessage", result);
        }

        public void receiveUserInfo(String result) {
            invokeJs("receiveUserInfo", result);
        }

    }

    /**
     * 获取地址json
     */
    public String getjsonLocation(BDLocation myLocation) {
        // An empty string is returned for a null location.
        String gsonString = "";
        if (null != myLocation) {
            VolServiceBean volServiceBean = new VolServiceBean();
            volServiceBean.setStreet(myLocation.getStreet());
            volServiceBean.setSubLocality(myLocation.getDistrict());
            volServiceBean.setCity(myLocation.getCity());
            volServiceBean.setCountry(myLocation.getCountry());
            volServiceBean.setFormattedAddressLines(myLocation.getAddrStr());
            // Coordinates are turned into strings by concatenation, so 39.1 becomes "39.1".
            volServiceBean.setLatitude(myLocation.getLatitude() + "");
            volServiceBean.setLongitude(myLocation.getLongitude() + "");
            // The street value is also used for the thoroughfare and the name.
            volServiceBean.setThoroughfare(myLocation.getStreet());
            volServiceBean.setState(myLocation.getProvince());
            volServiceBean.setName(myLocation.getStreet());
            gsonString = gson.toJson(volServiceBean, VolServiceBean.class);
        }
        return gsonString;
    }

    /**
     * 获取用户json
     */
    public String getjsonUserInfo() {
        String gsonString = "";
        // An empty string is returned only when sharedUser is null. With no stored user, an empty
        // bean is still serialized.
        if (sharedUser != null) {
            user = sharedUser.readUserInfo();
        } else {
            return "";
        }
        VolServiceBean volServiceBean = new VolServiceBean();
        if (null != user) {
            // The username fills both the nickname and the name fields.
            volServiceBean.setAppid(user.getUserId() + "");
            volServiceBean.setUserNick(user.getUsername());
            volServiceBean.setUserName(user.getUsername());
            volServiceBean.setUserPhone(user.getPhone());
            volServiceBean.setHeadImage(user.getPhotoUrl());
        }
        gsonString = gson.toJson(volServiceBean, VolServiceBean.class);
        return gsonString;
    }


    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // This is updated at the start of every navigation, including links loaded through
            // shouldOverrideUrlLoading, so the check in getUserInfoClick follows the page now
            // showing.
            trustedPage = isTrustedUrl(url);
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar fades in over 300 ms as loading starts.
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);//设置动画持续时间
            progressBar.startAnimation(animation);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bar starts a 500 ms fade-out and is set to GONE at once.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never handles a link itself. http(s) links load
            // in this same view, and others, such as "tel:" links, are dropped.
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
            // WebChromeClient reports progress from 0 to 100, which drives the bar's value.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView webView, String url, String message,
                                 JsResult result) {
            L.d(TAG, "onJsAlert " + message);
            // The message is logged, and the alert is then handled by the default behaviour.
            return super.onJsAlert(webView, url, message, result);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as one from a cancelled activity, is ignored. Otherwise getExtras()
        // must not be null.
        if (data != null) {
            int result = data.getExtras().getInt("result");
            // Login reports 1 in "result" to reload the page. Any other value, including a scan
            // result without that key (which reads as 0), goes through showBackdialog, which
            // reloads after re-reading the stored user.
            if (result == 1) {
                initWebview();
            } else {
                showBackdialog();
            }
            String scanResult = data.getExtras().getString("resultString");
            // The scanned text is sent to the page after the reload has been started.
            if (!TextUtils.isEmpty(scanResult) && bridge != null) {
                bridge.receiveAPPmessage(scanResult);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while attached reloads the page with the current user.
        this.isVisibleToUser = isVisibleToUser;
        showdialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs before onCreateView, so if the fragment is already visible, initWebview
        // returns early once it has read the user.
        onAttach = true;
        showdialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming makes the fragment count as attached again for visibility-driven reloads and
        // bridge calls.
        onAttach = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, showdialog and getUserInfoClick do nothing.
        onAttach = false;
    }

    @Event(value = {R.id.btn_login}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Intent intent2 = new Intent(context, UserLoginActivity2.class);
                // Request code 1 is shared with the scanner; onActivityResult tells the two apart
                // by their extras.
                startActivityForResult(intent2, 1);
                break;
        }
    }

    private void showRxPermissions() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // Both location permissions are requested together. If they are denied, the page never
        // gets a location.
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // A new service and listener registration is created on each granted
                        // request.
                        locationService = new MyLocationService(context);
                        locationService.registerListener(mListener);
                        locationService.start();
                    }
                });
    }


    private void registerReceiver() {
        // Registration is skipped when the fragment has no activity, and the receiver then stays
        // unregistered.
        if (getActivity() != null) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction("success");
            localBroadcastManager.registerReceiver(receiver, filter);
        }
    }


    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String jsonLocation = "";
            // Null results and server-error fixes are dropped, and the service keeps running for a
            // later fix.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // A fix with a zero latitude or longitude is ignored. The service stops only after the
            // first fix with both values non-zero has been sent to the page.
            if (latitude != 0d && longitude != 0d) {
                jsonLocation = getjsonLocation(location);
                if (bridge != null) {
                    bridge.receiveLocation(jsonLocation);
                }
                locationService.stop();
            }
        }
    };

}
