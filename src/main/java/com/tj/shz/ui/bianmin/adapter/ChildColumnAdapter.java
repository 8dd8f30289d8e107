/*
 * Binds a list of Column objects to cells that show an image and a name, for the grid in
 * BianMinMainActivity. setColumnList swaps the list by reference and does not refresh, so the
 * caller must call notifyDataSetChanged afterwards. Every bound cell carries its Column as the
 * view tag and shares one click listener, which reads that tag to know which column was tapped.
 */
package com.tj.shz.ui.bianmin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.bianmin.activity.BianMinMainActivity;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildColumnAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
    /**
     * Starts empty, so getItemCount returns 0 before the first fetch. setColumnList may later
     * store null, and getItemCount also treats that as 0.
     */
    private List<Column> columns = new ArrayList<>();
    private LayoutInflater inflater;
    private BianMinMainActivity.ItemClickListener itemClickListener;

    public ChildColumnAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setColumnList(List<Column> columns) {
        this.columns = columns;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root does not take layout params from the
        // RecyclerView.
        View convertView = inflater.inflate(R.layout.item_weibolist, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // A null entry leaves the recycled holder showing whatever it showed before.
        Column column = columns.get(position);
        if (column != null) {
            holder1.title.setText(column.getName());
            // imageLoader and options come from ImageLoaderInterface.
            imageLoader.displayImage(column.getColumn_img(), holder1.img, options);
            if (itemClickListener != null) {
                // The tag and listener are set again on every bind because holders are recycled,
                // so the tag always matches the column now at this position.
                holder1.view.setTag(column);
                holder1.view.setOnClickListener(itemClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (columns != null) {
            return columns.size();
        }
        return 0;
    }

    public void setItemClickListener(BianMinMainActivity.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.iv_compereitem_icon)
        private ImageView img;
        @ViewInject(R.id.tv_compereitem_name)
        private TextView title;
        private View view;

        public ViewHolder(View convertView) {
            super(convertView);
            // xUtils fills img and title from their @ViewInject ids inside convertView.
            x.view().inject(this, convertView);
            this.view = convertView;
        }
    }
}
