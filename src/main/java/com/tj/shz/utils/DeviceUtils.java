/*
 * Holds device helpers: an install-wide UUID kept in memory and in SharedPreferences, the screen
 * width, a test for the ro.build.version.emui system property read by reflection, and a test for
 * whether the WECHAT_PACKAGE package is installed.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tj.shz.base.App;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 设备相关
 */
public class DeviceUtils {

    private static final String PREFS = "device_info";
    private static final String KEY_UUID = "custom_uuid";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static String customUUID;

    /**
     * 终端唯一标识：首次生成一个 UUID 并保存，之后一直返回它
     */
    public static synchronized String getCustomUUID() {
        // The synchronized method and this memory cache make concurrent first calls share one UUID
        // instead of each generating its own.
        if (!TextUtils.isEmpty(customUUID)) {
            return customUUID;
        }
        // Needs the App instance to exist; a missing or empty stored value triggers a new UUID.
        SharedPreferences sp = App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // apply writes asynchronously, but customUUID already holds the value for later calls
            // in this process.
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        customUUID = uuid;
        return uuid;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 是否为华为 EMUI 系统
     */
    public static boolean checkEMUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            // Any failure, including a missing class or method, yields null, which checkEMUI
            // treats as false.
            return null;
        }
    }
}
