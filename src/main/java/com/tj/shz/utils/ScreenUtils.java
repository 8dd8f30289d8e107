/*
 * Reads screen size and density from the context's DisplayMetrics and converts dp to px. The
 * height without the status bar subtracts BarUtils's status bar height.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 去掉状态栏后的屏幕高度（px）
     */
    public static int getScreenHeightWithoutStatusBar(Context context) {
        return getScreenHeight(context) - BarUtils.getStatusBarHeight(context);
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
