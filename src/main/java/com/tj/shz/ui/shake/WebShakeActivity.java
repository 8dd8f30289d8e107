/*
 * Runs one shake raffle in a WebView that shows a bundled HTML page, and moves data between the
 * server and that page through a JavaScript bridge named java. Startup reads the intent extras,
 * sets up the WebView and fetches the raffle detail. For a logged-in user this leads to either a
 * free draw or a fetch of remaining draws, then to loading the page that matches the raffle form;
 * the wheel form fetches its prize list first. On page finish the prepared JSON strings are pushed
 * through the bridge, and each draw the page requests returns a result string the same way.
 */
package com.tj.shz.ui.shake;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.shake.dialog.DialogShowLookAwardActivity;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 摇一摇详情
 */

public class WebShakeActivity extends BaseActivityByDust {
    /**
     * One bundled page per raffle form; `requestData` chooses among them by `raffleForm`.
     */
    private static final String raffle_zhuan_uri = "file:///android_asset/raffle_zhuan.html";
    private static final String raffle_gua_uri = "file:///android_asset/raffle_gua.html";
    private static final String raffle_za_uri = "file:///android_asset/raffle_za.html";
    /**
     * Intent extra keys; `findview` reads the id, count id, title, detail, lottery type and raffle
     * form with them.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DTEAIl = "detail";
    public static final String EXTRA_IS_LIST = "islist";
    public static final String EXTRA_LOTTERY_TYPE = "lotteyr_type";
    public static final String EXTRA_RAFFLEFORM = "raffleform";

    @ViewInject(R.id.progress_bar_top)
    private ProgressBar progressBar;
    @ViewInject(R.id.progress_bar_middle)
    private ProgressBar progressBarMiddle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.webview)
    private WebView web;
    @ViewInject(R.id.btn_reload)
    private TextView reload;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;

    private WebSettings settings;
    /**
     * A single instance is both registered with the page and called from Java, so the activity and
     * the page share the two strings it stores.
     */
    private JSBridgeInterface bridge;
    private User user = null;
    private String detail = "";
    private String title = "";
    /**
     * Taken from the intent, 0 when the extra is absent, and passed to every server call in this
     * class.
     */
    private int drawRaffleId;
    private int countId;
    /**
     * Remaining draws, 0 until set. It becomes 1 on the free path, the server's count in
     * `loadDateTime`, and the returned count after each draw. It is sent with every draw and
     * written into the JSON as `surplusTimesBefore`.
     */
    private int surplusTimes = 0;
    private boolean suc = false;
    /**
     * Defaults to 1 when missing; compared with `Content.LOTTERY_FREE` to pick the free path and
     * the free flag for each draw.
     */
    private int lotteyr_type;
    /**
     * Defaults to 0; `requestData` loads no page unless it equals one of the three form constants.
     */
    private int raffleForm;

    private Content mContentResult;
    /**
     * Count and prize-list JSON given to the page on each page finish; stays empty until the free
     * path, `loadDateTime` or `loadlistAward` fills it.
     */
    private String raffleJson = "";
    /**
     * Latest draw result JSON; pushed when a draw returns and pushed again on any later page
     * finish.
     */
    private String jsonraffleResult = "";
    private List<Content> listRaffle;
    private Content mGetRaffleResult;

    @Override
    protected int getLayout() {
        return R.layout.activity_web_shake;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // The WebView and bridge must be ready before `loadGetDetail`, because its callback can
        // load a page and the page-finish handler uses the bridge.
        findview();
        initview();
        initWebView();
        loadGetDetail();

    }

    private void findview() {
        user = User.getInstance();
        drawRaffleId = getIntent().getIntExtra(EXTRA_ID,0);
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        detail = getIntent().getStringExtra(EXTRA_DTEAIl);
        lotteyr_type = getIntent().getIntExtra(EXTRA_LOTTERY_TYPE, 1);
        raffleForm = getIntent().getIntExtra(EXTRA_RAFFLEFORM, 0);
    }

    private void initview() {
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        ivBack.setVisibility(View.VISIBLE);
    }

