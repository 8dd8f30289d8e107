/*
 * RecyclerView adapter for a two-level column list: each row shows a parent column's name over a
 * GridView of its child columns. Every bind builds a new GridAdapter and click listener over that
 * parent's child list. Tapping a child with a non-zero id opens MultipleColumnListActivity with
 * the column in the "column" extra. The list passed to setColumns is held by reference, so clear
 * empties the caller's list.
 */
package com.tj.shz.ui.composite.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.composite.MultipleColumnListActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 多栏目二级列表adapter
 */

public class MuNestingColumnAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    private LayoutInflater inflater;
    private List<Column> columns;
    private Context context;

    public MuNestingColumnAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Empties the shared list in place but does not notify the RecyclerView.
     */
    public void clear() {
        if (columns != null) {
            columns.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mul_column_section, null);
        return new ColumnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Column column= getItem(position);

        ColumnViewHolder columnHolder = (ColumnViewHolder) holder;
        // The holder is marked non-recyclable, so RecyclerView does not reuse it for another
        // position.
        columnHolder.setIsRecyclable(false);

        if (column != null) {

            columnHolder.column_name.setText(column.getName());

            // The child list may be null. GridAdapter reports a count of 0 in that case, so the
            // grid is simply empty.
            final List<Column> childColumns = column.getChildColumns();
            GridAdapter gridAdapter = new GridAdapter(context, childColumns);

            columnHolder.column_grid.setAdapter(gridAdapter);
            columnHolder.column_grid.setOnItemClickListener(new ItemClickListener(childColumns));
            gridAdapter.notifyDataSetChanged();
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

        @ViewInject(R.id.section_column_name)
        public TextView column_name;
        @ViewInject(R.id.column_grid)
        private GridView column_grid;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }

    /**
     * Grid adapter for one parent's children. It inflates a fresh item for every position and
     * applies a rounded background with 15dp padding on all sides.
     */
    class GridAdapter extends BaseAdapter{

        private Context context;
        List<Column> datas;

        public GridAdapter(Context context,List<Column> datas) {
            super();
            this.context=context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return null == this.datas ? 0 : this.datas.size();
        }

        @Override
        public Object getItem(int arg0) {
            return this.datas.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(int pos, View v, ViewGroup arg2) {

            View view = LayoutInflater.from(context).inflate(R.layout.mul_column_list_item, arg2, false);
            ImageView image = (ImageView) view.findViewById(R.id.find_fast_track_icon_iv);
            TextView text = (TextView) view.findViewById(R.id.find_fast_track_tv);
            LinearLayout layout=(LinearLayout) view.findViewById(R.id.rel_view);

            Column column = this.datas.get(pos);
            layout.setBackgroundResource(R.drawable.common_round_shape_right_bottom);
            // Converts 15dp to pixels for this device so the padding looks the same at every
            // screen density.
            int padding=Utils.dip2px(context,15f);
            layout.setPadding(padding,padding,padding,padding);
            text.setText(column.getName());
            ImageLoaderInterface.imageLoader.displayImage(column.getColumn_img(), image,ImageLoaderInterface.options);

            return view;
        }
    }

    class ItemClickListener implements AdapterView.OnItemClickListener
    {
        List<Column> childColumns;
        public ItemClickListener(List<Column> childColumns){
            this.childColumns=childColumns;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A null child or a child with id 0 is ignored, and the tap does nothing.
            Column column = childColumns.get(position);
            if(null!=column&&column.getId() != 0) {
                Intent intent = new Intent(context, MultipleColumnListActivity.class);
                // Intent.putExtra accepts the Column object only as a Serializable or Parcelable,
                // which the receiving activity reads back under the key "column".
                intent.putExtra("column", column);
                context.startActivity(intent);
            }

        }
    }
}
