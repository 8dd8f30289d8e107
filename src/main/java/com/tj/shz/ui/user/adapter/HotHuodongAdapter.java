/*
 * Lists activities, choosing one row layout for the whole list from the style string and filling
 * each row through the view holder class that layout maps to. getItemViewType alternates 0 and 1
 * by position, but onCreateViewHolder ignores the type, so every row gets the style's holder.
 * onBindViewHolder installs a click listener that opens the tapped activity through OpenHandler,
 * turns off recycling for the holder, then dispatches on the holder's runtime class to set its
 * data. The list can be supplied at construction, replaced by the deprecated setter, or emptied
 * with removeDataList.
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
import com.tj.shz.styletype.StyleType;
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

/**
 * Desc:
 * 热门活动 adapter
 */

public class HotHuodongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    private int lastViewType;
    private Context context;
    private boolean isFromUsercenter = false;
    private LayoutInflater layoutInflater;

    /**
     * Starts empty for the one-argument constructor; the two-argument constructor and
     * setActivityList keep the caller's list itself, which may be null.
     */
    private List<HuodongListItem> activityList = new ArrayList<>();
    /**
     * Read each time a holder is created, so a change only affects holders created afterwards.
     */
    private String style = "";

   public HotHuodongAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public HotHuodongAdapter(Context context, List<HuodongListItem> activityList) {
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

    @Override
    public int getItemViewType(int position) {
        // Even positions get 0 and odd ones 1; position 3, for example, gives 1.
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
        View view = null;
       // A style that matches none of the four themes falls back to the news template row.
       if (StyleType.typeTheme(style) == StyleType.HUODONG_Norm){
            holder = new MyViewHolderNorm(layoutInflater.inflate(R.layout.huodong_item_widescreen,parent,false));
        }else if (StyleType.typeTheme(style) == StyleType.HUODONG_Minimal){
            holder = new MyViewHolderMinimal(layoutInflater.inflate(R.layout.huodong_item_simple_layout,parent,false));
        }else if (StyleType.typeTheme(style) == StyleType.HUODONG_Simple){
            holder = new HuoDongViewHolder(layoutInflater.inflate(R.layout.item_userhuodong,parent,false),false);
        }else if (StyleType.typeTheme(style) == StyleType.HUODONG_WITH_RIGHT_CARD){
            view = layoutInflater.inflate(R.layout.mine_active_item,parent,false);
            holder = new HuoDongWithCardViewHolder(view);
        }else{
            view = layoutInflater.inflate(R.layout.base_news_item_temple, parent, false);
            holder = new NewsViewTempleHolder(view);
        }
        return holder;
    }

    public HuodongListItem getItem(int position) {
        if (activityList != null) {
            // A position past the end makes List.get throw IndexOutOfBoundsException; only a null
            // list yields null.
            return activityList.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks the activity up at tap time, so it uses whatever is at this position then.
                final HuodongListItem huodongListItem = activityList.get(position);

                if (huodongListItem == null) {
                    return;
                }

                final Content content = new Content();
                content.setId(huodongListItem.getId());
                content.setType(Content.Type.ACTIVITY);
                Intent intent = new Intent(context, HuodongBlueModelDetailActivity.class);
                intent.putExtra("activityId", content.getId());
                intent.putExtra("countID", content.getCountID());
                // Navigation goes only through OpenHandler, with a Content carrying the activity
                // id and the ACTIVITY type.
                OpenHandler.openContent(context, content);
            }
        });

        if (holder != null) {
            // Marks the holder as not recyclable, so RecyclerView does not return it to its pool
            // for reuse at other positions.
            holder.setIsRecyclable(false);
        }

        HuodongListItem huodongListItem = getItem(position);
        if (huodongListItem == null) {
            return;
        }

        // Each holder class has its own data setter; the card holder takes a Content built from
        // the activity instead of the activity itself.
        if (holder instanceof HuoDongViewHolder){
            ((HuoDongViewHolder) holder).setData(huodongListItem,context);
        }else if (holder instanceof MyViewHolderNorm){
            ((MyViewHolderNorm) holder).setData(huodongListItem,context);
        }else if (holder instanceof MyViewHolderMinimal){
            ((MyViewHolderMinimal) holder).setData(huodongListItem,context);
        }else if (holder instanceof NewsViewTempleHolder){
            ((NewsViewTempleHolder) holder).setHuodDongData(context,huodongListItem);
        }else if(holder instanceof RedModelListViewHolder){
            ((RedModelListViewHolder) holder).setData(huodongListItem, context);
        }else if(holder instanceof BlueModelListViewHolder){
            ((BlueModelListViewHolder) holder).setData(huodongListItem, context);
        }else if(holder instanceof HuoDongWithCardViewHolder){
            //活动样式
            Content c = new Content();
            c.setImgUrl(huodongListItem.getPictureUrl());
            c.setTitle(huodongListItem.getActivityName());
            c.setStartTime(huodongListItem.getStartTime());
            c.setEndTime(huodongListItem.getEndTime());
            // The status must be a decimal integer string such as "2"; a null or non-numeric value
            // makes Integer.parseInt throw NumberFormatException.
            c.setStatus(Integer.parseInt(huodongListItem.getStatus()));
            ((HuoDongWithCardViewHolder) holder).setData(context,c);
        }
    }

    @Override
    public int getItemCount() {
        if (activityList != null) {
            return activityList.size();
        }
        return 0;
    }

    /**
     * Clears the list in place, which also empties a list the caller passed in; it does not
     * notify, so the caller must call notifyDataSetChanged.
     */
    public void removeDataList(){
        if (activityList!=null){
            activityList.clear();
        }
    }
}
