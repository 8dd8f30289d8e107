/*
 * Looks up the mobile network operator name through the application's TelephonyManager, turning a
 * missing service or a null name into an empty string so callers never get null.
 */
package com.tj.shz.utils.utilcode;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tj.shz.base.App;

/**
 * 网络信息
 */
public class NetworkUtils {

    /**
     * 移动网络运营商名称，取不到时为空串
     */
    public static String getNetworkOperatorName() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String name = tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
