/*
 * Shows a ranked list of SzhRankBean entries in a RecyclerView using two row kinds: an entry with
 * a non-empty nested list is drawn by the "first" holder, and every other entry by the plain rank
 * holder. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder passes the entry and its position to that holder's onBind. Plain rows receive a
 * whole-row click and the two detail listeners. First-type rows receive no listeners from the
 * adapter.
 */
package com.tj.shz.ui.videorfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.ui.videorfb.bean.SzhRankBean;
import com.tj.shz.ui.videorfb.viewholder.MediaItemRankFirstViewHolder;
import com.tj.shz.ui.videorfb.viewholder.MediaItemRankViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MediaItemRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int ITEM_FIRST_TYPE = 1;
    private final int ITEM_OTHER_TYPE = 2;


    private Context context;
    private MyOnItemClickListener myOnItemClickListener;
    /**
     * Starts empty, but the constructor and setmList replace it with the caller's reference. When
     * that reference is null, getItemCount reports zero rows, so RecyclerView never asks for a
     * view type.
     */
    private List<SzhRankBean.DataBean.ListBean> mList = new ArrayList<>();
    private View.OnClickListener myOnItemClickDetailNews;
    private View.OnClickListener onClickListenerDetail;

    public MediaItemRankAdapter(Context context, List<SzhRankBean.DataBean.ListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * The first argument is stored as the detail listener and the second as the news-item
     * listener. Both are handed to plain rows at bind time, so rows bound earlier keep the old
     * listeners until they are bound again.
     */
    public void setOnClickListenerDetail(View.OnClickListener onClickListenerDetail,
                                       View.OnClickListener onItemClickListener) {
        this.onClickListenerDetail = onClickListenerDetail;
        this.myOnItemClickDetailNews = onItemClickListener;
    }

    /**
     * Swaps the reference without notifying the view; the caller must call notifyDataSetChanged.
     */
    public void setmList(List<SzhRankBean.DataBean.ListBean> mList) {
        this.mList = mList;
    }

    public SzhRankBean.DataBean.ListBean getItem(int pos) {
        if (mList != null)
            return mList.get(pos);
        return null;
    }

    /**
     * 根据不同的item，返回不同的类型（即onCreateViewHolder方法的viewType参数）
     */
    @Override
    public int getItemViewType(int position) {
        // For example, an entry whose getListBeans returns three items gets type 1, and one that
        // returns null or an empty list gets type 2.
        if (mList.get(position).getListBeans() != null && mList.get(position).getListBeans().size()>0) {
            return ITEM_FIRST_TYPE;
        } else {
            return ITEM_OTHER_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == ITEM_FIRST_TYPE) {
            // Inflating with the parent and false applies the parent's layout params without
            // attaching the view, which RecyclerView does itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_rank_first_layout, parent, false);
            return new MediaItemRankFirstViewHolder(view,context);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_szh_rank_layout, parent, false);
            return new MediaItemRankViewHolder(view,context);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        SzhRankBean.DataBean.ListBean model = getItem(position);
        if (holder instanceof MediaItemRankViewHolder){
            // The listener is replaced on every bind. It reads myOnItemClickListener at click
            // time, so a listener set after binding still receives clicks.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myOnItemClickListener != null) {
                        myOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
            MediaItemRankViewHolder viewHolder = (MediaItemRankViewHolder) holder;
            viewHolder.setOnClickListenerDetail(onClickListenerDetail,myOnItemClickDetailNews);
            viewHolder.onBind(model,position);
        }else if(holder instanceof MediaItemRankFirstViewHolder){
            MediaItemRankFirstViewHolder viewHolder = (MediaItemRankFirstViewHolder) holder;
            viewHolder.onBind(model,position);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    public void setMyOnItemClickListener(MyOnItemClickListener l) {
        myOnItemClickListener = l;
    }

}
