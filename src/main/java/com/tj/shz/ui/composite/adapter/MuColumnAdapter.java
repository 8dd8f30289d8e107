/*
 * RecyclerView adapter that shows parent columns as a square image above the column name. It keeps
 * a reference to the list passed to setColumns, so clear empties the caller's list too. The image
 * loader and display options come from ImageLoaderInterface, and the holder's fields are bound by
 * xUtils injection.
 */
package com.tj.shz.ui.composite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 多栏目父频道adapter
 */

public class MuColumnAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    private LayoutInflater inflater;
    private List<Column> columns;

    public MuColumnAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clear() {
        if (columns != null) {
            columns.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mul_column_list_item, null);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // getItem returns null when no list has been set, and binding then leaves the row
        // unfilled.
        Column column= getItem(position);

        ColumnViewHolder columnHolder = (ColumnViewHolder) holder;

        if (column != null) {
            // Forces the image container to a 1:1 aspect ratio before the image is loaded into it.
            ViewUtils.setViewRate( columnHolder.rel_img, 1, 1);
            imageLoader.displayImage(column.getColumn_img(), columnHolder.column_img, options);

            columnHolder.column_name.setText(column.getName());
        }

    }

    public Column getItem(int position) {
        if (columns != null) {
            return columns.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (columns != null) {
            return columns.size();
        } else {
            return 0;
        }
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    class ColumnViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.column_img)
        public ImageView column_img;

        @ViewInject(R.id.column_name)
        public TextView column_name;

        @ViewInject(R.id.rel_img)
        public LinearLayout rel_img;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
