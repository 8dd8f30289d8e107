/*
 * Shows the detail page of one station activity and lets the user like it, collect it, sign up,
 * share it and navigate to it. A sticky WCSZEvent delivered through EventBus supplies the activity
 * id. That triggers WebView setup and a detail request, whose callback stores a StationActivityVo
 * in a field and fills the views. The long activity description is wrapped as JSON and kept in the
 * data field. A bundled HTML page is then loaded, and its script can read that JSON through the
 * JSBridgeInterface registered as "java". The like, collect, share, sign-up and navigation
 * handlers all read the same stationActivityVo, so most of them do nothing until the detail
 * response has arrived.
 */
package com.tj.shz.ui.colorfulbar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Shareable;
import com.tj.shz.bean.User;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.colorfulbar.dialog.DialogCustom;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.colorfulbar.vo.StationActivityBody;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
import com.tj.shz.ui.colorfulbar.vo.WCSZEvent;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;
import com.tj.shz.view.SimpleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 彩色吧举办活动详情
 */
public class ColorfulBarActivityDetailActivity extends BaseActivity {

    /**
     * Activity id taken from the event; it is sent as the "activityId" parameter in every request,
     * so it stays empty until an event with type 100 arrives.
     */
    private  String id="";
    private SimpleImageView iv_photo;
    private View view_zan;
    private TextView tv_zan_num;
    private View view_collect;
    private TextView tv_collect_num;
    private TextView tv_activity_title;
    private TextView tv_num;
    private View view_full;
    private View view_end;
    private TextView tv_sign_num;
    private TextView tv_time;
    private TextView tv_addr;
    private View view_navigation;

    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_sign_time;
    /**
     * Detail returned by the server; it stays null until getDetail succeeds, and most click
     * handlers check for null before using it.
     */
    private StationActivityVo stationActivityVo;
    private WebView webview;
    private View view_sign;
    private View view_share;
    /**
     * Bridge object that exposes the data field to page script; it is recreated each time
     * initWebView runs.
     */
    private JSBridgeInterface jsBridge;
    /**
     * Unit label next to the sign-up limit; it is hidden when the limit is shown as unlimited.
     */
    private TextView tv_unit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_colorful_bar_activity_detail;
    }

    @Override
    protected void initView() {
        // Looks up every view once; the click handlers set in addListener and updateDataView rely
        // on these fields being non-null.
        iv_photo = (SimpleImageView) findViewById(R.id.iv_photo);
        view_zan = findViewById(R.id.view_zan);
        tv_zan_num = (TextView) findViewById(R.id.tv_zan_num);
        view_collect = findViewById(R.id.view_collect);
        tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
        tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        view_full = findViewById(R.id.view_full);
        view_end = findViewById(R.id.view_end);
        tv_sign_num = (TextView) findViewById(R.id.tv_sign_num);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        view_navigation = findViewById(R.id.view_navigation);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_sign_time = (TextView) findViewById(R.id.tv_sign_time);
        webview = (WebView) findViewById(R.id.webview);
        view_sign = findViewById(R.id.view_sign);
        // The share button is the layout's iv_right view, not a view with a share-specific id.
        view_share = findViewById(R.id.iv_right);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume makes EventBus deliver the most recent sticky WCSZEvent again,
        // so coming back to this screen (for example after signing up) repeats the web setup and
        // the detail request.
        EventBusUtil.register(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering in onPause stops events from reaching a paused screen; the
        // register/unregister pair must stay balanced across these two callbacks.
        EventBusUtil.unregister(this);
    }

    /**
     * Sticky and main-thread delivery let the event be posted before this screen registers and
     * still touch views safely.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WCSZEvent event) {
        // Only events whose type is 100 are handled; any other type, or null, leaves the screen as
        // it is.
        if(event!=null&&event.getType()==100){
            id = event.getId();
            // The WebView is configured before the request is sent, so the bridge exists by the
            // time updateDataView calls setData.
            initWebView();
            getDetail();
        }
    }

    @Override
    protected void addListener() {
        view_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded detail for its title, image and link, so clicks before
                // the response arrives are ignored.
                if(stationActivityVo==null){
                    return;
                }
                Shareable s = new Shareable() {

                    @Override
                    public String getShareTitle() {
                        return stationActivityVo.getName();
                    }

                    @Override
                    public String getShareImg() {
                        return stationActivityVo.getPosterPictureUrl();
                    }

                    @Override
                    public String getShareUrl() {
                        return stationActivityVo.getShareUrl();
                    }

                    @Override
                    public int getId() {
                        // The share id comes from the activity id string; a value that is not a
                        // plain integer makes Integer.parseInt throw NumberFormatException.
                        return  Integer.parseInt(stationActivityVo.getId());
                    }

                    @Override
                    public String getShareSubTitle() {
                        // The title is reused as the subtitle, because the detail provides no
                        // separate summary for sharing.
                        return stationActivityVo.getName();
                    }

                    @Override
                    public int getCId() {
                        // Content id and content type are fixed at 0 for activity shares.
                        return 0;
                    }

                    @Override
                    public int getContentType() {
                        return 0;
                    }
                };
                OpenHandler.openShareDialog(context,s, 0);

            }
        });
        view_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing up requires a logged-in user; otherwise the login screen opens and the
                // sign-up screen is not started.
                if (User.isAlreadyLogined()) {
                    // 已经登录了
                    Intent intent = new Intent(context, ColorFulBarHuodongSignUpActivity.class);
                    // The sign-up screen receives the id as an int, the signUpRaffleId 0 and the
                    // whole detail object; id must be numeric here as well.
                    intent.putExtra("activityId", Integer.parseInt(id));
                    intent.putExtra("signUpRaffleId", 0);
                    intent.putExtra("station_activity_vo", stationActivityVo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserLoginActivity2.class);
                    startActivity(intent);
                }
            }
        });
        view_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A latitude or longitude equal to exactly 0 counts as "no location", so
                // navigation is not offered for it.
                if (stationActivityVo != null && stationActivityVo.getLatitude() != 0D && stationActivityVo.getLongitude() != 0D) {
                    navigateForDestination();
                }
            }
        });
        // The count label and the like icon both call zan, so tapping either one sends the same
        // request.
        tv_zan_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stationActivityVo != null) {
                    zan();
                }
            }
        });
        view_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stationActivityVo != null) {
                    zan();
                }
            }
        });
        // Both the collect icon and its count call collect, which toggles between collecting and
        // cancelling.
        view_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stationActivityVo != null) {
                    collect();
                }
            }
        });
        tv_collect_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stationActivityVo != null) {
                    collect();
                }
            }
        });
    }
    /**
     * Requests the detail for the current id; on success it replaces stationActivityVo and redraws
     * the screen, and a response with null data leaves the previous state untouched.
     */
    private void getDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("activityId", id);
        loadData("http://api.portal.example:8080/wcsz/client/getActivityDetailed", params, "正在加载中……", new NetWorkAbstactCallBack() {

            @Override
            public void onResponseSuccess(CommonResultBody body) {

                // The callback casts the body to StationActivityBody, so this endpoint's response
                // must be parsed into that type.
                StationActivityBody stationActivityBody = (StationActivityBody) body;
                if (stationActivityBody.getData() != null) {
                    stationActivityVo = stationActivityBody.getData();
                    updateDataView();
                }

            }

        });
    }


    /**
     * Sends a like with op "top"; on success the count goes up locally instead of being fetched
     * again, and both like controls are disabled so the user cannot like a second time from this
     * screen.
     */
    private void zan(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("activityId", id);
        params.put("op", "top");
        loadData("http://api.portal.example:8080/wcsz/client/activityTop", params, "正在请求……", new NetWorkAbstactCallBack() {

            @Override
            public void onResponseSuccess(CommonResultBody body) {
                ToastTools.showToast(context, "点赞成功");
                // The count is stored as a string, so it is converted, incremented and converted
                // back: "12" becomes "13".
                stationActivityVo.setTopCount((StringUtil.string2int(stationActivityVo.getTopCount()) + 1) + "");
                tv_zan_num.setText(stationActivityVo.getTopCount());

                tv_zan_num.setEnabled(false);
                view_zan.setSelected(true);
                view_zan.setEnabled(false);
            }

        });
    }
    /**
     * Created lazily by whichever of collect or updateDataView needs it first, then reused.
     */
    private HistoryDao historyDao;

    /**
     * Sends op "cancel" when the activity is already collected and "collect" otherwise, so each
     * tap flips the state on the server.
     */
    private void collect(){
        HashMap<String, String> params = new HashMap<String, String>();
        if(stationActivityVo.isCollect()){
            params.put("op", "cancel");
        }else {
            params.put("op", "collect");
        }
        params.put("activityId", id);
        loadData("http://api.portal.example:8080/wcsz/client/activityCollect", params, "正在请求……", new NetWorkAbstactCallBack() {

            @Override
            public void onResponseSuccess(CommonResultBody body) {

                // The local flag flips only after the server succeeds, so a failed request leaves
                // the icon and the count as they were.
                stationActivityVo.setCollect(!stationActivityVo.isCollect());
                if(stationActivityVo.isCollect()){
                    if(historyDao==null){
                        historyDao = new HistoryDao();
                    }
                    // A collect is also saved to the local history store as a Content built from
                    // the detail, which is what updateDataView later reads to restore the
                    // collected state.
                    Content c = new Content();
                    c.setTitle(stationActivityVo.getName());
                    c.setSubtitle(stationActivityVo.getName());
                    c.setImgUrl(stationActivityVo.getListPictureUrl());
                    c.setId(StringUtil.string2int(stationActivityVo.getId()));
                    // The publish time is copied only when it is non-empty, so Content keeps its
                    // own default otherwise.
                    if(!TextUtils.isEmpty(stationActivityVo.getPublishTime())){
                        c.setPublishTime(stationActivityVo.getPublishTime());
                    }

                    c.setIsSpecialContent(false);
                    historyDao.saveWCZActivity(false,c, StringUtil.string2int(stationActivityVo.getId()));
                }else {
                    if(historyDao==null){
                        historyDao = new HistoryDao();
                    }
                    // A cancel removes the local record only if the stored record's content id
                    // matches this id.
                    UserHistory userHistory  = historyDao.getOneUserActivityCollection(StringUtil.string2int(id));
                    if(userHistory!=null&&userHistory.getContentid()==StringUtil.string2int(id)){
                        historyDao.deleteActivityCollection(StringUtil.string2int(id));
                    }
                }
                view_collect.setSelected(stationActivityVo.isCollect());
                ToastTools.showToast(context, stationActivityVo.isCollect()?"收藏成功":"已取消收藏");
                // The count moves by one in the new state's direction: "5" becomes "6" after
                // collecting, and becomes "4" after cancelling.
                stationActivityVo.setCollectCount((stationActivityVo.isCollect()?StringUtil.string2int(stationActivityVo.getCollectCount())+1:StringUtil.string2int(stationActivityVo.getCollectCount())-1)+"");
                tv_collect_num.setText(stationActivityVo.getCollectCount());
            }

        });
    }

    /**
     * Copies the detail into the views, takes the collected state from local history rather than
     * from the server, chooses the sign-up button state and hands the description to the WebView.
     */
    private void updateDataView() {
        if (stationActivityVo != null) {
            if(historyDao==null){
                historyDao = new HistoryDao();
            }
            UserHistory userHistory  = historyDao.getOneUserActivityCollection(StringUtil.string2int(id));
            // The collected flag is true only when local history holds a record whose content id
            // equals this id; whatever the server sent in that field is overwritten.
            if(userHistory!=null&&userHistory.getContentid()==StringUtil.string2int(id)){
                stationActivityVo.setCollect(true);
            }else {
                stationActivityVo.setCollect(false);
            }
            view_collect.setSelected(stationActivityVo.isCollect());
            iv_photo.setImageUrl(stationActivityVo.getPictureUrl());
            tv_name.setText(stationActivityVo.getContacts());
            tv_zan_num.setText(stationActivityVo.getTopCount() + "");
            tv_collect_num.setText(stationActivityVo.getCollectCount());
            tv_activity_title.setText(stationActivityVo.getName());
            tv_phone.setText(stationActivityVo.getContactPhone());

            // Joins the non-empty address parts with no separator: province "A", empty city,
            // county "C" and address "D" give "ACD".
            tv_addr.setText((StringUtil.isEmpty(stationActivityVo.getProvince()) ? "" : stationActivityVo.getProvince())//
                    + (StringUtil.isEmpty(stationActivityVo.getCity()) ? "" : stationActivityVo.getCity())//
                    + (StringUtil.isEmpty(stationActivityVo.getCounty()) ? "" : stationActivityVo.getCounty())//
                    + (StringUtil.isEmpty(stationActivityVo.getAddress()) ? "" : stationActivityVo.getAddress()));
            String applyLimitNumber = stationActivityVo.getApplyLimitNumber();
            // The limit string "0" is shown as 不限 with the unit hidden; any other value is shown
            // as it is, next to its unit.
            if("0".equals(applyLimitNumber)){
                tv_num.setText("不限");
                tv_unit.setVisibility(View.GONE);
            }else {
                tv_num.setText(applyLimitNumber);
                tv_unit.setVisibility(View.VISIBLE);
            }

            tv_sign_num.setText(stationActivityVo.getApplyRemainNumber() + "人已参加");
            // An empty start or end time is replaced by an empty string, so both missing gives
            // just "-".
            tv_time.setText((StringUtil.isEmpty(stationActivityVo.getStartTime()) ? "" : stationActivityVo.getStartTime())//
                    + "-" + (StringUtil.isEmpty(stationActivityVo.getEndTime()) ? "" : stationActivityVo.getEndTime()));
            tv_sign_time.setText((StringUtil.isEmpty(stationActivityVo.getApplyStartTime()) ? "" : stationActivityVo.getApplyStartTime()) + "-"
                    + (StringUtil.isEmpty(stationActivityVo.getApplyEndTime()) ? "" : stationActivityVo.getApplyEndTime()));
            // Only status "2" with apply status "4" enables and selects the sign-up button; status
            // "3", or status "2" with apply status "2", shows the ended marker, and status "2"
            // with apply status "3" shows the full marker; every other combination, including
            // empty values, disables the button and hides both markers.
            if(!StringUtil.isEmpty(stationActivityVo.getStatus())){
                if("1".equals(stationActivityVo.getStatus())){
                    view_sign.setEnabled(false);
                    view_sign.setSelected(false);
                    view_end.setVisibility(View.GONE);
                    view_full.setVisibility(View.GONE);
                }else if("2".equals(stationActivityVo.getStatus())){
                    if(!StringUtil.isEmpty(stationActivityVo.getApplyStatus())){
                        if("1".equals(stationActivityVo.getApplyStatus())){
                            view_sign.setEnabled(false);
                            view_sign.setSelected(false);
                            view_end.setVisibility(View.GONE);
                            view_full.setVisibility(View.GONE);
                        }else if("3".equals(stationActivityVo.getApplyStatus())){// 已满员
                            view_sign.setEnabled(false);
                            view_sign.setSelected(false);
                            view_end.setVisibility(View.GONE);
                            view_full.setVisibility(View.VISIBLE);
                        }else if("4".equals(stationActivityVo.getApplyStatus())){// 可报名
                            view_sign.setEnabled(true);
                            view_sign.setSelected(true);
                            view_end.setVisibility(View.GONE);
                            view_full.setVisibility(View.GONE);
                        }else if("2".equals(stationActivityVo.getApplyStatus())){// 已结束
                            view_sign.setEnabled(false);
                            view_sign.setSelected(false);
                            view_end.setVisibility(View.VISIBLE);
                            view_full.setVisibility(View.GONE);
                        }else{
                            view_sign.setEnabled(false);
                            view_sign.setSelected(false);
                            view_end.setVisibility(View.GONE);
                            view_full.setVisibility(View.GONE);
                        }
                    }else {
                        view_sign.setEnabled(false);
                        view_sign.setSelected(false);
                        view_end.setVisibility(View.GONE);
                        view_full.setVisibility(View.GONE);
                    }
                }else if("3".equals(stationActivityVo.getStatus())){// 结束
                    view_sign.setEnabled(false);
                    view_sign.setSelected(false);
                    view_end.setVisibility(View.VISIBLE);
                    view_full.setVisibility(View.GONE);
                }else{
                    view_sign.setEnabled(false);
                    view_sign.setSelected(false);
                    view_end.setVisibility(View.GONE);
                    view_full.setVisibility(View.GONE);
                }
            }else {
                view_sign.setEnabled(false);
                view_sign.setSelected(false);
                view_end.setVisibility(View.GONE);
                view_full.setVisibility(View.GONE);
            }

            // The description is sent to the page only when it is non-empty; otherwise the WebView
            // keeps whatever page it had.
            if(!StringUtil.isEmpty(stationActivityVo.getActivityDetail())){
                try {
                    // Wrapping the text as {"text": ...} lets JSONObject escape quotes and
                    // newlines before the string reaches page script.
                    com.tj.shz.utils.JSONObject jsonObject = new com.tj.shz.utils.JSONObject();
                    jsonObject.put("text",stationActivityVo.getActivityDetail());
                    setData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Prefix for one map app's navigation link; the destination address is appended to it
     * unencoded.
     */
    private final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";
    // 高德地图驾车导航
    private final String GAODE_MAP_NAVI_URI = "androidamap://navi?sourceApplication=";
    // 谷歌地图导航
    private final String GOOGLE_MAP_NAVI_URI = "google.navigation:q=";

    /**
     * Package names used both to check whether each map app is installed and to route the intent
     * to it.
     */
    private final String BAIDU_MAP_APP = "com.baidu.BaiduMap";

    private final String GAODE_MAP_APP = "com.autonavi.minimap";

    private final String GOOGLE_MAP_APP = "com.google.android.apps.maps";

    /**
     * 判断某个应用程序是否安装
     *
     * @param packageName 要判断应用程序的包名
     * @return boolean
     */
    private boolean isApplicationInstall(String packageName) {
        // Treats the app as installed when the package manager knows the package.
        return Utils.isAppInstalled(this, packageName);
    }

    /**
     * Tries the map apps in a fixed order: GAODE_MAP_APP with coordinates first, then
     * BAIDU_MAP_APP and then GOOGLE_MAP_APP, each with a non-empty address; if none of these
     * applies, the install prompt is shown.
     */
    private void navigateForDestination() {
        if (isApplicationInstall(GAODE_MAP_APP) && stationActivityVo.getLatitude() != 0D
                && stationActivityVo.getLongitude() != 0D) {
            // Coordinates are turned into strings with their default double format, and "1" and
            // "2" are passed as dev and style.
            goNaviByGaoDeMap(stationActivityVo.getLatitude() + "", stationActivityVo.getLongitude() + "", "1", "2");
        } else if (isApplicationInstall(BAIDU_MAP_APP) && stationActivityVo.getAddress() != null && !stationActivityVo.getAddress().equals("")) {
            goNaviByBaiDuMap(stationActivityVo.getAddress());
        } else if (isApplicationInstall(GOOGLE_MAP_APP) && stationActivityVo.getAddress() != null && !stationActivityVo.getAddress().equals("")) {
            goNaviByGoogleMap("", "", stationActivityVo.getAddress());
        } else {
            showInstallAppTip();
        }
    }

    /**
     * 导航到百度地图
     *
     * @param address 目的地址
     */
    private void goNaviByBaiDuMap(String address) {
        Intent intent = new Intent();
        // This intent names no package or action, so the system resolves it from the URI scheme
        // alone.
        intent.setData(Uri.parse(BAIDU_MAP_NAVI_URI + address));
        startActivity(intent);
    }

    /**
     * 导航到谷歌地图，三个参数以逗号拼接为查询内容
     */
    private void goNaviByGoogleMap(String slat, String slon, String address) {
        // Empty slat and slon give a query such as "google.navigation:q=,,Some Street 1".
        Uri uri = Uri.parse(GOOGLE_MAP_NAVI_URI + slat + ","//
                + slon + "," + address);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // Setting the package sends the view intent to that one map app and not to a chooser.
        i.setPackage(GOOGLE_MAP_APP);
        context.startActivity(i);
    }

    /**
     * 导航到高德地图
     *
     * @param lat 目的地维度
     * @param lon 目的地经度
     * @param dev 是否偏移
     * @param style 驾车导航时规划路线的方式
     */
    private void goNaviByGaoDeMap(String lat, String lon, String dev, String style) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The built link reads sourceApplication=Test&lat=..&lon=..&dev=..&style=.., with each
        // value appended as passed.
        StringBuffer stringBuffer = new StringBuffer(GAODE_MAP_NAVI_URI).append("Test")//
                .append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=")//
                .append(dev).append("&style=").append(style);
        Uri data = Uri.parse(stringBuffer.toString());
        intent.setData(data);
        intent.setPackage(GAODE_MAP_APP);
        startActivity(intent);
    }

    /**
     * 提示安装高德地图
     */
    private void showInstallAppTip() {
        // A two-button dialog; only the right button does anything, opening the market page for
        // GAODE_MAP_APP.
        DialogCustom.showDoubleDialog(context, //
                "温馨提示", "您的手机尚未安装地图应用"
                        + "，是否前往应用市场下载安装？",//
                "取消", "前往", new DialogCustom.CustomDialogDouble() {

                    @Override
                    public void rightButtonClicked() {
                        Uri uri = Uri.parse("market://details?id="
                                + GAODE_MAP_APP);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                    }

                    @Override
                    public void leftButtonClicked() {
                    }
                });

    }

    /**
     * JSON description handed to page script through getBody; it is only replaced by non-empty
     * input.
     */
    private String data;


    /**
     * Configures the WebView for local, uncached pages with script enabled and registers the
     * bridge; it must run before setData, because page script reads data through jsBridge.
     */
    private void initWebView() {
        jsBridge = new JSBridgeInterface(context, this.webview);
        WebSettings settings = this.webview.getSettings();
        settings.setBuiltInZoomControls(false);
        // Caching is turned off, so every reloadWebData loads the asset page again and the page
        // sees the current data.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);

        // Page script reaches the bridge under the global name "java", for example java.getBody().
        this.webview.addJavascriptInterface(jsBridge, "java");

        this.webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the WebView load in place only when they are bundled asset pages;
                // every other URL goes to an external app, and returning true keeps the WebView
                // from loading it itself.
                if (isLocalAssetUrl(url)) {
                    webview.loadUrl(url);
                } else {
                    openInBrowser(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once a page finishes loading, the bridge calls the page's setBody function with
                // an empty argument.
                jsBridge.invokeJs("setBody", "");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

        });
        this.webview.setWebChromeClient(new WebChromeClient());
    }
    private boolean isLocalAssetUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return "file".equalsIgnoreCase(uri.getScheme()) && path != null
                && path.startsWith("/android_asset/") && !path.contains("..");
    }

    /**
     * Opens a URL with a browsable view intent; if no app can handle it, the exception is printed
     * and nothing else happens.
     */
    private void openInBrowser(String url) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input is ignored, so the previous description and page stay as they were.
     */
    public void setData(String data) {
        if (data != null && data.length() > 0) {
            this.data = data;
            reloadWebData();
        }
    }

    /**
     * Loads the bundled description page, which gets the stored data through the bridge rather
     * than through the URL.
     */
    private void reloadWebData() {
        if (webview != null) {
            webview.loadUrl("file:///android_asset/detailInfo/description.html");
        }
    }

    /**
     * Inner class, so getBody returns this activity's current data field each time page script
     * calls it.
     */
    public class JSBridgeInterface extends JSTool {

        public JSBridgeInterface(Activity activity, WebView webView) {
            super(activity, webView);
        }

        /**
         * Only methods marked with this annotation can be called from page script.
         */
        @JavascriptInterface
        public String getBody() {
            return data;
        }

    }


}
