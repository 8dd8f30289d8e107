/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served by any registry): a
   BaseQuickAdapter whose row kinds are BaseItemProviders. The subclass maps each item to a view type
   (getViewType) and registers its providers in registerItemProvider(), which finishInitialize() runs; each row is
   inflated from and filled by the provider registered for its view type. */
package com.chad.library.adapter.base;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    /** Holds the registered providers by view type. */
    public static class ProviderDelegate {
        private final SparseArray<BaseItemProvider> mProviders = new SparseArray<>();

        public void registerProvider(BaseItemProvider provider) {
            mProviders.put(provider.viewType(), provider);
        }

        BaseItemProvider get(int viewType) {
            BaseItemProvider provider = mProviders.get(viewType);
            if (provider == null) {
                throw new IllegalStateException("no provider registered for view type " + viewType);
            }
            return provider;
        }
    }

    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    protected abstract int getViewType(T item);

    public abstract void registerItemProvider();

    /** Registers the providers; call it at the end of the subclass constructor. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    int layoutIdFor(int viewType) {
        return mProviderDelegate.get(viewType).layout();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void convert(V helper, T item) {
        mProviderDelegate.get(helper.getItemViewType()).convert(helper, item, helper.getLayoutPosition());
    }
}
