/*
 * Places an inline drawable so that its middle lines up with the middle of the font's
 * ascent-to-descent band. getSize widens the line's metrics so the picture fits, and draw shifts
 * the canvas to that same middle before drawing. Both methods take height and width from the
 * drawable's bounds, so the bounds need to be set before the span is measured.
 */
package com.tj.shz.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的 ImageSpan（图片的中线对齐文字行的中线）。
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int drawableHeight = rect.bottom - rect.top;
            // 让行高容下图片，并使图片与文字中线对齐
            int centerY = fontFm.ascent + fontHeight / 2;
            // For example, with ascent -20 and descent 6 the text is 26 high and centerY is -7, so
            // a 40px picture moves ascent to -27 and descent to 13. A picture shorter than the
            // text leaves both values unchanged.
            fm.ascent = Math.min(fontFm.ascent, centerY - drawableHeight / 2);
            fm.descent = Math.max(fontFm.descent, centerY + drawableHeight / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The advance is rect.right, which equals the picture's width only when its bounds start
        // at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int drawableHeight = drawable.getBounds().bottom - drawable.getBounds().top;
        // 文字中线（相对基线 y）减去图片高度的一半
        int transY = y + (fm.descent + fm.ascent) / 2 - drawableHeight / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
