/*
 * Adapter for topic rows. contents is created lazily by addContents and read by getItem,
 * getItemCount and getItemViewType. Every row inflates special_list_item2 and is bound by
 * SpecialImageViewHolder using the current specialStyle. No method here calls notify, so callers
 * must refresh the view after adding or clearing rows.
 */
package com.tj.shz.ui.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */

public class SpecialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Content> contents;
    private String specialStyle;

    public SpecialListAdapter(Context context) {

        this.context = context;
    }

    public void addContents(List<Content> list) {
        // The list is created on the first add; before that, getItemCount returns 0 and clear does
        // nothing.
        if (this.contents == null) {
            this.contents = new ArrayList<>();
        }
        // A null list adds nothing but still leaves an empty list in place.
        if (list != null) {
            this.contents.addAll(list);
        }
    }

    public void clear() {
        if (contents != null) {
            contents.clear();
        }
    }


    @Override
    public int getItemViewType(int position) {

        // The view type comes from each content's type value; onCreateViewHolder ignores it and
        // always inflates the same layout.
        return contents.get(position).getType().value();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.special_list_item2, parent, false);

        return new SpecialImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Content item = getItem(position);


        // The cast holds because onCreateViewHolder only ever creates SpecialImageViewHolder.
        SpecialImageViewHolder viewHolder1 = (SpecialImageViewHolder) viewHolder;
        viewHolder1.setData(item, specialStyle, context);

    }

    public Content getItem(int position) {
        if (contents != null) {
            return contents.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {

        return contents != null ? contents.size() : 0;
    }

    /**
     * Read at bind time, so a new style shows only on rows bound after the change.
     */
    public void setSpecialStyle(String specialStyle) {
        this.specialStyle = specialStyle;
    }

}
