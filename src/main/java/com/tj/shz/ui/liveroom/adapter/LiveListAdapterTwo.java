/*
 * Lists Content items in a RecyclerView as either image-and-text news rows or live rows, chosen
 * per item from its single-style theme, and opens the tapped item's content. getItemViewType
 * reduces the theme to 141 or 0, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder fills it and tags the row with its Content so one shared click listener can
 * open it.
 */
package com.tj.shz.ui.liveroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.styletype.StyleType;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.viewholder.SzLiveViewHolder;
import com.tj.shz.ui.viewholder.SzNewsViewHolder;

import java.util.List;

public class LiveListAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = LiveListAdapter.class.getSimpleName();
    private List<Content> contents;
    private LayoutInflater inflater;
    private Context mContext;
    private ColumnTemplateStyleData templateStyle;

    public LiveListAdapterTwo(Context context, List<Content> list) {
        this.mContext = context;
        contents = list;
        inflater = LayoutInflater.from(context);
    }

    public void setTemplateStyle(ColumnTemplateStyleData style) {
        // A null argument is replaced by an empty style object, so the field is non-null after any
        // call.
        this.templateStyle = style == null ? new ColumnTemplateStyleData() : style;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType carries the item's style theme, as reported by getItemViewType.
        if (viewType == 141) {
            View view = inflater.inflate(R.layout.common_image_text_item, parent, false);
            viewHolder = new SzNewsViewHolder(view);
        } else {
            // Every view type other than 141, including 0, gets the live row.
            View viewParent = inflater.inflate(R.layout.szcommon_live_item, parent, false);
            viewHolder = new SzLiveViewHolder(viewParent);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            holder.setIsRecyclable(false);
        }
        Content content = getItem(position);
        // The tag is what the shared listener reads back on click, so it has to be the same item
        // that is bound here.
        holder.itemView.setTag(contents.get(position));
        holder.itemView.setOnClickListener(onClickListener);
        if (holder instanceof SzLiveViewHolder) {
            ((SzLiveViewHolder) holder).setData(mContext, content);
        }else if(holder instanceof SzNewsViewHolder){
            ((SzNewsViewHolder)holder).setContent(content,mContext,false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Collapses every theme to two view types: a theme of 141 gives 141 and any other theme
        // gives 0.
        return StyleType.typeTheme(contents.get(position).getSingleStyle()) == 141 ? 141 : 0;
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


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener instance serves all rows; it finds its item through the tag set in
            // onBindViewHolder.
            Content content = (Content) v.getTag();
            OpenHandler.openContent(v.getContext(), content);
        }
    };
}
