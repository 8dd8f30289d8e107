/*
 * Base class for ListView and GridView adapters that keeps the context and a LayoutInflater built
 * from it, so subclasses can inflate rows without creating one each time.
 */
package com.tj.shz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * ListView/GridView 适配器基类：保存 context 和 inflater，子类实现 getCount/getItem/getItemId/getView。
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;

    public MyBaseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
}
