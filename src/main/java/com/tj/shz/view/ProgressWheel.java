/*
 * Draws a circular progress ring: a translucent full rim, a red arc whose sweep in degrees is the
 * progress value, and a filled white disc inside the ring. setProgress clamps the value and either
 * applies it at once or runs a ValueAnimator that rewrites progress and invalidates on each frame.
 * onDraw reads only the current progress and the padded view size.
 */
package com.tj.shz.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度：灰色圆环上画出 progress 度（0~360）的进度弧，圆心是录制按钮
 */
public class ProgressWheel extends View {

    /**
     * The rim and the bar are stroked with the same width, so the arc lies exactly over the rim;
     * the centre paint fills.
     */
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Six density-independent pixels, for example 18 px at density 3.0; it is used both as stroke
     * width and as the inset in onDraw.
     */
    private final float barWidth;
    private int progress;
    private ValueAnimator animator;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 6 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        // White at about one third alpha (0x55), so the rim shows under the red arc as a faint
        // track.
        rimPaint.setColor(0x55FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setColor(Color.parseColor("#FF3D3D"));
        centerPaint.setColor(Color.WHITE);
        // Clickable so the view receives taps and can be used as a button.
        setClickable(true);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * @param progress 进度弧的角度，限制在 0~360
     * @param animate  true 时从当前角度平滑过渡
     */
    public void setProgress(int progress, boolean animate) {
        // Clamps to the sweep range, so -20 becomes 0 and 400 becomes 360.
        final int target = Math.max(0, Math.min(360, progress));
        // Any running animation is cancelled first; otherwise its update listener would keep
        // overwriting progress after a newer call.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            this.progress = target;
            invalidate();
            return;
        }
        // Animates from the value shown now, which may be a mid-animation value, to the clamped
        // target.
        animator = ValueAnimator.ofInt(this.progress, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ProgressWheel.this.progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the smaller of the padded width and height, so it stays circular in a
        // non-square view.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centres the square in the padded area and then insets by half the stroke, because a
        // stroke is centred on its path and would otherwise be clipped at the edges.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + barWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + barWidth / 2;
        // Example with no padding, 100x120 view and barWidth 6: size 100, left 3, top 13, bounds
        // 3..97 by 13..107.
        bounds.set(left, top, left + size - barWidth, top + size - barWidth);
        // The disc radius leaves one full stroke width of gap inside the ring; in the example it
        // is 94 / 2 - 6 = 41.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2 - barWidth, centerPaint);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starting at -90 degrees puts zero at twelve o'clock, and a positive sweep runs
        // clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
