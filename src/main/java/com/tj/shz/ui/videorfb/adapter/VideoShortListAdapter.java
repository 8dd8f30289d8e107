/*
 * Adapts a list of Content to a short-video feed in which one large player row is followed by
 * three small player rows. getItemViewType picks the layout from the position, and
 * onCreateViewHolder inflates it. onBindViewHolder wires a click that opens the item through
 * OpenHandler, then hands the item and this adapter to the holder.
 */
package com.tj.shz.ui.videorfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.video.viewholder.VideoListViewHolder1;
import com.tj.shz.ui.video.viewholder.VideoPlayerShortBigViewHolder;
import com.tj.shz.ui.video.viewholder.VideoPlayerShortViewHolder;
import com.tj.shz.ui.video.viewholder.VideoViewHolder;
import com.tj.shz.ui.videorfb.ShortVideoFragment;

import java.util.ArrayList;

/**
 * @Description 视频列表适配器
 *
 */
public class VideoShortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Content> videoList;
    /**
     * Passed into each large holder when it is created, so set it through setOnClistener before
     * the list is first laid out; small holders never receive it.
     */
    private ShortVideoFragment.VideoListClickListener onClistener;
    private String templateStyle;//模板样式

    public void setOnClistener(ShortVideoFragment.VideoListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    public VideoShortListAdapter(Context context, ArrayList<Content> videoList) {
        this.context = context;
        // Kept by reference; getItemCount reads its size on every call.
        this.videoList = videoList;
    }

    public Content getItem(int location) {
        if(videoList != null) {
            return videoList.get(location);
        }
        return null;
    }

    /**
     * viewType 为 0 时使用大图样式，其他使用小图样式
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with the parent and false applies the RecyclerView's layout params without
            // attaching the view, which RecyclerView does itself.
            final View view51 = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_bigvideo_sz_item, parent, false);
            return new VideoPlayerShortBigViewHolder(view51,context,onClistener);
        }
        final View view52 = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_smallvideo_sz_item, parent, false);
        return new VideoPlayerShortViewHolder(view52,context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Content content = getItem(position);
        if (holder!=null){
            // A fresh listener is set on every bind, so a recycled row opens the item it now
            // shows, captured in the final content variable.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(context, content);
                }
            });
        }
        // Branches are tested in order and only the first match binds; both player holders get
        // this adapter reference before onBind.
        if (holder instanceof VideoViewHolder){
            VideoViewHolder vhNormal = (VideoViewHolder) holder;
            vhNormal.setContent(content,context);
        }else if(holder instanceof VideoListViewHolder1){
            // 此类型无需绑定数据
        }else if (holder instanceof VideoPlayerShortViewHolder){
            VideoPlayerShortViewHolder videoPlayerViewHolder = (VideoPlayerShortViewHolder) holder;
            videoPlayerViewHolder.setRecyclerBaseAdapter(VideoShortListAdapter.this);
            videoPlayerViewHolder.onBind(content,position);
        }else if (holder instanceof VideoPlayerShortBigViewHolder){
            VideoPlayerShortBigViewHolder videoPlayerViewHolder = (VideoPlayerShortBigViewHolder) holder;
            videoPlayerViewHolder.setRecyclerBaseAdapter(VideoShortListAdapter.this);
            videoPlayerViewHolder.onBind(content,position);
        }
    }

    @Override
    public int getItemCount() {
        if(videoList == null){
            return 0;
        }
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: positions 0, 4 and 8 give 0 (large row), while positions 1 to 3 and 5 to 7 give
        // 1 (small row).
        if (position % 4 == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setTemplateStyle(String templateStyle) {
        // Null is stored as the empty string, so the field is never null after this call.
        if(templateStyle==null){
            templateStyle="";
        }
        this.templateStyle = templateStyle;
    }
}
