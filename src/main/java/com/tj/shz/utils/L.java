/*
 * Thin wrapper over android.util.Log whose methods log only while the mutable static isDebug flag
 * is true; p logs under a fixed tag.
 */
package com.tj.shz.utils;

import android.util.Log;

/**
 * 日志
 */
public class L {

    /** 是否输出日志 */
    public static boolean isDebug = true;

    private static final String TAG = "shz";

    public static void i(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null", so null is never passed to
            // Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    /** 用默认 tag 输出 */
    public static void p(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
