/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served by any registry): a
   BaseQuickAdapter whose items carry their own type (MultiItemEntity); each type is inflated from the layout
   registered for it with addItemType. */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    int layoutIdFor(int viewType) {
        int index = mLayouts.indexOfKey(viewType);
        if (index < 0) {
            // Throws at once, unlike the library, which inflates an invalid layout id.
            throw new IllegalStateException("no layout added for item type " + viewType);
        }
        return mLayouts.valueAt(index);
    }
}
