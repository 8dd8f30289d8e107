/*
 * Reads screen size and connectivity through the given Context. Width comes straight from the
 * display metrics. Usable height subtracts the status bar height, looked up as a framework
 * dimension. The network check asks ConnectivityManager for the active network.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 设备信息：屏幕宽高（像素）与网络是否可用。
 */
public class DeviceInfoUtil {

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** 屏幕高度减去状态栏高度（像素） */
    public static int getScreenHeightWithoutStatusBar(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a display 1920 pixels tall with a 72 pixel status bar gives 1848.
        return dm.heightPixels - getStatusBarHeight(context);
    }

    private static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the framework has no such dimension, and the height then
        // counts as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /** 当前是否有可用的网络连接 */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
