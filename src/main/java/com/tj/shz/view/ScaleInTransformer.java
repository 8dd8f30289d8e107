/*
 * Scales ViewPager pages by their distance from the centre position and moves the pivot toward the
 * centred page, so side pages shrink toward it. Pages beyond one page away stay at minScale.
 */
package com.tj.shz.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播翻页效果：两侧的页按 minScale 等比缩小，当前页为原大小。
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    /**
     * The scale used for pages one or more positions away from the centre.
     */
    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private final float minScale;

    public ScaleInTransformer() {
        this(DEFAULT_MIN_SCALE);
    }

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        // The default pivot is the centre; each branch below may then move pivotX.
        page.setPivotY(height / 2f);
        page.setPivotX(width / 2f);
        // Off to the left: fully shrunk, pivoting on the right edge.
        if (position < -1) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(width);
        } else if (position <= 1) {
            // Linear in distance: with minScale 0.85, position -0.5 gives 0.85 + 0.15 * 0.5 =
            // 0.925, and position 0 gives 1.
            float scale = minScale + (1 - minScale) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // 左侧的页向右边缩，右侧的页向左边缩
            if (position >= 0) {
                // Position 0.5 pivots at a quarter of the width; position 1 pivots at 0, matching
                // the branch beyond 1.
                page.setPivotX(width * (1 - position) * 0.5f);
            } else {
                // Position -0.5 pivots at three quarters of the width; position -1 pivots at the
                // full width, matching the branch below -1.
                page.setPivotX(width * (0.5f + (-position) * 0.5f));
            }
        } else {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(0);
        }
    }
}
