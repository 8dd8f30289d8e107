/*
 * Feeds a RecyclerView of recommended Content items, drawing every row with one of three layouts
 * chosen by an adapter-wide type value rather than per position. Items are appended through
 * setEssList and read back by position. onBindViewHolder stores each row's position as its view
 * tag, and the adapter, acting as each row's click handler, turns that tag into the position
 * passed to OnItemClickListener. The currentId field is shared with two holder classes, which mark
 * the row whose Content id matches it as the one now playing. Call setType before the RecyclerView
 * first creates holders, because holders already made keep their layout.
 */
package com.tj.shz.ui.videorfb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @Description 视频精彩推荐列表适配器
 *
 */
public class TvAudioEssListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface, View.OnClickListener{

    private Context context;
    private LayoutInflater inflater;

    /**
     * Backing list; it stays null until setEssList or the two-argument constructor supplies one,
     * and getItemCount reports 0 while it is null.
     */
    private ArrayList<Content> essList;
    /**
     * Read only when holders are created, so changing it later does not restyle holders that
     * already exist.
     */
    private int type;
    /**
     * Id of the item shown as playing; 0 means no row is marked, because both highlighting holders
     * test currentId!=0 first.
     */
    private int currentId;
    private OnItemClickListener onItemClickListener;


    /**
     * Only stores the id; rows already bound keep their look until they are bound again, for
     * example after notifyDataSetChanged.
     */
    public void setCurrentId (int id) {
        this.currentId = id;
    }
    public TvAudioEssListAdapter(Context c) {
        context = c;
        // The inflater is taken from the context here because onCreateViewHolder inflates through
        // this field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public TvAudioEssListAdapter(Context context, ArrayList<Content> essList) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The given list is kept by reference, so later setEssList and clearList calls change the
        // caller's list too.
        this.essList = essList;
    }

    /**
     * Returns null only when no list exists; an index outside the list still goes to
     * ArrayList.get, which throws.
     */
    public Content getItem(int location) {
        if(essList != null) {
            return essList.get(location);
        }
        return null;
    }

    /**
     * 添加数据
     * @param list
     */
    public void setEssList(ArrayList<Content> list) {
        // setEssList appends rather than replaces: with 5 items held and 3 passed in, the list
        // holds 8 afterwards, so call clearList first to replace. A null or empty argument only
        // makes sure the backing list exists.
        if(essList == null) {
            essList = new ArrayList<Content>();
        }
        if(list != null ) {
            if(list.size() > 0){
                essList.addAll(list);
            }
        }
    }

    public void clearList() {
        if(essList != null) {
            essList.clear();
        }
    }

