/*
 * Watches each touch gesture and calls the listener with true when a finger both lands and lifts
 * while the content is at its bottom, having moved upward by more than the system touch slop.
 * ACTION_DOWN records the start Y and whether the view was at the bottom then, and ACTION_UP
 * checks both again. Every event still goes on to ScrollView, so normal scrolling is unchanged.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 滚动到底部后继续向上拖动时通知监听者（用于切换到下一页）
 */
public class DragBottomScrollview extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }

    private OnScrollToBottomListener listener;
    /**
     * Minimum travel in pixels, scaled for the screen density, before a lift counts as an upward
     * drag.
     */
    private final int touchSlop;
    private float downY;
    private boolean bottomAtDown;

    public DragBottomScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollBottomListener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    /**
     * 内容已滚动到最底部（内容不足一屏也算）
     */
    private boolean isAtBottom() {
        if (getChildCount() == 0) {
            return true;
        }
        // With no child there is nothing to scroll, so it counts as the bottom. Example: scrollY
        // 600, height 1000 and no padding give 1600, so a child 1600 pixels tall or shorter is at
        // the bottom.
        return getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() >= getChildAt(0).getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                bottomAtDown = isAtBottom();
                break;
            case MotionEvent.ACTION_UP:
                // 按下时已在底部，并且手指向上滑过一段距离
                if (bottomAtDown && isAtBottom() && downY - ev.getY() > touchSlop && listener != null) {
                    listener.onScrollBottomListener(true);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
