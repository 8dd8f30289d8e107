/*
 * Turns a standard SeekBar into a vertical one. Width and height are swapped when measuring and
 * sizing, and the canvas is rotated before the base class draws. Touches are mapped from the
 * vertical position, so the top edge means the maximum and the bottom edge means zero. setThumbPos
 * places the thumb drawable captured by setThumb directly, from a fraction of the track and an
 * optional top offset.
 */
package com.tj.shz.ui.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖向显示的音量 SeekBar
 */
public class VolumeSeekBar extends SeekBar {
    /**
     * Holds the drawable last passed through setThumb; setThumbPos needs it to be set first.
     */
    private Drawable mThumb;
    public VolumeSeekBar(Context context) {
        super(context);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void setThumb(Drawable thumb) {
        mThumb=thumb;
        super.setThumb(thumb);
    }
    public void setThumbPos(float mPos,int offset){
        // With a height of 300, no padding, a 40-wide thumb and a thumb offset of 20, available is
        // 300 - 40 + 10 = 270. An mPos of 0.5 then gives a left bound of 135 and a right bound of
        // 175.
        final int thumbWidth = getHeight()+getPaddingLeft()-getPaddingRight();
        final int thumbHeight = mThumb.getIntrinsicWidth();
        final int thumbHeight2 = mThumb.getIntrinsicHeight();
        final int available = thumbWidth - thumbHeight
                + getThumbOffset() / 2;
        final int leftBound = (int) (mPos * available);
        final int topBound;
        final int bottomBound;
        // Integer.MIN_VALUE keeps the thumb's current top and bottom; any other offset puts the
        // top there and takes the height from the drawable's intrinsic height.
        if (offset == Integer.MIN_VALUE) {
            final Rect oldBounds = mThumb
                    .getBounds();
            topBound = oldBounds.top;
            bottomBound = oldBounds.bottom;
        } else {
            topBound = offset;
            bottomBound = offset+thumbHeight2;
        }
        final int rightBound = leftBound + thumbHeight;
        mThumb.setBounds(leftBound,topBound,rightBound,bottomBound);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are passed swapped so the base class sizes its track for the rotated
        // orientation.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measures with the specs swapped and the result is stored swapped back, so
        // a bar measured as wide becomes a tall view.
        setMeasuredDimension(getMeasuredHeight(),
                getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and shifting left by the view height maps the base class's
        // left-to-right track onto bottom-to-top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // With a max of 100 and a height of 200, a touch at y = 50 gives 100 - 25 = 75, y
                // = 0 gives 100, and y = 200 gives 0. Touches outside the bar are clamped by
                // setProgress to the range 0 to max.
                setProgress(getMax() - (int) ((float) getMax() * event.getY() / (float) getHeight()));
                // Re-runs the swapped size handling with the current size after the progress
                // changes.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }
        // While enabled, every event is consumed, including actions the switch does not handle.
        return true;
    }
}
