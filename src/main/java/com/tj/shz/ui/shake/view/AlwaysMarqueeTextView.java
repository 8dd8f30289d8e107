/*
 * A TextView that always reports itself as focused, so that marquee scrolling set in its
 * attributes keeps running even when the view does not hold real focus.
 */
package com.tj.shz.ui.shake.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true whatever the real focus state is, because TextView only runs a marquee while
     * the view counts as focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
