/*
 * Lists subscribed Content items in a RecyclerView through one holder type whose layout depends on
 * flagShowSub: the home layout when the flag is true, the plain layout otherwise. Each bind passes
 * the flag and the subscribe listener to the holder, and sets a whole-row click that reports the
 * view and position through the adapter's own OnItemClickListener. The layout is chosen in
 * onCreateViewHolder, so the flag must be set before holders are created. A later change reaches
 * existing holders only as the flag passed at bind.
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
import com.tj.shz.ui.videorfb.viewholder.MediaMySubItemViewHolder;

import java.util.List;

/**
 * 我的订阅
 */
public class MediaMySubItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Defaults to false, so rows use the plain layout unless setFlagShowSub(true) is called.
     */
    private boolean flagShowSub = false;  //默认隐藏
    private Context context;

    private OnItemClickListener mOnItemClickListener;

    private List<Content> mList;
    /**
     * Set only by the three-argument constructor; otherwise null, which is passed on to holders
     * unchanged.
     */
    private View.OnClickListener onClickListenerSub;

    public MediaMySubItemAdapter(Context context, List<Content> mList) {
        this.context = context;
        this.mList = mList;
    }

    public MediaMySubItemAdapter(Context context, List<Content> mList,View.OnClickListener onClickListenerSub) {
        this.context = context;
        this.mList = mList;
        this.onClickListenerSub = onClickListenerSub;
    }

    public void setFlagShowSub(boolean flagShowSub) {
        this.flagShowSub = flagShowSub;
    }

    /**
     * Replaces the reference without notifying the view.
     */
    public void setmList(List<Content> mList) {
        this.mList = mList;
    }

    public Content getItem(int pos) {
        if (mList != null)
            return mList.get(pos);
        return null;
    }

    /**
     * Does a linear scan and returns the first item whose id matches, or null for a null or empty
     * list or when nothing matches. For example, with ids [5, 9, 9], looking up 9 returns the
     * entry at index 1.
     */
    public Content getItemById(int programme_id) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (programme_id == mList.get(i).getId()) {
                    return mList.get(i);
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (flagShowSub) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_szh_mysub_home_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_szh_mysub_item, parent, false);
        }
        return new MediaMySubItemViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        Content bean = getItem(position);
        if (holder != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after binding still
                    // receives clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(holder.itemView, position);
                    }
                }
            });
        if (holder instanceof MediaMySubItemViewHolder) {
            MediaMySubItemViewHolder viewHolder = (MediaMySubItemViewHolder) holder;
            viewHolder.setFlagShowSub(flagShowSub);
            viewHolder.setOnClickListenerSub(onClickListenerSub);
            viewHolder.onBind(bean);

        }
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives the row view and the position the row had when it was bound.
     */
    public interface OnItemClickListener {
        public void onClick(View v, int pos);
    }

}
