/*
 * A FrameLayout subclass with only the three standard constructors; it adds no layout, drawing or
 * touch behaviour of its own.
 */
package com.tj.shz.view.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 侧滑返回的容器布局（SwipeBackActivityBase 返回的类型），包住页面内容。
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
