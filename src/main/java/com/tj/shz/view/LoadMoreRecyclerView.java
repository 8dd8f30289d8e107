/*
 * Adds no behavior to the library LoadMoreRecyclerView; each constructor passes its arguments
 * straight to the matching super constructor so the widget can be used under this package name.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 加载更多列表（与 com.tj.lib.lmrv.LoadMoreRecyclerView 相同，供布局和代码按本包名引用）
 */
public class LoadMoreRecyclerView extends com.tj.lib.lmrv.LoadMoreRecyclerView {

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
