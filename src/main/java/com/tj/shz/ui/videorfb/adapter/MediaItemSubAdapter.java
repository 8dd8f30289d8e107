/*
 * Shows a list of Content items, each bound by a MediaItemViewHolder built from the
 * item_media_sub_layout row. A single setter stores two click listeners: one for the account
 * detail and one for the content detail. On every bind both listeners are handed to the holder,
 * and then the holder binds the item at that position.
 */
package com.tj.shz.ui.videorfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.videorfb.viewholder.MediaItemViewHolder;

import java.util.List;

/**
 * 明珠号列表：每项为一个明珠号（头像、名称、简介）和它的最新一条内容
 */
public class MediaItemSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Content> mList;
    private View.OnClickListener onClickListenerDetail;//明珠号详情
    private View.OnClickListener myOnItemClickDetailNews;//内容详情

    public MediaItemSubAdapter(Context context, List<Content> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnClickListenerDetail(View.OnClickListener onClickListenerDetail, View.OnClickListener myOnItemClickDetailNews) {
        this.onClickListenerDetail = onClickListenerDetail;
        this.myOnItemClickDetailNews = myOnItemClickDetailNews;
    }

    /**
     * Only swaps the reference; rows change once the caller notifies the adapter.
     */
    public void setmList(List<Content> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_sub_layout, parent, false);
        return new MediaItemViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MediaItemViewHolder) {
            MediaItemViewHolder viewHolder = (MediaItemViewHolder) holder;
            // Set on every bind rather than at creation, so a recycled holder always carries the
            // listeners that were set most recently.
            viewHolder.setOnClickListenerDetail(onClickListenerDetail, myOnItemClickDetailNews);
            viewHolder.onBind(mList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
