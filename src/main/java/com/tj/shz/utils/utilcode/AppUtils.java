/*
 * Checks whether another app is installed by asking the application instance's package manager for
 * its package info. An empty name returns false at once, and a missing package surfaces as
 * NameNotFoundException, which maps to false.
 */
package com.tj.shz.utils.utilcode;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tj.shz.base.App;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 判断应用是否已安装
     *
     * @param packageName 包名，如 com.tencent.mm
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            App.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
