/*
 * Hosts the app's main screen: five fragments in a non-swipeable ViewPager, switched by a bottom
 * TabLayout whose custom tab views are restyled on selection. Startup in initEventAndData checks a
 * logged-in user's ban status, builds the tabs, picks Huawei HMS push on EMUI devices or JPush
 * elsewhere, reports daily-open and install statistics, and sets up Umeng U-Link deep links and
 * sharing keys. Deep links arrive through onNewIntent, the launch intent or stored install
 * parameters, and all of them reach openULink through umlinkAdapter. Other screens drive
 * navigation by posting MainTabEvent and CompositeEvent on EventBus; this activity switches pages
 * and re-posts VideoEvent for the fragments.
 */
package com.tj.shz.ui.basic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.tauth.Tencent;
import com.tj.lib.swipeback.ActivityLifecycleHelper;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.apiupdate.AppUpdateManager;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.event.MainTabEvent;
import com.tj.shz.event.VideoEvent;
import com.tj.shz.listener.CallBack;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.modules.CompositeFragment;
import com.tj.shz.modules.DistrictFragment;
import com.tj.shz.modules.MineFragment;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.home.HomeFragment;
import com.tj.shz.ui.life.LifeFragment;
import com.tj.shz.ui.politicsservice.PoliticsServiceFragment;
import com.tj.shz.ui.politicsservice.vo.ServiceEvent;
import com.tj.shz.ui.videorfb.LiveRFBPublicshFragment;
import com.tj.shz.utils.BizUtils;
import com.tj.shz.utils.DeviceUtils;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.utils.utilcode.SPUtils;
import com.tj.shz.view.MyViewPager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Besides being the tab host, the activity is its own HuaweiApiClient listener, so connection
 * success, suspension and failure all come back to the methods below.
 */
