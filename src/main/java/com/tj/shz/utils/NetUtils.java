/*
 * Sorts the active connection into a NetworkType. It reports NONE for a null context, a missing
 * connectivity service, or no connected network.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型判断（视频播放前的移动网络提示用）
 */
public class NetUtils {

    /**
     * 当前连接的网络类型；未连接时为 NONE，WiFi/以太网为 WIFI，移动数据为 MOBILE
     */
    public static NetworkType getNetworkType(Context context) {
        if (context == null) {
            return NetworkType.NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NetworkType.NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.MOBILE;
        }
        // Every connected type other than TYPE_MOBILE, such as Wi-Fi or ethernet, is reported as
        // WIFI.
        return NetworkType.WIFI;
    }
}
