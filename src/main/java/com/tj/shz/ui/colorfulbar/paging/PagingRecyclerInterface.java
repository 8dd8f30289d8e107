/*
 * Lists what a screen supplies to a paged recycler list: the request URL and body, the backing
 * list, view holder creation and binding with optional payloads, span counts per item and per view
 * type, and hooks for the end of the list and for new result data.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;
import java.util.List;

public interface PagingRecyclerInterface {

    String getRequestServerUrl();
    HashMap<String, String> getRequestBodyMap();
    List getViewListData();

    ViewGroup getContainerView();

    int getItemCount();

    int getItemViewType(int position);


    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    int getItemSpanCount();

    int getItemSpanCountFormItemType(int viewType);

    void notifyLoadListEnd();

    void updateListData(CommonResultListBody resultBody);

}
