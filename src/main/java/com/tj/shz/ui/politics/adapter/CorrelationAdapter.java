/*
 * Feeds a RecyclerView with content items, each drawn by NewsHotViewHolder in one shared
 * image-and-text row layout. Items arrive through addContents and are removed by clear, and the
 * caller must notify the adapter after either. Tapping a row stores the item's id with today's
 * date in the read cache and saves it. It then rebinds the row and marks the item, and it opens
 * the item unless its content type is 0.
 */
package com.tj.shz.ui.politics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.modules.view_hodler.NewsHotViewHolder;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.BizUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CorrelationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Content> contents;
    private boolean isIntoWeb = false;
    private boolean isIntoInner = false;

    public CorrelationAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.common_image_text_item, parent, false);
        return new NewsHotViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // contents stays null until the first addContents call, but getItemCount reports 0 until
        // then, so no bind reaches this line with a null list.
        final Content content = contents.get(position);

        if (holder != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remember the item as read today
                    String key = "" + content.getId();
                    // The value is the current day in year-month-day form, using the device's
                    // default locale and time zone.
                    String value = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    BizUtils.getReadCacheHashList().putInformation(key, value);
                    // The cache is saved right after each put, so one tap is enough to persist the
                    // read mark.
                    BizUtils.getReadCacheHashList().save(context);
                    if (holder instanceof NewsHotViewHolder) {
                        ((NewsHotViewHolder) holder).setContent(content, context);
                    }
                    content.setIsSpecialContent(true);
                    if (contents == null) {
                        return;
                    }
                    // Items of type 0 are only cached and marked, never opened.
                    if (content.getContentType() != 0) {
                        isIntoWeb = true;
                        isIntoInner = true;
                        OpenHandler.openContent(context, content);
                    }

                }
            });
        }


        if (holder instanceof NewsHotViewHolder) {
            ((NewsHotViewHolder) holder).setContent(content, context);
        }

    }

    @Override
    public int getItemCount() {
        if (contents != null) {
            return contents.size();
        }
        return 0;
    }

    /**
     * Appends rather than replaces, so later pages extend earlier ones. A null argument still
     * creates the empty list.
     */
    public void addContents(List<Content> contents) {
        if (this.contents == null) {
            this.contents = new ArrayList<>();
        }

        if (contents != null) {
            this.contents.addAll(contents);
        }
    }

    /**
     * Keeps the same list object, so a later addContents appends onto it.
     */
    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }
}
