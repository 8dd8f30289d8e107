/*
 * Intercepting every touch sends all of them to this layout's own handling, so children never
 * receive touches, and a tap anywhere counts as one click on the layout, which the constructor
 * makes clickable.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 整体可点击的 LinearLayout：触摸事件由自身处理，不交给子控件（图标、文字），
 * 点击子控件也算点击整个布局；不可用（setEnabled(false)）时不响应点击。
 */
public class ClickLinearLayout extends LinearLayout {

    public ClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
