/*
 * Gives views a grey look when AppThemeManager reports the grey theme, reading that flag afresh on
 * each call. Most setters act only in the grey case and never restore the normal look, so callers
 * rely on views starting in their default colors. setTextCircleBgGray and getStatusBarColor pick a
 * value for both cases.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tj.shz.R;
import com.tj.shz.utils.appTheme.AppThemeManager;

public class GrayUitls {

    public static final String KEY_COFIGTHEMEC_INT="configtheme";
    public static final int KEY_COFIGTHEMEC_Grey=1;

    /**
     * 设置置灰效果
     */
    public static void setGray(ImageView mIvPgcIcon) {
        //设置灰色效果
        ColorMatrix cm = new ColorMatrix();
        // When the theme is not grey, any filter already on the view is left in place.
        if (isThemeGrey()) {
            // Saturation 0 maps each pixel to its grey luminance while keeping alpha.
            cm.setSaturation(0);
            mIvPgcIcon.setColorFilter(new ColorMatrixColorFilter(cm));
        }
    }

    /**
     * 是否是灰色主题
     */
    public static boolean isThemeGrey() {
        return AppThemeManager.getInstance().isGrayTheme();
    }

    public static void setTabTextColors(SlidingTabLayout mTabLayout,Context mContext) {
        if (isThemeGrey()){
            mTabLayout.setTextSelectColor(mContext.getResources().getColor(R.color.base_title_color));//选中的值
            mTabLayout.setTextUnselectColor(mContext.getResources().getColor(R.color.gray_actover));//未选中的值
            mTabLayout.setIndicatorColor(mContext.getResources().getColor(R.color.base_title_color));

        }
    }

    public static void setViewGray(View view,Context mContext) {
        if (isThemeGrey()){
            view.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary_gray));
        }
    }
    public static void setViewBgWhite(View view,Context mContext) {
        if (isThemeGrey()){
            view.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    public static void setTextColorGray(TextView view,Context mContext) {
        if (isThemeGrey()){
            view.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Unlike the other setters, this one also sets the normal drawable, so it can switch a reused
     * view back.
     */
    public static void setTextCircleBgGray(TextView view,Context mContext) {
        if (isThemeGrey()){
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_circle_num_bg_gery));
        } else {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_circle_num_bg));
        }
    }

    /**
     * Returns a color resource id, not a color value, so callers must resolve it through
     * Resources.
     */
    public static int getStatusBarColor() {
        return isThemeGrey()?R.color.colorPrimary_gray:R.color.main_color;

    }

    public static void setViewBtnGray(View view,Context mContext) {
        if (isThemeGrey()){
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_round_corner_gery_bg_btn));
        }
    }

}
