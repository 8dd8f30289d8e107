/*
 * Returns the status bar height by delegating to BarUtils.getStatusBarHeight.
 */
package com.tj.shz.utils;

import android.content.Context;

/**
 * 系统栏工具
 */
public class SystemBarUtils {

    /**
     * 获取状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        return BarUtils.getStatusBarHeight(context);
    }
}
