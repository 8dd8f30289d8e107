/*
 * Measures an ImageView to a fixed aspect ratio: with both weights positive, width comes from the
 * width spec and height is derived from it, ignoring the height spec. Each setter triggers a new
 * layout pass so the ratio takes effect immediately.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比显示的 ImageView：设置了 horizontalWeight:verticalWeight（如 16:9）后，高度 = 宽度 × vertical / horizontal。
 */
public class RatioImageView extends ImageView {
    /**
     * Both weights default to 0, which keeps ordinary ImageView measuring until each is set to a
     * positive value.
     */
    private int horizontalWeight;
    private int verticalWeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalWeight(int horizontalWeight) {
        this.horizontalWeight = horizontalWeight;
        // requestLayout is needed because the ratio only applies inside onMeasure.
        requestLayout();
    }

    public void setVerticalWeight(int verticalWeight) {
        this.verticalWeight = verticalWeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width spec gives no usable width to scale from, so that case falls back
        // to normal measuring.
        if (horizontalWeight > 0 && verticalWeight > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer arithmetic truncates: width 1080 at 16:9 gives 9720 / 16 = 607.
            int height = width * verticalWeight / horizontalWeight;
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
