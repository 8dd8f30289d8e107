/*
 * Wraps another RecyclerView adapter so its items appear between a block of header views and a
 * block of footer views, each of which is a ready-made view shown as is. Positions split into
 * three ranges: below the header count, then as many as the inner adapter has, then the footers.
 * Inner positions are shifted down by the header count both when asking the inner adapter for a
 * type and when binding. Headers and footers get their own view types from the two counters.
 */
package com.tj.shz.ui.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给 RecyclerView 适配器加头部 view（和尾部 view）的包装适配器：先显示头部，再显示内部适配器的项，最后显示尾部。
 * 内部适配器的数据变化会转发给包装适配器。
 */
public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types count up from this value and footer types from the next one; the inner
     * adapter's own types must stay clear of both ranges, or its holders would be taken for
     * headers or footers.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private final SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private int nextHeaderType = BASE_ITEM_TYPE_HEADER;
    private int nextFooterType = BASE_ITEM_TYPE_FOOTER;
    private final RecyclerView.Adapter mInnerAdapter;
    private final Context context;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter, Context context) {
        this.mInnerAdapter = adapter;
        this.context = context;
        // Every inner change is forwarded as a whole-list refresh, since inner positions differ
        // from this adapter's positions by the header count.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    private static class WrapperViewHolder extends RecyclerView.ViewHolder {
        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View header = mHeaderViews.get(viewType);
        View footer = mFootViews.get(viewType);
        // A type found in neither map belongs to the inner adapter.
        View view = header != null ? header : footer;
        if (view != null) {
            // 同一个头部 view 只能有一个父布局
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new WrapperViewHolder(view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // keyAt works by position because keys are handed out in increasing order and the map
            // keeps them sorted; with 2 headers, 3 inner items and 1 footer, position 1 gives
            // 100001 and position 5 gives the footer key at 5-2-3=0, that is 200000.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header and footer holders wrap the stored view itself, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 网格列表中头部、尾部占满一行
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup old = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderViewPos(position) || isFooterViewPos(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // Inner items keep the earlier lookup's span, asked with the inner position;
                    // with no earlier lookup each takes one span.
                    return old != null ? old.getSpanSize(position - getHeadersCount()) : 1;
                }
            });
        }
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    public void addHeaderView(View view) {
        if (mHeaderViews.indexOfValue(view) < 0) {
            // The same view instance is added only once; removed keys are never reused because the
            // counter only grows, so the remaining keys stay in order.
            mHeaderViews.put(nextHeaderType++, view);
        }
    }

    public void removeHeaderView(View view) {
        int index = mHeaderViews.indexOfValue(view);
        if (index >= 0) {
            mHeaderViews.removeAt(index);
        }
    }

    public void addFootView(View view) {
        if (mFootViews.indexOfValue(view) < 0) {
            mFootViews.put(nextFooterType++, view);
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }
}