    /**
     * 根据 type 选择条目布局：1 新视频样式，2 音频样式，其他为视频样式
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // The viewType argument is not consulted; the layout comes from the type field alone.
         switch (type){
             case 1: {
                 View view = inflater.inflate(R.layout.video_new_channel_item, null);
                 view.setOnClickListener(this);
                 return new VideoEssHolderNew(view,true);
             }
             case 2:{
                 View view = inflater.inflate(R.layout.audio_channel_item_new, null);
                 view.setOnClickListener(this);
                 return new AudioEssHolder(view,true);
             }
             default:{
                 View view = inflater.inflate(R.layout.fragment_videorel_list_item, null);
                 view.setOnClickListener(this);
                 return new VideoEssHolder(view,true);
             }
         }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onClick later casts this tag back to int, so it must be set on every bind; it holds the
        // position as of this bind.
        holder.itemView.setTag(position);
        // Each holder class fills its own views, and a null item from getItem is skipped inside
        // setData.
        if (holder instanceof VideoEssHolder){
            VideoEssHolder vhNormal = (VideoEssHolder) holder;
            vhNormal.setData(getItem(position));
        }else  if(holder instanceof AudioEssHolder){
            AudioEssHolder vhNormal = (AudioEssHolder) holder;
            vhNormal.setData(getItem(position));
        }else if(holder instanceof VideoEssHolderNew){
            VideoEssHolderNew vhNormal = (VideoEssHolderNew) holder;
            vhNormal.setData(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        if(essList == null){
            return 0;
        }
        return essList.size();
    }


    /**
     * Row for the default type; it marks the playing item by swapping the duration view for the
     * play-state and play-count views.
     */
    public class VideoEssHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.videolist_img)
        private ImageView img;
        @ViewInject(R.id.videolist_playstate)
        private TextView play_state;
        @ViewInject(R.id.videolist_time)
        private TextView duration;
        @ViewInject(R.id.videolist_title)
        private TextView title;
        @ViewInject(R.id.videolist_play)
        private TextView play_count;

        public VideoEssHolder(View view, boolean flag) {
            super(view);
            // Views are injected by xUtils only when flag is true; otherwise the annotated fields
            // stay null.
            if(flag) {
                x.view().inject(this,view);
            }
        }

        public void setData(Content content) {
            if(content != null) {
                title.setText(content.getTitle());
                 // Example: with currentId 42, the item with id 42 shows its play state and play
                 // count, while every other row shows its publish time in the duration view.
                 if(currentId!=0&&currentId==content.getId()){
                     play_state.setVisibility(View.VISIBLE);
                     duration.setVisibility(View.GONE);
                     play_count.setVisibility(View.VISIBLE);
                     play_count.setText(content.getPlayCount()+"");
                 }else {
                     play_state.setVisibility(View.GONE);
                     duration.setVisibility(View.VISIBLE);
                     play_count.setVisibility(View.GONE);

                     duration.setText("" + content.getPublishTime());
                 }
                // imageLoader and options come through ImageLoaderInterface, which the outer
                // adapter implements.
                imageLoader.displayImage(content.getImgUrl(), img, options);
            }
        }
    }

    /**
     * Row for type 1; it shows title, play count, duration and image for every item with no
     * playing highlight, and loads the image with optionsXCexAll.
     */
    public class VideoEssHolderNew extends RecyclerView.ViewHolder {
        @ViewInject(R.id.videolist_img)
        private RatioImageView img;
        @ViewInject(R.id.videolist_time)
        private TextView duration;
        @ViewInject(R.id.videolist_title)
        private TextView title;
        @ViewInject(R.id.videolist_play)
        private TextView play_count;

        public VideoEssHolderNew(View view, boolean flag) {
            super(view);
            if(flag) {
                x.view().inject(this,view);
            }
        }

        public void setData(Content content) {
            if(content != null) {
                title.setText(content.getTitle());
                play_count.setText(content.getPlayCount()+"");
                duration.setText(content.getDuration());
                imageLoader.displayImage(content.getImgUrl(), img, optionsXCexAll);
            }
        }
    }

    /**
     * Row for type 2; unlike the default video row, play count stays visible in both branches, so
     * the highlight only swaps the duration for the play-state label.
     */
    public class AudioEssHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.playstate)
        private TextView play_state;
        @ViewInject(R.id.duration)
        private TextView duration;
        @ViewInject(R.id.title)
        private TextView title;
        @ViewInject(R.id.play_count)
        private TextView play_count;

        public AudioEssHolder(View view, boolean flag) {
            super(view);
            if(flag) {
                x.view().inject(this,view);
            }
        }

        public void setData(Content content) {
            if(content != null) {
                title.setText(content.getTitle());
                if(currentId!=0&&currentId==content.getId()){
                    play_state.setVisibility(View.VISIBLE);
                    duration.setVisibility(View.GONE);
                    play_count.setVisibility(View.VISIBLE);
                    play_count.setText(content.getPlayCount()+"");
                }else {
                    play_state.setVisibility(View.GONE);
                    duration.setVisibility(View.VISIBLE);
                    play_count.setVisibility(View.VISIBLE);
                    play_count.setText(content.getPlayCount()+"");
                    duration.setText(content.getDuration());
                }
            }
        }
    }
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListener!=null){
            // The cast expects the Integer tag that onBindViewHolder sets on the same row view
            // this listener was attached to.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
