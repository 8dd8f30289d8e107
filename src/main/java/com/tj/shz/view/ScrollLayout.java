/*
 * Shows its children side by side, each one screen wide, and scrolls between them. Touch
 * interception decides when a horizontal drag takes over; onTouchEvent follows the finger with
 * clamped scrollTo calls, and on release chooses a screen from the fling velocity or the nearest
 * position. snapToScreen starts a Scroller animation that computeScroll advances, records the
 * current screen, and notifies the listener. currentScreen is also used by onMeasure to keep the
 * scroll offset aligned after size changes.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分屏容器：每个子 View 占满一屏，左右滑动或 snapToScreen 切换，
 * 切换完成后通过 OnScrollToNextListener 告知当前屏的序号
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Fling threshold in pixels per second, compared with the velocity computed at release.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * Horizontal travel, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * The index of the screen last snapped to; onMeasure and fling selection both depend on it.
     */
    private int currentScreen = 0;
    private float lastMotionX;
    private float downX;
    private boolean dragging;
    private OnScrollToNextListener onScrollToNextListener;

    /**
     * Receives this layout and the new screen index whenever snapToScreen runs.
     */
    public interface OnScrollToNextListener {
        void onScrollToNext(View view, int current);
    }

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollToNextListener(OnScrollToNextListener listener) {
        this.onScrollToNextListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is forced to exactly the container width, which is what makes one child
            // equal one screen.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : maxHeight;
        setMeasuredDimension(width, height);
        // Keeps the current screen aligned when the width changes, for example on rotation.
        scrollTo(currentScreen * width, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right by measured width; GONE children take no slot.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int w = child.getMeasuredWidth();
                child.layout(left, 0, left + w, child.getMeasuredHeight());
                left += w;
            }
        }
    }

    /**
     * 滚到第 whichScreen 屏（超出范围时取最近的一屏）
     */
    public void snapToScreen(int whichScreen) {
        int count = getChildCount();
        // Clamps into the children range: with 3 children, 5 becomes 2 and -1 becomes 0; with no
        // children the result is 0.
        whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
        int width = getWidth();
        int dx = whichScreen * width - getScrollX();
        if (dx != 0) {
            // Duration is twice the distance in ms, capped at 600: a 200 px move takes 400 ms, and
            // one of 1080 px takes 600 ms.
            scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx) * 2, 600));
        }
        // currentScreen and the listener call are updated immediately, while the scroll animation
        // is still starting.
        currentScreen = whichScreen;
        invalidate();
        if (onScrollToNextListener != null) {
            onScrollToNextListener.onScrollToNext(this, currentScreen);
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's position and requests another frame until the scroll
        // finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                // A touch that lands while a snap is still animating is intercepted at once, so
                // the user can catch the page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point is checked, so vertical moves stay
                // with the children.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // lastMotionX is reset here so that the first drag step does not jump by the
                    // slop distance.
                    lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is created lazily and recycled on release, giving one tracker per gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    // Stopping the animation leaves the content where the finger caught it.
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (lastMotionX - x);
                lastMotionX = x;
                // With 3 children 1080 px wide the scroll range is 0..2160, so dragging cannot
                // overscroll.
                int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
                int target = Math.max(0, Math.min(getScrollX() + deltaX, maxScroll));
                scrollTo(target, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                // A positive velocity means the finger moved right, which goes to the previous
                // screen; more than 600 px/s counts as a fling.
                if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
                    snapToScreen(currentScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && currentScreen < getChildCount() - 1) {
                    snapToScreen(currentScreen + 1);
                } else {
                    // Rounds to the nearest screen: scrollX 1700 with width 1080 gives (1700 +
                    // 540) / 1080 = 2; the max guards against division by zero.
                    int width = Math.max(1, getWidth());
                    snapToScreen((getScrollX() + width / 2) / width);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        // Always consumes events, so the whole gesture keeps coming to this view.
        return true;
    }
}
