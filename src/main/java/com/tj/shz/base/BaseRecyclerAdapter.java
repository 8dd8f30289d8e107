/*
 * Base adapter for lists that use a single layout. Creating a holder inflates the layout once.
 * Binding records the position on the holder, then passes the model at that position to the
 * subclass's three-argument onBindViewHolder.
 */
package com.tj.shz.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用列表适配器：每一项用同一个布局，由子类在 onBindViewHolder(holder, model, position) 中填充。
 * 持有调用者传入的集合本身（不复制），调用者改动集合后通知适配器即可。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private final List<T> mList;

    public BaseRecyclerAdapter(Collection<T> collection, int layoutId) {
        // A List is kept as the same object. Any other collection is copied once, so later changes
        // to it are not seen. A null collection throws here.
        this.mList = collection instanceof List ? (List<T>) collection : new ArrayList<>(collection);
        this.mLayoutId = layoutId;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new SmartViewHolder(view, null);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        // The position is stored on the holder before the subclass binds the row.
        holder.setPosition(position);
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);
}
