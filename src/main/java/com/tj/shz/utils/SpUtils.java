/*
 * Reads and writes string and boolean values in one private SharedPreferences file named config,
 * looking it up again on each call.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具（文件 config）
 */
public class SpUtils {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes the file in the background, so a following get
        // sees the value before it is on disk.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