public class MainActivity extends BaseActivityByDust implements AisenActivityHelper.EnableSwipeback, HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    /**
     * Intent extra key read in onActivityResult to get the outcome of an HMS error resolution.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";
    /**
     * Request code passed to resolveError; onActivityResult matches it to decide whether to
     * reconnect the HMS client.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1;
    //政服务
    public static final int TAB_ZFW = 0;
    //融发布
    public static final int TAB_RFB = 1;
    //云石城
    public static final int TAB_YSZ = 2;
    //生活
    public static final int TAB_LIFE = 3;
    //我的
    public static final int TAB_ME = 4;
    /**
     * Container of the bottom tabs; other screens hide or show it through hideBottomLayout and
     * showBottomLayout.
     */
    @ViewInject(R.id.main_bottom_layout)
    private ViewGroup bottomLayout;
    @ViewInject(R.id.main_tab_layout)
    private TabLayout tabLayout;
    @ViewInject(R.id.main_view_pager)
    private MyViewPager viewPager;
    /**
     * Pages in tab order; the index of each fragment must match its title in tabList and the TAB_
     * constants, because both the adapter and setCheckedState use positions.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> tabList = new ArrayList<>();
    /**
     * True while the device is in landscape, set in onConfigurationChanged; onKeyDown treats that
     * as full-screen playback.
     */
    private boolean mFull;
    /**
     * Keeps the pager, tab styling and video playback in step when the user taps a tab.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            // false jumps straight to the page without the swipe animation, matching the disabled
            // swiping.
            viewPager.setCurrentItem(position, false);
            setCheckedState(tab, true);
            // Pausing then releasing every player stops a video started on the old page from
            // playing on after the switch.
            GSYVideoManager.onPause();
            GSYVideoManager.releaseAllVideos();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setCheckedState(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            int position = tab.getPosition();
        }
    };
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    /**
     * Built only on EMUI devices in initView, so it stays null elsewhere; the HMS methods below
     * assume it was built.
     */
    private HuaweiApiClient client;
    /**
     * Set at startup so other code can reach this activity statically.
     */
    public static MainActivity mInstance;
    private HomeFragment homeFragment;
    private DistrictFragment districtFragment;
    private CompositeFragment compositeFragment;
    private LiveRFBPublicshFragment liveRFBFragment;
    private LifeFragment lifeFragment;

    /**
     * Delivers deep-link URIs that arrive while the activity already exists; the launch-time URI
     * is handled in initMobclickLink.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("TAG", "onNewIntent");
        //获取Scheme链接，用于U-Link处理
        Uri uri = intent.getData();
        if (uri != null) {
            // umlinkAdapter.onLink receives the parsed path and parameters and opens the content.
            MobclickLink.handleUMLinkURI(context, uri, umlinkAdapter);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * Runs the startup sequence; initView must come before initMobclickLink because link handling
     * may open content on top of the built tabs.
     */
    @Override
    protected void initEventAndData() {
        mInstance = this;
        setStatusBarColor(this);
        if (User.isAlreadyLogined()) {
            // Only a logged-in user is checked; a banned account is logged out locally by the
            // response handler.
            getMemberStatus();
        }
        // 初始化控件
        initView();
        //友盟联网获取动态链接
        initMobclickLink();
        // isOpenDownTimer starts false, so the periodic refresh runnable is posted only when that
        // flag is true here; it then re-posts itself every REFRESH_TIME.
        if (isOpenDownTimer) {
            handlerDownTimer.postDelayed(runnableDownTimer, REFRESH_TIME);
        }
    }

    /**
     * Builds tabs and pages, chooses the push channel, then fires the two statistics requests.
     */
    private void initView() {
        //检查，如果无效，则清除 已经浏览过的关联数据
        BizUtils.getReadCacheHashList().removeFormerlyTimeData();

        // Titles in this order map to positions 0 to 4, the same values as TAB_ZFW through TAB_ME.
        tabList.add("政服务");
        tabList.add("融发布");
        tabList.add("云石城");
        tabList.add("生活");
        tabList.add("我的");
        // These three fragments are kept in fields so onActivityResult can forward results to
        // them.
        compositeFragment = new CompositeFragment();
        liveRFBFragment = new LiveRFBPublicshFragment();
        lifeFragment = new LifeFragment();

        MineFragment mineFragment = new MineFragment();
        fragmentList.add(new PoliticsServiceFragment());
        fragmentList.add(liveRFBFragment);
        fragmentList.add(compositeFragment);
        fragmentList.add(lifeFragment);
        fragmentList.add(mineFragment);
        initBottomLayout();
        // On EMUI, JPush is stopped and HMS push is used; connect is asynchronous and ends in
        // onConnected or onConnectionFailed.
        if (DeviceUtils.checkEMUI()) {
            JPushInterface.stopPush(context.getApplicationContext());
            client = new HuaweiApiClient.Builder(this)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            client.connect();
        } else {
            // client is still null on the first call, so this only disconnects a client left from
            // an earlier initView.
            if (client != null) {
                client.disconnect();
            }
            initJPush();
        }
        //每日活跃用户使用app统计
        addScoreByOpenClient();
        isTheStatisticsUpdated();
    }

    /**
     * Debug logging off, then JPush starts with this activity as context.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("TAG", "RESTART");
        // Refreshes the unread message count every time the activity becomes visible.
        setDataCoreget();
    }

    @Override
    public void onConnected() {
        ToastUtils.showLongToast("HuaweiApiClient 连接成功");
        getTokenAsyn();
        getPushStatus();
    }

    /**
     * Like the other HMS helpers, a disconnected client triggers a reconnect and the request is
     * dropped rather than queued.
     */
    private void setReceiveNotifyMsg(boolean isReceive) {
        if (!client.isConnected()) {
            client.connect();
            return;
        }

        HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, isReceive);
    }


    /**
     * Reconnects after a suspension unless the activity is going away, which avoids reconnecting a
     * client that onDestroy is about to disconnect.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        if (this.isDestroyed() || this.isFinishing()) {
            return;
        }
        client.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        // Only errors that HMS says the user can resolve start the resolution screen; other
        // failures are left as they are.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
            final int errorCode = result.getErrorCode();
            // 在主线程中调用resolveError接口，方便返回结果到Activity
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(MainActivity.this, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }
    }

    private void getTokenAsyn() {
        if (!client.isConnected()) {
            client.connect();
            return;
        }

        // The token request is asynchronous; its result arrives in the ResultCallback.
        HuaweiPush.HuaweiPushApi.getToken(client).setResultCallback(new ResultCallback<TokenResult>() {

            @Override
            public void onResult(TokenResult result) {
            }
        });
    }

    private void getPushStatus() {
        if (!client.isConnected()) {
            client.connect();
            return;
        }

        // getPushState is called on a separate thread, keeping it off the UI thread.
        new Thread() {
            @Override
            public void run() {
                HuaweiPush.HuaweiPushApi.getPushState(client);
            }

        }.start();
    }

    /**
     * Forwards every result to the three fragments, which start activities through this host,
     * before handling the HMS resolution result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (compositeFragment != null) {
            compositeFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (liveRFBFragment != null) {
            liveRFBFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (lifeFragment != null) {
            lifeFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Reconnects only when the resolution succeeded; data.getIntExtra defaults to 0 if the
        // extra is absent, and the client is reconnected only when it is neither connecting nor
        // connected.
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR && resultCode == RESULT_OK) {
            int result = data.getIntExtra(EXTRA_RESULT, 0);
            if (result == ConnectionResult.SUCCESS) {
                if (!client.isConnecting() && !client.isConnected()) {
                    client.connect();
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MainTabEvent mainTabEvent) {
        // Id 1 only switches to the TAB_RFB page and posts no VideoEvent.
        if (TAB_RFB == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_RFB);
        } else if (TAB_RFB + 1 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_YSZ);
            EventBus.getDefault().post(new VideoEvent(1));
        } else if (TAB_RFB + 2 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_YSZ);
            EventBus.getDefault().post(new VideoEvent(2));
        } else if (TAB_RFB + 3 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_YSZ);
            VideoEvent videoEvent = new VideoEvent(0);
            EventBus.getDefault().post(videoEvent);
        } else if (TAB_RFB + 6 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_RFB);
            String tag = getResources().getString(R.string.home_column_zhengqi);
            VideoEvent mVideoEvent = new VideoEvent(tag);
            EventBus.getDefault().post(mVideoEvent);
        } else if (TAB_RFB + 18 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_YSZ);
            String tag = getResources().getString(R.string.home_column_vod);
            VideoEvent mVideoEvent = new VideoEvent(tag);
            EventBus.getDefault().post(mVideoEvent);
        } else if (TAB_RFB + 21 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_RFB);
            String tag = getResources().getString(R.string.home_column_special);
            VideoEvent mVideoEvent = new VideoEvent(tag);
            EventBus.getDefault().post(mVideoEvent);

        } else if (TAB_RFB + 26 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_YSZ);
            String tag = getResources().getString(R.string.composite_zhi_yuan_fu_wu);
            VideoEvent mVideoEvent = new VideoEvent(tag);
            EventBus.getDefault().post(mVideoEvent);
        } else if (TAB_RFB + 27 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_YSZ);
            String tag = getResources().getString(R.string.composite_wu_cai_sha_zhou);
            VideoEvent mVideoEvent = new VideoEvent(tag);
            EventBus.getDefault().post(mVideoEvent);
        } else if (TAB_RFB + 28 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_RFB);
            // Id 29 passes the event's own value i through to the VideoEvent.
            VideoEvent mVideoEvent = new VideoEvent(mainTabEvent.i);
            EventBus.getDefault().post(mVideoEvent);
        } else if (-5 == mainTabEvent.id) {
            viewPager.setCurrentItem(TAB_RFB);
            VideoEvent mVideoEvent = new VideoEvent(-5);
            EventBus.getDefault().post(mVideoEvent);
        }
    }

    /**
     * Registers this activity on EventBus (undone in onDestroy) and wires pager, adapter and tabs.
     */
    private void initBottomLayout() {

        EventBus.getDefault().register(this);
        // 左右滑动切换控制
        viewPager.setCanScroll(false);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabList, fragmentList);
        viewPager.setAdapter(adapter);
        // A limit equal to the tab count, 5, keeps every page alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(tabList.size());
        //默认选中第二个标签
        viewPager.setCurrentItem(1);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager, because setting up tabs from the adapter
        // creates fresh tabs that would drop them.
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // Each tab gets its unselected custom view from getTabView; position 1 is then restyled as
        // checked.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
            if (i == 1) {
                setCheckedState(tab, true);
            }
        }


        //延时3秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //自动更新检测
                AppUpdateManager.getInstance().updateApp(context, false);
            }
        }, 3000);
    }

    @Override
    public void setNeedStatusBarColor(boolean isMine) {
        super.setNeedStatusBarColor(false);
    }

    public void showBottomLayout() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Re-injects a fresh holder into the tab's custom view each time, so the view created by
     * getTabView must already be attached; a tab without a custom view would leave the holder
     * fields unset.
     */
    private void setCheckedState(TabLayout.Tab tab, boolean isChecked) {
        View view = tab.getCustomView();
        TabViewHolder tabViewHolder = new TabViewHolder();
        x.view().inject(tabViewHolder, view);
        tabViewHolder.setChecked(isChecked, tab.getPosition());
    }

    /**
     * Looks up the icon and title inside one tab view through xUtils injection and applies checked
     * or unchecked styling.
     */
    public class TabViewHolder {
        @ViewInject(R.id.main_tab_icon)
        public ImageView tabIcon;
        @ViewInject(R.id.main_tab_title)
        public TextView tabTitle;

        /**
         * Selected tabs get the theme colour and a theme-specific icon looked up by name;
         * unselected tabs get the normal colour and fixed drawables. An index outside 0 to 4
         * changes only the title colour.
         */
        public void setChecked(boolean isChecked, int index) {
            if (isChecked) {
                if (GrayUitls.isThemeGrey()) {
                    tabTitle.setTextColor(getResources().getColor(R.color.colorPrimary_gray));

                } else {
                    int color = getResources().getColor(ViewUtils.getThemeColor(context).resourceId);
                    tabTitle.setTextColor(color);
              }
                tabTitle.setTextColor(getResources().getColor(ViewUtils.getThemeColor(context).resourceId));
                switch (index) {
                    case TAB_ZFW:
                        // Selecting the TAB_ZFW tab also posts ServiceEvent(400) to the service
                        // page, so it happens both on tap and on the initial check.
                        EventBusUtil.postServiceEvent(new ServiceEvent(400));
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"ic_zfw_select"));
                        break;
                    case TAB_RFB:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"ic_rfb_select"));
                        break;
                    case TAB_YSZ:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"ic_ysc_select"));
                        break;
                    case TAB_LIFE:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"ic_ysh_select"));
                        break;
                    case TAB_ME:
                        tabIcon.setImageResource(ViewUtils.getThemeImgResId(context,"ic_wd_select"));
                        break;
                    default:
                        break;
                }
            } else {
                tabTitle.setTextColor(getResources().getColor(R.color.main_tab_text_color_normal));
                switch (index) {
                    case TAB_ZFW:
                        tabIcon.setImageResource(R.drawable.ic_zfw_unselect);
                        break;
                    case TAB_RFB:
                        tabIcon.setImageResource(R.drawable.ic_rfb_unselect);
                        break;
                    case TAB_YSZ:
                        tabIcon.setImageResource(R.drawable.ic_ysc_unselect);
                        break;
                    case TAB_LIFE:
                        tabIcon.setImageResource(R.drawable.ic_ysh_unselect);
                        break;
                    case TAB_ME:
                        tabIcon.setImageResource(R.drawable.ic_wd_unselect);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Inflates one tab item without a parent so TabLayout can attach it; position must be below
     * tabList.size(), which is 5.
     */
    public View getTabView(int position) {
        View rootView = getLayoutInflater().inflate(R.layout.main_tab_item, null);
        TabViewHolder tabViewHolder = new TabViewHolder();
        x.view().inject(tabViewHolder, rootView);
        tabViewHolder.tabTitle.setText(tabList.get(position));
        switch (position) {
            case TAB_ZFW:
                tabViewHolder.tabIcon.setImageResource(R.drawable.ic_zfw_unselect);
                break;
            case TAB_RFB:
                tabViewHolder.tabIcon.setImageResource(R.drawable.ic_rfb_unselect);
                break;
            case TAB_YSZ:
                tabViewHolder.tabIcon.setImageResource(R.drawable.ic_ysc_unselect);
                break;
            case TAB_LIFE:
                tabViewHolder.tabIcon.setImageResource(R.drawable.ic_ysh_unselect);
                break;
            case TAB_ME:
                tabViewHolder.tabIcon.setImageResource(R.drawable.ic_wd_unselect);
                break;
            default:
                break;
        }
        return rootView;
    }

    private CountDownTimer mCountDownTimer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//如果是返回键
            //当前是全屏播放模式
            if (mFull && GSYVideoManager.instance().getPlayPosition() >= 0) {
                showToast("点击左上方退出按钮退出播放！");
                return true;
            }
            if (onClickBackKeyListener != null) {
                if (onClickBackKeyListener.onClickBackKey()) {
                    return true;
                }
            }
            // Example: a press at t shows the toast and stores t; another at t+1500 finishes the
            // activity, while one at t+2500 shows the toast again and stores the new time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When GSYVideoManager leaves full-window playback it returns true and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops expired read-history entries on every resume, as also done once in initView.
        BizUtils.getReadCacheHashList().removeFormerlyTimeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases players and disconnects HMS after the base class tears down; the EventBus
        // unregister pairs with the register in initBottomLayout.
        GSYVideoManager.releaseAllVideos();
        if (client != null) {
            client.disconnect();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than landscape counts as not full screen.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
        //限制字体缩放比例，以此来控制字体大小
        if (newConfig.fontScale > 1.15f) {
            newConfig.fontScale = 1.15f;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CompositeEvent compositeEvent) {
        if (compositeEvent == null) {
            return;
        }

        int tag = compositeEvent.getEventType();

        switch (tag) {
            case 0:

                break;
            case 400:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Static so other code can refresh the message count; it needs a logged-in user with a
     * non-zero id and, on success, posts CompositeEvent(300) carrying the count bean.
     */
    public static void setDataCoreget() {
        User user = User.getInstance();
        if (user != null && user.isLogined()) {
            int userId = user.getUserId();
            if (userId == 0)
                return;
            Api.getCountUserMessageByAfter(userId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null bean means the response could not be parsed, and then no event is
                    // posted.
                    UserMessageCountBean bean = JsonParser.parseCountUserMessageByAfter(result);
                    if (bean != null) {
                        CompositeEvent compositeEvent = new CompositeEvent(300);
                        compositeEvent.setmUserMessageCountBean(bean);
                        EventBusUtil.postUserInfoEvent(compositeEvent);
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
        }
    }
    //每日登录成功调用,用于统计
    private void addScoreByOpenClient(){
        boolean isLogin =  User.isAlreadyLogined();
        if(isLogin){
            User user = new SharedUser(context).readUserInfo();
            CallBack callback = new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // Parsing or toast failures are caught and printed, so a bad response does not
                    // crash the activity.
                    try{
                        ToastUtils.showToastCustom(context.getString(R.string.open_app),
                                JsonParser.getPoints(result));
                        setDataCoreget();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            };
            Api.addScoreByOpenClient(user.getUserId(), callback);
        }
    }
    //统计
    private void isTheStatisticsUpdated() {
        // Uses the "app_info" preferences to report the install or update once per stored version
        // code.
        SPUtils mSPUtils = SPUtils.getInstance("app_info");
        int v_code = mSPUtils.getInt("app_version_code",0);
        // A stored 0 (nothing saved) stores 139 and reports with type 1; a different non-zero
        // value stores 139 and reports with type 2; 139 itself sends nothing, so each case is
        // reported once.
        if (v_code == 0) {
            mSPUtils.put("app_version_code", 139);
            Api.statisticAppDownloads(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", "KL"+result);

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
            }, 1);
        } else if (v_code != 139) {
            mSPUtils.put("app_version_code", 139);
            Api.statisticAppDownloads(new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e("TAG", "KL"+result);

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
            }, 2);
        }
    }
    private void getMemberStatus(){
        // Empty or unparsable responses are ignored and the login stays as it is.
        Api.getMemberStatus(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (StringUtil.isEmpty(s)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("data")){
                        //是否被禁
                        boolean isLock = jsonObject.getInt("data", 1) == 1;
                        if (isLock){
                            User.getInstance().clearUserInfo();
                            new SharedUser(context).clearUserInfo();
                        }
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Parameters saved by onInstall, used when a later link arrives without its own parameters.
     */
    HashMap<String,String> mInstall_params;
    /**
     * Receives U-Link results from handleUMLinkURI and getInstallParams and turns them into
     * openULink calls.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> params) {
            path.isEmpty();
            // Missing keys become empty strings, and openULink then does nothing unless id,
            // contentId, contentType and fromFlag are all present.
            if (!params.isEmpty()) {
                String id = params.containsKey("id")?params.get("id"):"";
                String contentId = params.containsKey("contentId")?params.get("contentId"):"";
                String contentType = params.containsKey("contentType")?params.get("contentType"):"";
                String shareuid = params.containsKey("contentType")?params.get("contentType"):"";
                String fromFlag = params.containsKey("fromFlag")?params.get("fromFlag"):"";
                openULink(id, contentId, contentType, fromFlag);
            } else if(mInstall_params != null && !mInstall_params.isEmpty()){
                //链接没有参数、安装参数存在时打开对应内容
                String id = mInstall_params.containsKey("id") ? mInstall_params.get("id") : "";
                String contentId = mInstall_params.containsKey("contentId") ? mInstall_params.get("contentId") : "";
                String contentType = mInstall_params.containsKey("contentType") ? mInstall_params.get("contentType") : "";
                String fromFlag = mInstall_params.containsKey("fromFlag") ? mInstall_params.get("fromFlag"):"";
                openULink(id, contentId, contentType, fromFlag);
            }
        }

        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
            if(params.isEmpty() && uri.toString().isEmpty()){
                Log.e("U_LINK", "onInstall 没有匹配到参数");
            }else {
                if(!params.isEmpty()){
                    mInstall_params = params;
                }
                if(!uri.toString().isEmpty()){
                    MobclickLink.handleUMLinkURI(context, uri, umlinkAdapter);
                }
            }
            // The flag is set whether or not anything matched, so initMobclickLink requests
            // install parameters only until the first onInstall; commit writes it synchronously.
            SharedPreferences shared = context.getSharedPreferences("MY_PREFERENCE", context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("key_Has_Get_InstallParams", true);
            editor.commit();
        }

        @Override
        public void onError(String error) {
            Log.e("U_LINK", "error==>" + error);
        }
    };

    /**
     * Integer.parseInt throws NumberFormatException for a non-numeric value, and nothing here
     * catches it.
     */
    private void openULink(String idStr,String contentIdStr,String contentTypeStr,String fromFlagStr){
        if (!TextUtils.isEmpty(idStr) && !TextUtils.isEmpty(contentIdStr) && !TextUtils.isEmpty(contentTypeStr)
                &&!TextUtils.isEmpty(fromFlagStr)){
            int id = Integer.parseInt(idStr);
            int contentId = Integer.parseInt(contentIdStr);
            int contentType = Integer.parseInt(contentTypeStr);
            Content content = new Content();
            content.setContentType(contentType);
            // Live rooms are opened by the link's contentId as the content id; other types use id
            // as the id and contentId separately. Example: id "12", contentId "34" gives a live
            // room id 34, or id 12 with contentId 34 for any other type.
            if (content.getType() == Content.Type.LIVEROOM) {
                content.setId(contentId);
            } else {
                content.setId(id);
                content.setContentId(contentId);
            }
            // fromFlag "1" marks special content, "2" media content; any other value sets neither
            // flag.
            if ("1".equals(fromFlagStr)) {
                content.setIsSpecialContent(true);
            } else if ("2".equals(fromFlagStr)) {
                content.setIsMediaContent(true);
            }
            OpenHandler.openContent(context, content);
        }
    }
    /**
     * Handles a URI in the launch intent, asks for install parameters if not yet fetched, then
     * initialises sharing SDKs and starts the countdown.
     */
    private void initMobclickLink(){
        //获取Scheme链接，用于U-Link处理
        Uri uri = getIntent().getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(context, uri, umlinkAdapter);

        }

        //尚未获取过安装参数时，延时2秒获取
        SharedPreferences shared = context.getSharedPreferences("MY_PREFERENCE", MODE_PRIVATE);
        boolean hasGetInstallParams = shared.getBoolean("key_Has_Get_InstallParams", false);
        if (!hasGetInstallParams) {
            // Delayed by 2000 ms; the request's result arrives in umlinkAdapter.onInstall.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobclickLink.getInstallParams(context, umlinkAdapter);
                }
            }, 2 * 1000);
        }

        Log.e("MainActivity", "用户授权之后 初始化umeng");
        //打开已获取授权开关
        Tencent.setIsPermissionGranted(true);
        // Umeng is initialised here, after the link handling above has been set up, with the
        // channel "shz" and the phone device type.
        UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "shz", UMConfigure.DEVICE_TYPE_PHONE, "");
        //设置微信key
        if (!TextUtils.isEmpty("YOUR_WECHAT_APP_ID") && !TextUtils.isEmpty("YOUR_WECHAT_APP_SECRET"))
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //QQ
        if (!TextUtils.isEmpty("YOUR_QQ_APP_ID") && !TextUtils.isEmpty("")) {
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "");
            PlatformConfig.setQQFileProvider(getApplicationContext().getPackageName() + ".fileProvider");
        }

        starCountDownTimer();
    }
    private boolean isOpenDownTimer = false;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes between refreshes.
     */
    private int REFRESH_TIME = 10 * 60 * 1000;
    Handler handlerDownTimer = new Handler();
    /**
     * Each run first re-posts itself, so a failure in the later steps does not stop the cycle; it
     * then returns to TAB_RFB, posts VideoEvent(-10) and closes every activity except the main
     * one.
     */
    Runnable runnableDownTimer = new Runnable() {
        @Override
        public void run() {
            try {
                handlerDownTimer.postDelayed(this, REFRESH_TIME);
                LogUtil.e("============ 定时器 刷新================");
                viewPager.setCurrentItem(TAB_RFB);
                EventBus.getDefault().post(new VideoEvent(-10));
                ActivityLifecycleHelper.finishAllActivityExceptMain();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * 启动倒计时
     */
    private void starCountDownTimer() {
        // 10000 ms in total with a tick every 1000 ms; the timer is kept in mCountDownTimer.
        mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };
        mCountDownTimer.start();
    }
}
