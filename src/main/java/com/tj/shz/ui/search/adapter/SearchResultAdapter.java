/*
 * Lists search results as Content items in a RecyclerView and opens a tapped item through
 * OpenHandler.openContent. getItemViewType derives a view type from each item's content type.
 * onCreateViewHolder builds every holder from the search_base_news_item layout as a
 * NewsSearchViewHolder. onBindViewHolder sets the click handler and hands the item and context to
 * the holder's setData.
 */
package com.tj.shz.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.viewholder.ImagesViewHolder;
import com.tj.shz.ui.viewholder.NewsSearchViewHolder;
import com.tj.shz.ui.viewholder.SpecialViewHolder;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ImageLoaderInterface {

    private List<Content> contents;
    private LayoutInflater inflater;

    private Context context;

    /**
     * The list is held as given; null is accepted and yields zero items.
     */
    public SearchResultAdapter(Context context,List<Content> list){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contents = list;
    }


    /**
     * Example: a SPECIAL item whose special type is 2 returns the NEWS type value, while a SPECIAL
     * item with any other special type keeps the SPECIAL value.
     */
    @Override
    public int getItemViewType(int position) {
        Content content = contents.get(position);
        int itemType = content.getType().value();
        int specialType = content.getSpecialType();
        // special album items are shown with the images view type
        if (itemType == Content.Type.SPECIAL.value() && specialType == 2){
            itemType = Content.Type.NEWS.value();
        }
        return itemType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_base_news_item, null);

        return new NewsSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The listener is replaced on every bind because holders are recycled; it looks the item
        // up at click time using the position captured at bind, and does nothing for a null entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Content content = contents.get(position);
                if (content != null) {
                    OpenHandler.openContent(context, content);
                }
            }
        });
        // Hands the item and context to the setData of whichever holder class this holder is.
        if (holder instanceof NewsSearchViewHolder){
            ((NewsSearchViewHolder) holder).setData(  this.getItem(position) ,context);
        }else if (holder instanceof ImagesViewHolder) {
            ((ImagesViewHolder) holder).setData(  this.getItem(position) ,context);
        } else if (holder instanceof SpecialViewHolder) {
            ((SpecialViewHolder) holder).setData(  this.getItem(position) ,context);
        }
    }



    /**
     * Returns null when no list was given; a position out of range still throws from List.get.
     */
    public Content getItem (int position){
        if (contents != null){
            return this.contents.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (contents != null){
            return this.contents.size();
        }
        return 0;
    }

}
