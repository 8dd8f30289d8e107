/*
 * Shows a grid of Column entries, each with its name and image, in a RecyclerView. The caller
 * supplies the list through setColumnList and a click listener through setItemClickListener.
 * Binding tags each row view with its Column, so the one shared listener can tell which entry was
 * clicked. Images load through the imageLoader and options that come from ImageLoaderInterface.
 */
package com.tj.shz.ui.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.video.fragment.ChildTabFragment;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildTabAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {

    /**
     * Starts empty so getItemCount is 0 before a list is set; a null list also counts as 0 items.
     */
    private List<Column> columns = new ArrayList<Column>();
    private LayoutInflater inflater;

    private ChildTabFragment.ItemClickListener itemClickListener;

    /**
     * Keeps the caller's list itself and does not notify the RecyclerView, so the caller has to
     * trigger a refresh.
     */
    public void setColumnList(List<Column> columns) {
        this.columns = columns;
    }

    public ChildTabAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied.
        View v = inflater.inflate(R.layout.child_rel_grid_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vholder = (ViewHolder) holder;
        Column m = columns.get(position);

        if (m != null) {
            vholder.title.setText(m.getName());
            imageLoader.displayImage(m.getColumn_img(), vholder.img, options);

            // Only attached when a listener was set before this bind; a listener set later reaches
            // a row once it is bound again.
            if (itemClickListener != null) {
                vholder.view.setTag(m);
                vholder.view.setOnClickListener(itemClickListener);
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


    /**
     * 设置主体视图点击事件
     */
    public void setItemClickListener(ChildTabFragment.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        @ViewInject(R.id.title)
        private TextView title;
        @ViewInject(R.id.img)
        private ImageView img;

        public ViewHolder(View v) {
            super(v);
            // xUtils fills the @ViewInject fields from the item view by id, so title and img are
            // usable after this line.
            x.view().inject(this, v);
            this.view = v;
        }
    }
}
