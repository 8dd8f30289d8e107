/*
 * Adapter for the main video list. Every row is a VideoPlayerViewHolder inflated from
 * common_video_item and given the context and the fragment's click listener. Tapping a row opens
 * its Content through OpenHandler. The listener is handed to holders when they are created, so
 * setOnClistener has to be called before rows are created. onBindViewHolder picks the binding by
 * holder type, and the player holder gets this adapter and the position.
 */
package com.tj.shz.ui.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.ui.video.viewholder.VideoPlayerViewHolder;
import com.tj.shz.ui.video.viewholder.VideoViewHolder;

import java.util.ArrayList;

/**
 * 视频列表适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; a null list yields 0 items and a null getItem.
     */
    private ArrayList<Content> videoList;
    private Context context;
    private VideoListFragment.VideoListClickListener onClistener;
    private String templateStyle;

    public VideoListAdapter(Context context, ArrayList<Content> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    /**
     * A position outside the list throws, as ArrayList.get does.
     */
    public Content getItem(int position) {
        if (videoList != null) {
            return videoList.get(position);
        }
        return null;
    }

    /**
     * 设置按钮的点击监听
     */
    public void setOnClistener(VideoListFragment.VideoListClickListener onClistener) {
        this.onClistener = onClistener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.common_video_item, parent, false);
        // Whatever the viewType, this adapter creates the player holder with the listener current
        // at this moment.
        return new VideoPlayerViewHolder(view,context,onClistener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener captures this row's content.
        final Content content = getItem(position);
        if(holder!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(context,content);
                }
            });
        }
        // The branches are checked in order, and only the first type that matches binds the row.
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.setContent(content, context);
        } else if (holder instanceof com.tj.shz.ui.video.viewholder.VideoListViewHolder1) {
            // This is the viewholder package's VideoListViewHolder1, not the same-named class in
            // this adapter package.
            com.tj.shz.ui.video.viewholder.VideoListViewHolder1 videoViewHolder = (com.tj.shz.ui.video.viewholder.VideoListViewHolder1) holder;
            videoViewHolder.setContent(content, context, onClistener);
        } else if (holder instanceof VideoPlayerViewHolder) {
            VideoPlayerViewHolder videoPlayerViewHolder = (VideoPlayerViewHolder) holder;
            videoPlayerViewHolder.setRecyclerBaseAdapter(this);
            videoPlayerViewHolder.onBind(content, position);
        }
    }

    @Override
    public int getItemCount() {
        if (videoList == null) {
            return 0;
        }
        return videoList.size();
    }

    public void setTemplateStyle(String templateStyle) {
        // Null is stored as an empty string, so the field is never null after this call.
        this.templateStyle = templateStyle == null ? "" : templateStyle;
    }
}
