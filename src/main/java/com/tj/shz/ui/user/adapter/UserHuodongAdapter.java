/*
 * Lists activities in the user center. Every row is inflated from one layout as a
 * HuoDongViewHolder, filled from the HuodongListItem at its position, and opens that activity's
 * content when clicked. The list is held by reference, either passed to the constructor or swapped
 * in by setActivityList. Neither that setter nor removeDataList notifies the RecyclerView, so the
 * caller must refresh afterwards. isFromUsercenter is read only when holders are created, so it
 * must be set before the first layout to reach every row.
 */
package com.tj.shz.ui.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.HuodongBlueModelDetailActivity;
import com.tj.shz.ui.huodong.viewholder.BlueModelListViewHolder;
import com.tj.shz.ui.huodong.viewholder.HuoDongViewHolder;
import com.tj.shz.ui.huodong.viewholder.HuoDongWithCardViewHolder;
import com.tj.shz.ui.huodong.viewholder.MyViewHolderMinimal;
import com.tj.shz.ui.huodong.viewholder.MyViewHolderNorm;
import com.tj.shz.ui.huodong.viewholder.RedModelListViewHolder;
import com.tj.shz.ui.viewholder.NewsViewTempleHolder;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class UserHuodongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {
    /**
     * Starts empty so getItemCount returns 0 with the one-argument constructor. The two-argument
     * constructor replaces it with the caller's own list, which removeDataList will then clear.
     */
    private List<HuodongListItem> activityList = new ArrayList<>();
    private int lastViewType;
    private Context context;
    private LayoutInflater layoutInflater;
    private String style = "";
    private boolean isFromUsercenter = false;

    public UserHuodongAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public UserHuodongAdapter(Context context, List<HuodongListItem> activityList) {
        this.context = context;
        this.activityList = activityList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Deprecated
    public void setActivityList(List<HuodongListItem> activityList) {
        this.activityList = activityList;
    }

    public void setIsFromUsercenter(boolean isFromUsercenter) {
        this.isFromUsercenter = isFromUsercenter;
    }

    /**
     * 按位置奇偶返回 0 或 1
     */
    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            lastViewType = 0;
        } else {
            lastViewType = 1;
        }
        return lastViewType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // 这里只设置一种风格
        holder = new HuoDongViewHolder(layoutInflater.inflate(R.layout.item_userhuodong, parent, false),isFromUsercenter);
        return holder;
    }

    /**
     * Returns null only when the list reference is null; an out-of-range position still throws
     * from List.get.
     */
    public HuodongListItem getItem(int position){
        if (activityList != null) {
            return activityList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener reads the item at the position captured at bind time, wraps its id in a
        // Content of type ACTIVITY and lets OpenHandler.openContent choose the screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuodongListItem activity = activityList.get(position);
                if (activity != null) {
                    Content model = new Content();
                    model.setId(activity.getId());
                    model.setType(Content.Type.ACTIVITY);
                    Intent intent = new Intent(context, HuodongBlueModelDetailActivity.class);
                    intent.putExtra("activityId", model.getId());
                    intent.putExtra("countID", model.getCountID());
                    OpenHandler.openContent(context, model);
                }
            }
        });


        // A holder that is not recyclable is kept for its position rather than being rebound to
        // another one.
        if (holder != null)
            holder.setIsRecyclable(false);
        HuodongListItem model = getItem(position);
        if (model != null) {
            // Holders made by this adapter are HuoDongViewHolder instances, so the first branch
            // takes them. The other branches pass the same item to other holder types.
            if (holder instanceof HuoDongViewHolder) {
                ((HuoDongViewHolder) holder).setData(model, context);
            } else if (holder instanceof MyViewHolderNorm) {
                ((MyViewHolderNorm) holder).setData(model, context);
            } else if (holder instanceof MyViewHolderMinimal) {
                ((MyViewHolderMinimal) holder).setData(model, context);
            } else if (holder instanceof NewsViewTempleHolder) {
                ((NewsViewTempleHolder) holder).setHuodDongData(context, model);
            } else if (holder instanceof RedModelListViewHolder) {
                ((RedModelListViewHolder) holder).setData(model, context);
            } else if (holder instanceof BlueModelListViewHolder) {
                ((BlueModelListViewHolder) holder).setData(model, context);
            } else if (holder instanceof HuoDongWithCardViewHolder) {
                // The card holder takes a Content, so the item's picture, name, times and status
                // are copied over. The status string is parsed as a decimal int, e.g. "2" becomes
                // 2.
                Content content = new Content();
                content.setImgUrl(model.getPictureUrl());
                content.setTitle(model.getActivityName());
                content.setStartTime(model.getStartTime());
                content.setEndTime(model.getEndTime());
                content.setStatus(Integer.parseInt(model.getStatus()));
                ((HuoDongWithCardViewHolder) holder).setData(context, content);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (activityList != null) {
            return activityList.size();
        } else {
            return 0;
        }
    }

    /**
     * Clears the shared list in place without notifying, so the caller must call a notify method
     * to drop the rows.
     */
    public void removeDataList(){
        if (activityList != null){
            activityList.clear();
        }
    }
}
