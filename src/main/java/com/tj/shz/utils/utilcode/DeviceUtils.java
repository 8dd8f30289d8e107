/*
 * Reads device fields straight from android.os.Build; only the model is normalised.
 */
package com.tj.shz.utils.utilcode;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtils {

    /** 厂商，如 Xiaomi */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** 型号 */
    public static String getModel() {
        String model = Build.MODEL;
        // All whitespace is removed, so a model with spaces comes back joined, and a null model
        // gives an empty string.
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    /** 系统版本名，如 9 */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
