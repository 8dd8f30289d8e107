/*
 * Reads and writes booleans and strings in one private preference file named by PREF_NAME. The
 * file is opened through the given Context on each call.
 */
package com.tj.shz.ui.emotionkeyboardview.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具：所有值存放在同一个偏好文件中。
 */
public class SharedPreferencedUtils {

    private static final String PREF_NAME = "config";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 读取布尔值，键不存在时返回 defValue */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Throws ClassCastException if the key holds a value of another type.
        return getPreferences(context).getBoolean(key, defValue);
    }

    /** 保存布尔值 */
    public static void setBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background without
        // reporting failure.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** 保存字符串 */
    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
