/*
 * Shows Content items as rows with a title, a description and a round icon, and passes row taps
 * and subscribe-button taps to listeners set from outside. The list is given by setMediaList and
 * kept as the same object, so clearList and notifyDataSetRemove change the caller's list too.
 * Until a list is set, getItemCount reports zero and no row is bound. Subscribe taps reach
 * MySubMediaActivity.SubClickListener, which reads the Content from the button's tag.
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
import com.tj.shz.ui.media.MySubMediaActivity;
import com.tj.shz.utils.GlideUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MySubMediaListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Content> mediaList;
    private MySubMediaActivity.SubClickListener subClickListener;
    public void setSubClickListener(MySubMediaActivity.SubClickListener subClickListener){
        this.subClickListener=subClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no constructor, the context is taken from the parent here; binding uses it for
        // image loading, and a holder always exists before any bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.media_sub_item_news, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;
        Content content = mediaList.get(position);
        if (content != null) {
            holder1.title.setText(content.getTitle());
            holder1.media_info.setText(content.getDescription());
            GlideUtils.loaderGlideCircleImageIC(context,content.getLconImagePath(),holder1.photo);
            // The Content is stored in the button's tag so the shared listener can tell which row
            // was tapped.
            if (subClickListener!=null){
                holder1.subState.setTag(content);
                if (subClickListener != null) {
                    holder1.subState.setOnClickListener(subClickListener);
                }
            }
        }
        if (holder1 != null) {
            // Each bind sets a fresh listener carrying the position at bind time; taps do nothing
            // while no item listener is set.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(holder1.itemView, position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mediaList != null) {
            return mediaList.size();
        }
        return 0;
    }

    /**
     * Returns null only when no list was set; an out-of-range position still throws from List.get.
     */
    public Content getItem(int position) {
        if (mediaList != null) {
            return mediaList.get(position);
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.media_anthor_title)
        private TextView title;
        @ViewInject(R.id.media_anthor_photo)
        private ImageView photo;//图标
        @ViewInject(R.id.media_info)
        private TextView media_info;
        @ViewInject(R.id.subStateN)
        public TextView subState;
        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the annotated fields from itemView by their view ids.
            x.view().inject(this, itemView);
        }
    }
    /**
     * Removes the first element equal to content, then redraws the whole list; if content is
     * absent, the list is only redrawn.
     */
    public void notifyDataSetRemove(Content content){
        if (mediaList!=null){
            mediaList.remove(content);
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list by reference, so later edits on either side are shared.
     */
    public void setMediaList(List<Content> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * 清除列表
     */
    public void clearList() {
        // Clearing acts on the caller's list object as well, because it is the same reference.
        if (mediaList != null && mediaList.size() > 0) {
            mediaList.clear();
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener){
        this.mOnItemClickListener = mOnItemClickListener;
    }



    public interface OnItemClickListener{
        void onClick(View view, int position);
    }
}
