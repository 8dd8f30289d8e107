/*
 * Turns ViewPager into vertical paging with two parts working together. A page transformer moves
 * each page from its horizontal slot to a vertical one. A touch mapping hands the parent class a
 * vertical drag as if it were horizontal, so the inherited paging logic works unchanged.
 */
package com.tj.shz.ui.pager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager：页面按竖直方向排列，手势的横纵坐标互换后交给 ViewPager 处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 抵消横向位移，改为按页面高度竖直位移
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // translationX cancels the horizontal offset ViewPager gives the page, and
                // translationY moves the page by the same fraction of its height. For example, at
                // position 0.5 on a 1080×1920 page, X is -540 and Y is 960.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }

    /**
     * 把竖直方向的滑动换成横向，交给父类的分页逻辑
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero, so the event is left unchanged to avoid dividing by
        // zero.
        if (width > 0 && height > 0) {
            // Scales y by width/height into x, and x by height/width into y. For example, on
            // 1080×1920 a touch at (100, 1440) becomes (810, about 178). Applying the swap twice
            // returns the original point, which onInterceptTouchEvent relies on.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // 还原坐标，子 View 收到的仍是原始事件
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
