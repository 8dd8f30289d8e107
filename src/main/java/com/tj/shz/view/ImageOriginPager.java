/*
 * Guards ViewPager's own touch handling against IllegalArgumentException. Such an exception is
 * caught and the event is reported as not intercepted or not handled, so the gesture goes on in
 * the page content instead of crashing the app.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 查看原图的 ViewPager：页面里的图片可以双指缩放，多点触控时 ViewPager 拦截事件可能因
 * pointerIndex 越界抛出 IllegalArgumentException，这里忽略该异常，不拦截这次事件。
 */
public class ImageOriginPager extends ViewPager {

    public ImageOriginPager(Context context) {
        super(context);
    }

    public ImageOriginPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event to the page's children, such as a zoomable image.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
