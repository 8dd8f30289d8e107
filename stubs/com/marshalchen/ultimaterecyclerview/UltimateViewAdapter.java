/* Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview, not served in this package layout): a
   RecyclerView.Adapter whose data rows come from getAdapterItemCount()/onCreateViewHolder(parent)/
   onBindViewHolder, followed by the custom load-more view as a last row once one is set
   (setCustomLoadMoreView; its holder comes from getViewHolder(view)). Moving and dismissing rows notify the
   list. No header view can be set here, so hasHeaderView() is false and the header hooks are never reached. */
package com.marshalchen.ultimaterecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class UltimateViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    /** The load-more row shown after the data rows; null for none. */
    protected View customLoadMoreView = null;

    public void setCustomLoadMoreView(View customView) {
        customLoadMoreView = customView;
        notifyDataSetChanged();
    }

    public abstract VH getViewHolder(View view);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract int getAdapterItemCount();

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract long generateHeaderId(int position);

    /**
     * Fixed false in this stub; the library's adapter reports true once a custom header view has
     * been set.
     */
    public boolean hasHeaderView() {
        return false;
    }

    public void onItemMove(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition, toPosition);
    }

    public void onItemDismiss(int position) {
        notifyItemRemoved(position);
    }

    private boolean isFooter(int position) {
        return customLoadMoreView != null && position == getAdapterItemCount();
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_TYPE_FOOTER : VIEW_TYPE_NORMAL;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            return getViewHolder(customLoadMoreView);
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (!isFooter(position)) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