    @Event(value = {R.id.base_iv_back},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        if (v == ivBack){
            finish();
        }
    }
    private  void initWebView(){
        // JavaScript is on and the bridge is added as `java`; the page can call only the bridge
        // methods marked `@JavascriptInterface`.
        web.setInitialScale(100);
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new MyWebViewClient());
        settings = web.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        bridge = new JSBridgeInterface(this, web);
        web.addJavascriptInterface(bridge, "java");

    }
    private void loadDateTime(){
        progressBarMiddle.setVisibility(View.VISIBLE);
        reload.setVisibility(View.GONE);
        try {
            user = User.getInstance();
            // Asks the server for the number of draws left for this user before any page is
            // loaded.
            Api.getDrawRaffleTimes(drawRaffleId,user.getUserId(),0,new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        Result res = JsonParser.getResult(result);
                        if (res.isSuccess()){
                            JSONObject obj  = JsonParser.filterData(result);
                            surplusTimes = obj.getInt("surplusTimes");
                            String msg = obj.getString("message");
                            // Count-only JSON with an empty prize list; for the wheel form,
                            // `loadlistAward` later replaces it.
                            raffleJson = getJSONZhuan(null);
                            // When no draws are left, the server's message is shown, but the page
                            // still loads.
                            if (surplusTimes == 0){
                                showToast(msg);
                            }
                        }else{
                            ToastUtils.showToast(res.getMsg());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    reload.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    progressBarMiddle.setVisibility(View.GONE);
                    // Runs after both success and error, so the page loads even if the count
                    // request failed; the reload button stays visible in that case.
                    requestData();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
    /**
     * 奖池列表 或者启动webview
     */
    private void requestData() {
        // The scratch and smash forms load at once; only the wheel needs the prize list first. Any
        // other value leaves the WebView empty.
        if (raffleForm == Content.RAFFlEFORM_GUA) {
            web.loadUrl(raffle_gua_uri);
        } else if (raffleForm == Content.RAFFlEFORM_ZA) {
            web.loadUrl(raffle_za_uri);
        } else if (raffleForm == Content.RAFFlEFORM_ZHUAN) {
            progressBarMiddle.setVisibility(View.VISIBLE);
            reload.setVisibility(View.GONE);
            loadlistAward();
        }
    }
    private void loadlistAward(){
        try {
            Api.listAwardByDrawRaffleId(drawRaffleId, new CallBack<String>() {

                @Override
                public void onSuccess(String result) {
                    listRaffle = JsonParser.listAwardByDrawRaffleId(result);
                    // Replaces the count-only JSON with one that also carries the prizes, in
                    // server order.
                    raffleJson = getJSONZhuan(listRaffle);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    reload.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Because loading happens in `onFinished`, the wheel page opens even if the
                    // list request fails, and `raffleJson` then keeps its earlier value.
                    web.loadUrl(raffle_zhuan_uri);
                    progressBarMiddle.setVisibility(View.GONE);

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Performs one draw; the result goes to the page only when the server reports success. A
     * refused or failed draw is told with a toast.
     */
    private void loadDate(int freeFlag) {

        try {
            // Sends the current remaining count, the raffle, the user and the free flag the page's
            // click handler chose.
            Api.doDrawRaffle(surplusTimes, drawRaffleId, user.getUserId(), freeFlag, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    suc = JsonParser.isSuccess(result);
                    Result res = JsonParser.getResult(result);
                    if(res.isSuccess()) {
                        mContentResult = JsonParser.doDrawRaffle(result);
                        // This must run before the next line: `getJSONResult` reads `surplusTimes`
                        // as `surplusTimesBefore` before it is overwritten. With 3 before the draw
                        // and 2 returned, the JSON carries 3 and 2, then the field becomes 2.
                        jsonraffleResult = getJSONResult(mContentResult);
                        surplusTimes = mContentResult.getSurplusTimes();
                        // Pushed at once rather than waiting for a page finish, since the page is
                        // already showing.
                        bridge.setContentResult(jsonraffleResult);
                    }else{
                        ToastUtils.showToast(res.getMsg());
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast(context.getString(R.string.request_fail));
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    //结果
    private String getJSONResult(Content mContentResult){
        JSONObject standObj = null;
        try {
            standObj = new JSONObject();
            // A null result yields null; the bridge then treats it as empty and does not notify
            // the page.
            if (mContentResult != null){
                standObj.put("surplusTimesBefore",surplusTimes);
                standObj.put("surplusTimes", mContentResult.getSurplusTimes());
                standObj.put("result", mContentResult.getResult());
                standObj.put("awardName", mContentResult.getAwardName());
                // Null or empty details become an empty description, so the key is always present.
                if(!TextUtils.isEmpty(mContentResult.getDetails())) {
                    standObj.put("description", mContentResult.getDetails());
                }else{
                    standObj.put("description", "");
                }
                return standObj.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //转盘
    private String getJSONZhuan(List<Content> listRaffle){
        JSONObject standObj = null;
        try {
                    standObj = new JSONObject();
                    JSONArray jsonArrStan = new JSONArray();
                    // A null or empty list gives an empty `awardList`; the free path, for example,
                    // sends `surplusTimesBefore` 1 with no prizes.
                    if (listRaffle != null && listRaffle.size() > 0) {
                        for (int i = 0; i < listRaffle.size(); i++) {
                            Content mContent = listRaffle.get(i);
                            JSONObject standobjStan = new JSONObject();
                            standobjStan.put("resourceUrl", mContent.getResourceUrl());
                            standobjStan.put("awardName", mContent.getAwardName());
                            standobjStan.put("details", mContent.getDetails());
                            // Writing at index `i` keeps the server's prize order.
                            jsonArrStan.put(i, standobjStan);
                        }
                    }
                    standObj.put("surplusTimesBefore",surplusTimes);
                    standObj.put("awardList", jsonArrStan);
                    return standObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadGetDetail(){
        try {
            Api.findOneDrawRaffleById(drawRaffleId, countId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Result res = JsonParser.getResult(result);
                    if(res.isSuccess()){
                        mGetRaffleResult = JsonParser.getDrawRaffleItem(result);
                        // The server's title and detail replace the values taken from the intent.
                        title = mGetRaffleResult.getTitle();
                        detail = mGetRaffleResult.getDetails();
                        if(!TextUtils.isEmpty(title)){
                            tvTitle.setText(title);
                        }
                        // When the user is not logged in, no page is ever loaded, though the
                        // points toast below still appears.
                        if(User.isAlreadyLogined()) {
                            if (lotteyr_type == Content.LOTTERY_FREE) {
                                // The free path skips the count request and assumes exactly one
                                // draw.
                                surplusTimes = 1;
                                raffleJson = getJSONZhuan(null);
                                requestData();
                            } else {
                                loadDateTime();
                            }
                        }
                        // Shown on every successful detail response, whether or not the user is
                        // logged in.
                        ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(result));

                    }else{
                        ToastUtils.showToast(res.getMsg());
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

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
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
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            L.d(TAG, "onJsAlert " + message);
            return super.onJsAlert(view, url, message, result);
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            // Fades the top progress bar in as each load starts; `onPageFinished` fades it out.
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0, 1);
            animation.setDuration(300);
            progressBar.startAnimation(animation);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(500);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
            String title = view.getTitle();
            L.i(TAG, "onPageFinished title: " + title + " url:" + url);
            super.onPageFinished(view, url);
            // Both strings are pushed after every page finish; the bridge skips empty ones, so the
            // page is told only about data that exists.
            bridge.setContent(raffleJson, jsonraffleResult);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true for every URL keeps the WebView on the raffle page; non-empty URLs
            // are opened through `OpenHandler.openWeb` instead.
            if (!TextUtils.isEmpty(url)){
                OpenHandler.openWeb(WebShakeActivity.this,url);
            }
            return true;
        }


    }

    class JSBridgeInterface extends JSTool {
        public JSBridgeInterface(Activity con, WebView wView) {
            super(con, wView);
        }

        /**
         * The latest strings, which the page reads back through `getRaffle` and `getRaffleResult`
         * after being signalled.
         */
        private String mraffleJson = "";
        private String mjsonraffleResult = "";

        /**
         * Stores both strings first, then signals each, because the signals only fire for
         * non-empty values.
         */
        public void setContent(String mraffleJson, String mjsonraffleResult) {
            this.mraffleJson = mraffleJson;
            this.mjsonraffleResult = mjsonraffleResult;
            setRaffle();
            setRaffleResult();
        }
        public void setContentResult(String jsonraffleResult) {
            mjsonraffleResult = jsonraffleResult;
            setRaffleResult();
        }

        @JavascriptInterface
        public void onClickGetRaffleResult() {
            // Uses free flag 1 for a free lottery and 0 otherwise.
            loadDate(lotteyr_type == Content.LOTTERY_FREE ? 1 : 0);
        }

        public void setRaffle(){
            // Empty or null data does not trigger the page callback.
            if(TextUtils.isEmpty(mraffleJson)) {
                return;
            }
            invokeJs("setRaffle");
        }
        public void setRaffleResult(){
            if(TextUtils.isEmpty(mjsonraffleResult)) {
                return;
            }
            invokeJs("setRaffleResult");
        }

        @JavascriptInterface
        public String getRaffle() {
            return mraffleJson;
        }

        @JavascriptInterface
        public String getRaffleResult() {
            return mjsonraffleResult;
        }


        @JavascriptInterface
        public void popRaffleResult() {
            // Opens the award dialog activity with no extras.
            Intent it = new Intent(WebShakeActivity.this, DialogShowLookAwardActivity.class);
            startActivity(it);
        }
    }

}
