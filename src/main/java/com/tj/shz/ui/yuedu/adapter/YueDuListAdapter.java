/*
 * Feeds a list of Column items into a RecyclerView for both reading screens and routes taps on
 * them. The owning activity sets the list and calls notifyDataSetChanged itself. The type field
 * chooses between a grid cell layout (0, the default) and a secondary row layout (any other
 * value). Each bound row carries its Column as its view tag, and one shared click listener reads
 * it back to decide whether to open a sub-list screen or the content itself.
 */
package com.tj.shz.ui.yuedu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.yuedu.activity.YueDuSeListActivity;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class YueDuListAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    private List<Column> columns = new ArrayList<>();
    private LayoutInflater inflater;
    private int type;

    public YueDuListAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setColumnList(List<Column> columnList) {
        // Only swaps the reference, so the caller must call notifyDataSetChanged for the change to
        // show. A null list is accepted and counts as zero items in getItemCount.
        this.columns = columnList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        // Type 0 gives the grid cell and every other value the secondary row, so setType(1) from
        // the sub-list screen selects read_sec_list_item.
        if (type == 0) {
            itemView = inflater.inflate(R.layout.read_main_list_item, null);
        } else {
            itemView = inflater.inflate(R.layout.read_sec_list_item, null);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        Column column = columns.get(position);
        if (myHolder != null) {
            // The Column is stored as the tag so the single shared listener can tell which row was
            // tapped.
            myHolder.itemView.setTag(column);
            myHolder.itemView.setOnClickListener(onClickListener);
        }
        if (column != null) {
            myHolder.title.setText(column.getName());
            // imageLoader and options are not declared in this class, so they come from
            // ImageLoaderInterface.
            imageLoader.displayImage(column.getColumn_img(), myHolder.img, options);
        }
    }

    @Override
    public int getItemCount() {
        return columns != null ? columns.size() : 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.image_book_grid)
        private ImageView img;
        @ViewInject(R.id.text_name)
        private TextView title;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields img and title from the inflated row view.
            x.view().inject(this, itemView);
            this.view = itemView;
        }

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Column data = (Column) v.getTag();
            Intent toIntent = null;
            // A column with subcolumns opens YueDuSeListActivity with the column under "column",
            // the key that screen reads. Otherwise OpenHandler opens the content directly,
            // toIntent stays null and nothing more is started.
            if (data.isExistSubcolumn()) {
                toIntent = new Intent(v.getContext(), YueDuSeListActivity.class);
                toIntent.putExtra("column", data);
            } else {
                OpenHandler.openMultipleContent(v.getContext(), data);
            }
            if (toIntent != null) v.getContext().startActivity(toIntent);
        }
    };
}
