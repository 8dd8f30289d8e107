/*
 * Lists Content items in a RecyclerView, picking a row layout and holder from each item's type
 * and, for live-room items, from the column's live template theme. getItemViewType turns the
 * item's Content.Type into an int, onCreateViewHolder turns it back and builds the holder, and
 * onBindViewHolder dispatches on the holder's class to the matching setData call. The template
 * style only affects holders created after it is set, since an existing holder keeps its layout.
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
import com.tj.shz.ui.viewholder.HomeLiveWidescreenViewListHolder;
import com.tj.shz.ui.viewholder.LiveViewListHolder;
import com.tj.shz.ui.viewholder.LiveWithTimeViewHolder;
import com.tj.shz.ui.viewholder.NewsViewTempleHolder;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = LiveListAdapter.class.getSimpleName();
    private List<Content> contents;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Null until setTemplateStyle is called; while it is null every item gets the standard
     * LiveViewListHolder row.
     */
    private ColumnTemplateStyleData templateStyle;

    public LiveListAdapter(Context context, List<Content> list) {
        this.mContext = context;
        contents = list;
        inflater = LayoutInflater.from(context);
    }

    public void setTemplateStyle(ColumnTemplateStyleData  style){
        // A null argument is replaced by an empty style object, so after any call this field is
        // non-null and onCreateViewHolder always takes the theme branch for LIVEROOM items.
        this.templateStyle =  style==null?new ColumnTemplateStyleData():style;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Reverses getItemViewType: for example a LIVEROOM item reports LIVEROOM's value, which
        // maps back here to LIVEROOM.
        Content.Type type = Content.Type.valueOf(viewType);
        if (type == Content.Type.LIVEROOM) {
                if(templateStyle!=null){
                    // The live theme picks widescreen, simple news-style or with-time rows; any
                    // other theme falls back to the standard live list row.
                    if(StyleType.typeTheme(templateStyle.getLive())==StyleType.TSLIVE_Widescreen){
                        View view = inflater.inflate(R.layout.live_list_item_widescreen, null);
                        viewHolder = new HomeLiveWidescreenViewListHolder(view);
                    } else if(StyleType.typeTheme(templateStyle.getLive())==StyleType.TSLIVE_Simple){
                        View view = inflater.inflate(R.layout.base_news_item_temple, parent, false);
                        viewHolder = new NewsViewTempleHolder(view);
                    }else if(StyleType.typeTheme(templateStyle.getLive())==StyleType.TSLIVE_WITH_TIME){
                        View view = inflater.inflate(R.layout.live_list_item_with_time, parent, false);
                        viewHolder = new LiveWithTimeViewHolder(view);
                    }
                    else {
                        viewHolder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
                    }
                }else {
                    viewHolder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
                }
        } else {
                // Items of every non-LIVEROOM type share the standard live list row.
                viewHolder = new LiveViewListHolder(inflater.inflate(R.layout.live_list_item_layout, null));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Keeps the holder out of RecyclerView's pool, so rows scrolled away are discarded and
            // new ones are created instead of being reused.
            holder.setIsRecyclable(false);
        }

        if (holder instanceof LiveViewListHolder) {
            ((LiveViewListHolder) holder).setData(getItem(position), mContext, false);
        }else if(holder instanceof HomeLiveWidescreenViewListHolder){
            ((HomeLiveWidescreenViewListHolder) holder).setData(mContext,getItem(position));
        }else if (holder instanceof NewsViewTempleHolder) {
            ((NewsViewTempleHolder) holder).setContext(mContext);
            ((NewsViewTempleHolder) holder).setData(getItem(position));
        } else if(holder instanceof LiveWithTimeViewHolder){
            ((LiveWithTimeViewHolder) holder).setData(mContext,getItem(position));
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

    @Override
    public int getItemViewType(int position) {
        // Expects a non-null list and a non-null type on every item.
        Content content = contents.get(position);
        return content.getType().value();
    }
}
