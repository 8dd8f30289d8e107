/*
 * Drags a view by rewriting its FrameLayout margins, and reports two quick taps as a double click.
 * ACTION_DOWN records the raw finger position and the starting margins. ACTION_MOVE adds the
 * finger's offset to that snapshot. ACTION_UP counts as a tap only when no move went past the
 * touch slop. Layout params are read from the view given to the constructor, not from the view the
 * event arrives on.
 */
package com.tj.tjplayer.video.base;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 小窗口的触摸处理：拖动小窗口（不超出 marginLeft / marginTop 给的范围），双击回调 DoubleClickCallback。
 */
public class BaseSmallVideoTouch implements View.OnTouchListener {

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    private final View view;
    /**
     * These are the upper limits for leftMargin and topMargin; zero is the lower limit.
     */
    private final int marginLeft;
    private final int marginTop;
    private final DoubleClickCallback doubleClickCallback;
    private final int touchSlop;
    private int downX;
    private int downY;
    private int startLeft;
    private int startTop;
    private boolean moved;
    private long lastTapTime;

    public BaseSmallVideoTouch(View view, int marginLeft, int marginTop, DoubleClickCallback doubleClickCallback) {
        this.view = view;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.doubleClickCallback = doubleClickCallback;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(view.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            // With any other layout params the event is left unhandled and nothing moves.
            return false;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift coordinates taken relative to it.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                startLeft = lp.leftMargin;
                startTop = lp.topMargin;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - downX;
                int dy = (int) event.getRawY() - downY;
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                }
                // The view follows the finger even within the slop; moved only decides whether the
                // up counts as a tap. For example, startLeft 100 with marginLeft 300 gives 300 for
                // dx 250 and 0 for dx -150.
                lp.leftMargin = Math.max(0, Math.min(marginLeft, startLeft + dx));
                lp.topMargin = Math.max(0, Math.min(marginTop, startTop + dy));
                view.setLayoutParams(lp);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    long now = event.getEventTime();
                    // A second still tap within the double-tap timeout fires the callback. The
                    // time is then reset to 0, so a third tap starts a new pair instead of firing
                    // again.
                    if (now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                        lastTapTime = 0;
                        if (doubleClickCallback != null) {
                            doubleClickCallback.onDoubleClick();
                        }
                    } else {
                        lastTapTime = now;
                    }
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the view's own onTouchEvent, and so its click handling, from
        // running.
        return true;
    }
}
