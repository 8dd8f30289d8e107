/*
 * Switches the status bar between dark and light icons by setting or clearing the light-status-bar
 * system UI flag on the activity's decor view.
 */
package com.tj.shz.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏文字颜色
 */
public class StatusAndSystemBarUtils {

    /**
     * 状态栏深色文字、图标
     */
    public static void setDarkMode(Activity activity) {
        // That flag exists from API 23 onward; on older versions, or with a null activity, nothing
        // happens.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // OR-ing keeps every other system UI flag already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏浅色（白色）文字、图标
     */
    public static void setLightMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // AND with the complement clears only this flag.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
