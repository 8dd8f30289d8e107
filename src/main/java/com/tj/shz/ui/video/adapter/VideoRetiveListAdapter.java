/*
 * Lists related videos with title, duration, play count and image, loading images through
 * ImageLoaderInterface's imageLoader and options. Each row's RelativeLayout is tagged with its
 * Content when bound. If a click listener is set, it is attached when the holder is created, so
 * setItemClickListener has to be called before rows are first created.
 */
package com.tj.shz.ui.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.video.fragment.VideoRelativeFragment;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频相关列表
 */
public class VideoRetiveListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface{

    private List<Content> videoList;
    private LayoutInflater inflater;
    private VideoRelativeFragment.ItemOnClickListener itemClickListener;

    /**
     * Appends to the held list instead of replacing it, creating the list on first use; a page of
     * 10 and then one of 5 give 15 items. The items are copied into this adapter's own list, so
     * later changes to the given list don't reach it. No refresh is triggered here.
     */
    public void setVideoList(List<Content> videoList) {
        if(this.videoList == null) {
            this.videoList = new ArrayList<Content>();
        }
        this.videoList.addAll(videoList);

    }

    public VideoRetiveListAdapter(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout parameters are dropped.
        View v = inflater.inflate(R.layout.fragment_videorel_list_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vholder = (ViewHolder)holder;
        Content m = videoList.get(position);
        if (m != null) {
            // The tag is what the click listener reads to know which Content was tapped; it is
            // reset on each bind, so recycled rows point at their new item.
            vholder.rel.setTag(m);
            vholder.title.setText(m.getTitle());
            vholder.time.setText(m.getDuration());
            vholder.play_count.setText(m.getPlayCount()+ "");
            imageLoader.displayImage(m.getImgUrl(), vholder.img, options);

        }
    }

    @Override
    public int getItemCount() {
        if (videoList != null) {
            return videoList.size();
        }
        return 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private ImageView img;
        private TextView time, play_count;
        private RelativeLayout rel;

        public ViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.videolist_title);
            img = (ImageView) v.findViewById(R.id.videolist_img);
            time = (TextView) v.findViewById(R.id.videolist_time);
            play_count = (TextView) v.findViewById(R.id.videolist_play);
            rel = (RelativeLayout)v.findViewById(R.id.rel);

            // Reads the adapter's listener at creation time, so holders made before
            // setItemClickListener keep no click handler.
            if (itemClickListener != null) {
                rel.setOnClickListener(itemClickListener);
            }
        }

    }

    /**
     * 设置主体视图点击事件
     */
    public void setItemClickListener(VideoRelativeFragment.ItemOnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
