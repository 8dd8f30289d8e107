/*
 * Binds self-media rows showing an icon, a title, a description and a subscribe button whose text
 * and selected state follow Content.isSubscribe. It works over a list given to the constructor or
 * built up by setMediaList, kept by reference so the owning screen's list and this adapter's stay
 * one. Subscribe taps go to the MoreSubMediaActivity or SearchSubMediaActivity listener with the
 * Content in the button's tag. Row taps go to OnItemClickListener with the bound position.
 */
package com.tj.shz.ui.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.media.MoreSubMediaActivity;
import com.tj.shz.ui.media.SearchSubMediaActivity;
import com.tj.shz.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 媒体
 */
public class SubMediaListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Content> mediaList;
    /**
     * There is one subscribe listener per screen, and both may be attached to the same button.
     */
    private MoreSubMediaActivity.SubClickListener subClickListener;
    private SearchSubMediaActivity.SubClickListener subClickListenersearch;
    public void setSubClickListener(MoreSubMediaActivity.SubClickListener subClickListener){
        this.subClickListener = subClickListener;
    }
    public void setSubClickListenerSearch(SearchSubMediaActivity.SubClickListener subClickListenersearch){
        this.subClickListenersearch = subClickListenersearch;
    }

    /**
     * Keeps the given list by reference, so the caller edits it directly and then calls
     * notifyDataSetChanged.
     */
    public SubMediaListAdapter(Context context, List<Content> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's and is used for image loading when
        // binding.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.media_sub_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;
        if (holder1 != null) {
            // Each bind sets a new listener carrying the position captured at bind time; it does
            // nothing while no item listener is set.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(holder1.itemView, position);
                    }
                }
            });
        }
        Content content = mediaList.get(position);
        if ( content!=null ) {
            GlideUtils.loaderImage(context, content.getLconImagePath(), holder1.photo);
            holder1.title.setText(content.getTitle());
            holder1.count.setText(content.getDescription());
            if (subClickListener!=null){
                holder1.subStatetv.setTag(content);
                holder1.subStatetv.setOnClickListener(subClickListener);
            }
            // If both listeners are set, this one wins, because it is assigned after the other on
            // the same button.
            if (subClickListenersearch!=null){
                holder1.subStatetv.setTag(content);
                holder1.subStatetv.setOnClickListener(subClickListenersearch);
            }
            // Text and selected state are set in both branches on every bind, so a recycled row
            // never keeps the previous item's subscribe look.
            if (content.isSubscribe()){
                holder1.subStatetv.setText("已订阅");
                holder1.subStatetv.setSelected(true);
            }else {
                holder1.subStatetv.setText("+订阅");
                holder1.subStatetv.setSelected(false);
            }
        }
    }
    /**
     * Returns null only when no list exists; an out-of-range position throws from List.get.
     */
    public Content getItem(int position){
        if (mediaList!=null){
            return mediaList.get(position);
        }
        return null;
    }
    @Override
    public int getItemCount() {
        if (mediaList != null) {
            return mediaList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.media_anthor_photo)
        public ImageView photo;//图标
        @ViewInject(R.id.media_anthor_title)
        public TextView title;
        @ViewInject(R.id.media_sub_count)
        public TextView count;
        @ViewInject(R.id.subState)
        public ImageView sub;
        @ViewInject(R.id.subStatetv)
        public TextView subStatetv;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    public void setMediaList(List<Content> mediaList) {
        // Appends rather than replaces: a list of 3 plus a given list of 2 holds 5 items. A null
        // argument leaves the list unchanged, and a missing list is first created empty.
        if (this.mediaList==null){
            this.mediaList = new ArrayList<Content>();
        }
        if (mediaList != null) {
            this.mediaList.addAll(mediaList);
        }
    }

    /**
     * 清除列表
     */
    public void clearList() {
        // This clears the list object shared with the caller, so the owning screen's list empties
        // too.
        if (mediaList != null && mediaList.size() > 0) {
            mediaList.clear();
        }
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Only one item listener is kept; setting another replaces it.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }


    public interface OnItemClickListener{
        void onClick(View view, int position);
    }
}
