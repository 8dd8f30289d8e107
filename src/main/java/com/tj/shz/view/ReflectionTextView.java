/*
 * Draws a TextView with a faded mirror image below it. onMeasure grows the height by half, and
 * onDraw renders the text into an offscreen bitmap of the original height, draws it, then flips
 * the lower part of it and fades that with a gradient mask below the text.
 */
package com.tj.shz.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带倒影的 TextView：文字下方画一份上下翻转、逐渐变淡的倒影（占控件下半部分）
 */
public class ReflectionTextView extends TextView {

    /**
     * The reflection adds this fraction of the text height, and onDraw divides by 1 + ratio to
     * recover the text height.
     */
    private static final float REFLECTION_RATIO = 0.5f;

    /**
     * Reused on every draw; only its shader is replaced each time.
     */
    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ReflectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 为倒影留出高度
        setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredHeight() * (1 + REFLECTION_RATIO)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Undoes the measure step: 60 / 1.5 gives back 40.
        int textHeight = (int) (getHeight() / (1 + REFLECTION_RATIO));
        int width = getWidth();
        // Before layout the size is zero and bitmaps cannot be created, so normal drawing is used.
        if (width <= 0 || textHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        // 先把文字画到位图上，再把位图正着画一次、翻转淡出画一次
        Bitmap text = Bitmap.createBitmap(width, textHeight, Bitmap.Config.ARGB_8888);
        // super.onDraw draws into the bitmap canvas, so the text is captured without the extra
        // reflection space.
        super.onDraw(new Canvas(text));
        canvas.drawBitmap(text, 0, 0, null);

        int reflectionHeight = getHeight() - textHeight;
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        // Takes the bottom reflectionHeight rows of the text bitmap and flips them vertically:
        // with 40 px of text and 20 px of reflection, rows 20..40 become an upside-down strip.
        Bitmap reflection = Bitmap.createBitmap(text, 0, textHeight - reflectionHeight, width, reflectionHeight, flip, false);
        Bitmap faded = Bitmap.createBitmap(width, reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas fadeCanvas = new Canvas(faded);
        fadeCanvas.drawBitmap(reflection, 0, 0, null);
        // Alpha runs from 0x70 at the top of the reflection to 0 at its bottom; the colour
        // channels do not matter under DST_IN.
        fadePaint.setShader(new LinearGradient(0, 0, 0, reflectionHeight, 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
        // DST_IN keeps the reflection pixels and multiplies their alpha by the gradient's alpha,
        // producing the fade.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        fadeCanvas.drawRect(0, 0, width, reflectionHeight, fadePaint);
        // Drawn directly below the text area.
        canvas.drawBitmap(faded, 0, textHeight, null);

        text.recycle();
        reflection.recycle();
    }
}
