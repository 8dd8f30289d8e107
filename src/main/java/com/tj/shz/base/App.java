/*
 * Sets up process-wide services when the app starts. It records itself as the static instance,
 * initialises xUtils, registers the activity stack helper and configures the Universal Image
 * Loader. SDKs that need privacy consent start later through initSDKPrivacy. isActive and
 * intoBackgroundTime are public static fields; nothing in this class changes them.
 */
package com.tj.shz.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tj.lib.swipeback.ActivityLifecycleHelper;

import org.xutils.x;

/**
 * 应用入口
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null before that runs.
     */
    private static App instance;

    /**
     * 应用是否在前台（页面进入后台时由 BaseActivityByDust 置为 false）
     */
    public static boolean isActive = true;
    /**
     * 应用进入后台的时间
     */
    public static long intoBackgroundTime;

    private ActivityLifecycleHelper activityLifecycleHelper;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code run by the following initialisers can already reach
        // App.getInstance().
        instance = this;
        // xUtils：网络请求、注解注入、数据库
        x.Ext.init(this);
        // Activity 栈
        activityLifecycleHelper = new ActivityLifecycleHelper();
        // Registered here, before any activity is created, so the helper's stack sees every
        // activity from the first one on.
        registerActivityLifecycleCallbacks(activityLifecycleHelper);
        // 图片加载（ImageLoaderInterface.imageLoader）
        initImageLoader(this);
    }

    public ActivityLifecycleHelper getActivityLifecycleHelper() {
        return activityLifecycleHelper;
    }

    /**
     * 用户同意隐私政策后初始化需要授权的 SDK（语音合成）。
     * 友盟、推送、第三方登录在 MainActivity 中初始化。
     */
    public void initSDKPrivacy(App app) {
        // The null check means repeated calls create the speech utility only once.
        if (SpeechUtility.getUtility() == null) {
            SpeechUtility.createUtility(app, "appid=" + "YOUR_APP_ID");
        }
    }

    private static void initImageLoader(Context context) {
        // Returns early if the loader is already initialised, so the configuration is applied only
        // once.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Loads run on low-priority threads with the newest requests first (LIFO), and only one
        // size per image is kept in memory. The disk cache holds 50 MB (52,428,800 bytes) under
        // MD5 file names. RGB_565 bitmaps use half the memory per pixel of ARGB_8888.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOptions)
                .build();
        ImageLoader.getInstance().init(config);
    }
}
