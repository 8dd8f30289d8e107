package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可关闭手势滑动的 ViewPager：setPagingEnabled(false) 后只能通过 setCurrentItem 切页。
 */
public class ForbidSlideViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public ForbidSlideViewPager(Context context) {
        super(context);
    }

    public ForbidSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, the super call is skipped, so the pager neither intercepts children's
        // touches nor starts a drag.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false lets the touch go back to the parents. setCurrentItem still changes
        // pages.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
