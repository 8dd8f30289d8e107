/*
 * Shows Content items in a RecyclerView, one LiveQlyViewListHolder row each, and forwards row taps
 * to an optional MyOnItemClickListener along with the row view and its position. Items are read
 * from the list passed to the constructor, which clear empties in place.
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
import com.tj.shz.ui.viewholder.LiveQlyViewListHolder;

import java.util.List;

public class LiveQlyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = LiveListAdapter.class.getSimpleName();
    private List<Content> contents;
    private LayoutInflater inflater;
    private Context context;
    private TemplateStyle templateStyle;
    private MyOnItemClickListener onItemClickListener;

    public LiveQlyListAdapter(Context context, List<Content> list) {
        this.context = context;
        contents = list;
        inflater = LayoutInflater.from(context);
    }


    public void setTemplateStyle(TemplateStyle style) {
        this.templateStyle = style == null ? new TemplateStyle() : style;
    }

    /**
     * Empties the caller's own list, not a copy; the RecyclerView is not notified here, so the
     * caller has to notify it for the rows to go away.
     */
    public void clear(){
        if(contents!=null){
            contents.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Inflated with no parent, so the root's layout_* attributes in the item layout are
        // ignored.
        viewHolder = new LiveQlyViewListHolder(inflater.inflate(R.layout.live_qly_list_item_layout, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Non-recyclable holders are discarded when they leave the screen instead of being
            // rebound to another position.
            holder.setIsRecyclable(false);
        }
        if (holder != null) {
            // A new listener is attached on every bind; it reads onItemClickListener when tapped,
            // so a listener set later still receives taps on rows that already exist.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });
        }
        if (holder instanceof LiveQlyViewListHolder) {
            ((LiveQlyViewListHolder) holder).setData(getItem(position), context);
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

    public void setOnItemClickListener(MyOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
