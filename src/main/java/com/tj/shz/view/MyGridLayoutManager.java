/*
 * Reports that the grid cannot scroll vertically, so a RecyclerView using it leaves vertical drags
 * to its scrolling parent.
 */
package com.tj.shz.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在可滚动的父布局里的网格：自身不竖向滚动，由父布局滚动。
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
