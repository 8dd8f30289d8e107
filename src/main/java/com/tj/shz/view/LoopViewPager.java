/*
 * Turns off child clipping in both constructors, so pages drawn outside their own bounds, such as
 * neighbors shifted by page margins or transforms, stay visible.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播用的 ViewPager：子页不裁剪，两侧的页可以露出来（配合 setPageMargin 和 PageTransformer）。
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
        setClipChildren(false);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }
}
