/*
 * Makes a TextView use the default bold typeface in every constructor.
 */
package com.tj.shz.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字/价格等使用的加粗字体 TextView。
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        super(context);
        init();
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from all three constructors; a later setTypeface call still overrides it.
     */
    private void init() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
