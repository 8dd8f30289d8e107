/*
 * A RelativeLayout that, on API 19 and above, adds the status bar height to its own top padding,
 * so its children lay out below the status bar area.
 */
package com.tj.shz.view.swipeback;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tj.shz.utils.SystemBarUtils;

/**
 * 针对 kitkat 的状态栏透明化相对布局
 */
public class KitkatRelativeLayout extends RelativeLayout {

    public KitkatRelativeLayout(Context context) {
        super(context);
        setInit();
    }

    public KitkatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInit();
    }

    public KitkatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInit();
    }

    /**
     * Runs once from every constructor, after the superclass has applied any XML padding. For
     * example, 8px from XML plus a 24px bar gives 32px. A later setPadding call replaces this
     * offset.
     */
    private void setInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + SystemBarUtils.getStatusBarHeight(getContext()), getPaddingRight(), getPaddingBottom());
        }
    }

}
