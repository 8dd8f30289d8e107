/*
 * Callbacks a recycler view wrapper uses. reloadData and loadMoreData start loading, and the other
 * methods supply item counts, view types, view holders, binding with payloads, span sizes, the
 * container view and the page size.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface PagingRecyclerViewInterface {
    void reloadData();

    void loadMoreData();

    ViewGroup getContainerView();

    int getItemCount();

    int getItemViewType(int position);


    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    int getItemSpanCount();

    int getItemSpanCountFormItemType(int viewType);
    int getPageSize();
}
