/*
 * Shrinks ViewPager pages vertically according to how far they are from the center position.
 */
package com.tj.shz.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播翻页效果：当前页正常高度，两侧的页在竖直方向缩小。
 */
public class PageScaleYTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE_Y = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleY(MIN_SCALE_Y);
        } else {
            // The scale goes linearly from 1 at position 0 to 0.85 at ±1; position 0.5 gives 0.85
            // + 0.15 * 0.5 = 0.925.
            float scale = MIN_SCALE_Y + (1 - MIN_SCALE_Y) * (1 - Math.abs(position));
            page.setScaleY(scale);
        }
    }
}
