/*
 * Shows one section row for each Column in a list, all using the same section layout and holder.
 * When a row is bound, the holder gets the column together with the current template style number,
 * the style data and the count id. None of the setters notify the RecyclerView, so new values
 * appear only on rows bound after the change.
 */
package com.tj.shz.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.ui.viewholder.SpecialSectionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with a single view type, so any holder can be reused for any column.
 */
public class SpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Read at bind time and passed unchanged to each section holder, together with
     * columnTemplateStyleData.
     */
    private int templateStyle;
    private ColumnTemplateStyleData columnTemplateStyleData;

    public SpecialAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so getItemCount returns 0 until columns are set.
     */
    private List<Column> columns = new ArrayList<>();

    /**
     * This keeps the new list by reference and leaves the list held until now, which may be one an
     * earlier caller passed in, as it is. A null argument leaves getItemCount at 0, but
     * onBindViewHolder would then throw. It does not notify the RecyclerView.
     */
    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    /**
     * Takes effect only on rows bound after the call, since the adapter does not refresh itself.
     */
    public void setTemplateStyle(int templateStyle) {
        this.templateStyle = templateStyle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.special_main_section, parent, false);
        return new SpecialSectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is always valid because onCreateViewHolder only ever returns a
        // SpecialSectionViewHolder.
        Column column = columns.get(position);
        SpecialSectionViewHolder viewHolder = (SpecialSectionViewHolder) holder;
        viewHolder.setColumn(context, column, templateStyle, columnTemplateStyleData);
        // The count id is given to the holder after setColumn on every bind.
        viewHolder.setCountId(countId);

    }

    @Override
    public int getItemCount() {
        if (columns != null)
            return columns.size();
        return 0;
    }

    public void setColumnTemplateStyleData(ColumnTemplateStyleData columnTemplateStyleData) {
        this.columnTemplateStyleData = columnTemplateStyleData;
    }

    /**
     * Passed to every section holder on bind. It stays 0 until setCountId is called.
     */
    private int countId;

    public void setCountId(int countId) {
        this.countId = countId;
    }
}
