/*
 * Shows Content items as standard live list rows in a RecyclerView and reports row taps to an
 * optional MyOnItemClickListener with the row view and its position. The same holder type is used
 * for every item, and the flag set through setLiveshowPartCournt is passed to each row's setData.
 */
package com.tj.shz.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.styletype.TemplateStyle;
import com.tj.shz.ui.user.listeners.MyOnItemClickListener;
import com.tj.shz.ui.viewholder.LiveViewListHolder;

import java.util.List;

public class LiveListOlderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = LiveListAdapter.class.getSimpleName();
    private List<Content> contents;
    private LayoutInflater inflater;
    private Context context;
    private TemplateStyle templateStyle;
    private MyOnItemClickListener onItemClickListener;
    /**
     * Read at bind time, so changing it affects only rows bound afterwards.
     */
    private  boolean liveshowPartCournt =false;

    public LiveListOlderAdapter(Context context, List<Content> list) {
        this.context = context;
        contents = list;
        inflater = LayoutInflater.from(context);
    }

    public void  setLiveshowPartCournt(boolean  liveshowPartCournt){
            this.liveshowPartCournt = liveshowPartCournt;
    }

    public void setTemplateStyle(TemplateStyle style) {
        this.templateStyle = style == null ? new TemplateStyle() : style;
    }

    public void clear(){
        if(contents!=null){
            // contents is the caller's list object, so this empties that same list; the
            // RecyclerView is not notified here.
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        viewHolder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the holder out of the recycled pool, so rows scrolled away are discarded rather
        // than reused.
        if (holder != null) {
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            // The position is fixed when the row is bound; with no listener set, a tap does
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        }
        if (holder instanceof LiveViewListHolder) {
            ((LiveViewListHolder) holder).setData(getItem(position), context, liveshowPartCournt);
        }
    }

    public Content getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }

    /**
     * Can be set or replaced at any time, since the click handler reads the field on each tap.
     */
    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
