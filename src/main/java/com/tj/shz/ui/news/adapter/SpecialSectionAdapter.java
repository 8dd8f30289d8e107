/*
 * Feeds a RecyclerView from the contents of a Column. setColumn stores the column and its content
 * list, and getItemViewType maps each item's Content.Type to an int. onCreateViewHolder turns that
 * int back into a type to pick a photoset or news layout. onBindViewHolder fills the holder and
 * tags its view with the Content, so one shared click listener can open it. getItemCount returns 0
 * until setColumn supplies a list, so no rows are requested before then.
 */
package com.tj.shz.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.viewholder.ImagesViewHolder;
import com.tj.shz.ui.viewholder.NewsViewHolder;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.L;

import java.util.List;

public class SpecialSectionAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    public static final String TAG = SpecialSectionAdapter.class.getSimpleName();
    private Context context;
    private List<Content> contents;
    private Column column;

    public Column getColumn() {
        return column;
    }

    public SpecialSectionAdapter(Context context) {
        this.context = context;
    }

    public void setColumn(Column column) {
        this.column = column;
        this.contents = column.getContents();
    }

    @Override
    public int getItemViewType(int position) {
        return contents.get(position).getType().value();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the int from getItemViewType, turned back with Content.Type.valueOf. Only
        // GALLERY gets the photoset layout; every other type falls to the news item.
        Content.Type type = Content.Type.valueOf(viewType);
        RecyclerView.ViewHolder holder;
        switch (type) {
            case GALLERY:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_photoset_item, parent, false);
                holder = new ImagesViewHolder(itemView);
                return holder;
            default:
                View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_news_item, parent, false);
                holder = new NewsViewHolder(itemView2);
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Content content = getItem(position);
        // The tag carries the Content so the shared listener can tell which item was tapped. It is
        // set again on every bind because holders are recycled across positions.
        holder.itemView.setTag(content);
        holder.itemView.setOnClickListener(onClickListener);
        // Binding is chosen by holder class, matching the two classes onCreateViewHolder creates.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).setData(content, context);
        } else if (holder instanceof ImagesViewHolder) {
            ((ImagesViewHolder) holder).setData(content, context);
        }
    }

    /**
     * Returns null while no column has been set; otherwise position must lie within the list.
     */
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
     * One listener instance serves every row. It reads the Content back from the view tag, and it
     * only logs when the tag is absent or of another class.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof Content) {
                Content content = (Content) v.getTag();
                OpenHandler.openContent(v.getContext(), content);
            } else {
                L.e(TAG, "v.getTag() !instanceof Content");
            }
        }
    };
}
