/*
 * While the text can scroll in either vertical direction, the parent is told not to intercept
 * touches for the gesture, and it is released again on up or cancel, so an outer scrolling
 * container cannot take a drag meant for the text. Text that fits leaves the parent's behavior
 * unchanged.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 多行输入框：放在可滚动的页面里时，输入框自身还能上下滚动的情况下由它处理滑动，不交给外层滚动
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
