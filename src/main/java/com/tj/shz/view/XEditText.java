/*
 * Acts only on ACTION_UP and only while a listener is set. A hit is judged by x alone, against the
 * right-hand drawable's width plus the right padding. Every other event goes to EditText's own
 * handling.
 */
package com.tj.shz.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 右侧图标可点击的输入框：手指在右侧图标（drawableRight / drawableEnd）范围内抬起时回调 DrawableRightListener，
 * 其余位置照常编辑
 */
public class XEditText extends EditText {

    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }

    private DrawableRightListener drawableRightListener;

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.drawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableRightListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right slot; when it is empty, the relative end slot is tried, so a
            // drawableEnd icon counts too.
            Drawable right = getCompoundDrawables()[2];
            if (right == null) {
                right = getCompoundDrawablesRelative()[2];
            }
            if (right != null) {
                // For example, width 500, right padding 16 and icon width 48 give 436, so an up at
                // any x from 436 counts, the padding strip included.
                int left = getWidth() - getPaddingRight() - right.getBounds().width();
                if (event.getX() >= left) {
                    drawableRightListener.onDrawableRightClick(this);
                    // Consuming the up here keeps EditText's own handling from also seeing it.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
