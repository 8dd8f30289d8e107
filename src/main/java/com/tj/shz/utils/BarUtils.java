/*
 * Switches an activity's status bar between a transparent bar that content draws under and a white
 * bar, and reports the status bar height in pixels.
 */
package com.tj.shz.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tj.shz.R;

/**
 * 状态栏工具
 */
public class BarUtils {

    /**
     * 设置状态栏背景
     *
     * @param transparent true：透明状态栏，内容延伸到状态栏下面（浅色文字）；false：白色状态栏、深色文字
     */
    public static void setStatusBarBG(boolean transparent, Activity activity) {
        // setStatusBarColor exists only from API 21, so older devices and a null activity are left
        // untouched.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag overrides the bar color, and draws-system-bar-backgrounds must be
        // set for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.setStatusBarColor(activity.getResources().getColor(R.color.white));
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark status bar icons need API 23; on 21 and 22 the white bar keeps the default
                // light icons.
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * 获取状态栏高度（px）
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Falls back to 25dp rounded to a whole pixel: at density 3, 75 + 0.5 truncates to 75.
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
