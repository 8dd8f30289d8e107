/*
 * Checks whether the device location service is on, and what app-op mode this app has for an
 * operation, through one lazily created shared instance. Neither check keeps any state; each
 * queries a system service on every call.
 */
package com.tj.shz.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Process;

/**
 * 定位服务与定位权限的检查（单例）
 */
public class IsOpenLocationUtils {

    private static IsOpenLocationUtils instance;

    /**
     * The method is synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized IsOpenLocationUtils getIntect() {
        if (instance == null) {
            instance = new IsOpenLocationUtils();
        }
        return instance;
    }

    /**
     * 系统定位服务（GPS 或网络定位）是否打开
     */
    public boolean isLocServiceEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider counts as enabled, so a network-only location setting also returns true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 查询本应用某项操作（opString，如 AppOpsManager.OPSTR_FINE_LOCATION）的授权状态
     *
     * @param op 调用方的操作编号（只用于区分调用）
     * @return AppOpsManager.MODE_ALLOWED / MODE_IGNORED / MODE_ERRORED 等；取不到 AppOpsManager 时为 MODE_ERRORED
     */
    public int checkOp(Context context, int op, String opString) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return AppOpsManager.MODE_ERRORED;
        }
        // The query uses this process's uid and package name, so it reports the app's own mode;
        // checkOpNoThrow returns a mode instead of throwing SecurityException.
        return appOps.checkOpNoThrow(opString, Process.myUid(), context.getPackageName());
    }
}
