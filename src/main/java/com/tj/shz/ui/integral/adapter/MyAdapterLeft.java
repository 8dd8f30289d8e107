/*
 * Adapter for the left-hand category ListView: one row per Category name, with a single
 * highlighted row chosen through setSelectItem. The list is kept by reference from the
 * constructor, so changes the caller makes to it show after notifyDataSetChanged. Rows are
 * recycled through a Holder stored in the view tag.
 */
package com.tj.shz.ui.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.bean.Category;

import java.util.List;

//左侧的Adapter
public class MyAdapterLeft extends BaseAdapter {

    /**
     * -1 matches no position, so nothing is highlighted until setSelectItem is called; the caller
     * must refresh the list for a new value to show.
     */
    private int selectItem = -1;
    private Context context;
    private List<Category> categories;

    public MyAdapterLeft(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getView is not asked for any position.
        if (categories != null && categories.size() > 0) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if (categories != null && categories.size() > 0) {
            return categories.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent; the Holder is kept as the tag so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.name.setText(categories.get(position).getName());

        // Both branches set the background and the text colour, so a recycled row that was
        // highlighted is reset to white and black.
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.popup_right_bg_selected));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.name.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;

    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    class Holder {
        TextView name;
    }
}
