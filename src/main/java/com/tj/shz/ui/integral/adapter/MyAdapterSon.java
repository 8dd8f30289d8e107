/*
 * Adapter for the right-hand sub-category list, showing each Category's name and commodity count,
 * with one row coloured through setSelectItem. Unlike the left adapter, it keeps its own ArrayList
 * and copies entries into it through setData, so the caller's list is not shared. updataAdapter
 * adds entries and refreshes the view in one step.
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

import java.util.ArrayList;
import java.util.List;

//右侧的Adapter
public class MyAdapterSon extends BaseAdapter {

    /**
     * Never null: the field is initialised here, and setData only adds to it.
     */
    private List<Category> categories = new ArrayList<>();
    private int selectItem = -1;
    private Context context;

    public MyAdapterSon(Context context, List<Category> categories) {
        this.context = context;
        setData(categories);
    }

    @Override
    public int getCount() {
        if (categories != null && categories.size() > 0) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public Category getItem(int i) {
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

    public void updataAdapter(List<Category> list) {
        setData(list);
        notifyDataSetChanged();
    }

    public void setData(List<Category> list) {
        // Appends while keeping existing entries, so calling updataAdapter twice with 3 items each
        // gives 6 rows; a null list is ignored.
        if (list != null) {
            categories.addAll(list);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item2, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (categories.size() > 0) {
            holder.name.setText(categories.get(position).getName());

            // Only the text colour follows the selection; the row background stays as inflated.
            if (position == selectItem) {
                holder.name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.name.setTextColor(context.getResources().getColor(R.color.black));
            }
            // The count is turned into a string by concatenation so that setText does not read the
            // int as a resource id.
            holder.count.setText(""+categories.get(position).getCommodityCount());
        }
        return convertView;

    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    class Holder {
        TextView name;
        TextView count;
    }
}
