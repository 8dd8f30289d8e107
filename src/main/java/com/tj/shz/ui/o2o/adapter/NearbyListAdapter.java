/*
 * Backs a single-column list of names from a String array with one selected entry. getView shows
 * each name, coloured red for the selected position and black otherwise. notifyDataSetChed changes
 * the selected position and redraws the list.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;

public class NearbyListAdapter extends BaseAdapter {
    private Context context;
    private String[] str_name;
    /**
     * -1 matches no position, so nothing is highlighted until notifyDataSetChed is called.
     */
    private int selectposition = -1;

    public NearbyListAdapter(Context context) {
        this.context = context;
    }

    public void setStr_name(String[] str_name) {
        this.str_name = str_name;
    }


    @Override
    public int getCount() {
        return str_name == null ? 0 : str_name.length;
    }

    @Override
    public Object getItem(int position) {
        return str_name == null ? null : str_name[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.left_listview_item, null);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.left_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameTV.setText(str_name[position].toString());
        // Both branches set a colour because views are recycled: a row that was red must turn
        // black again when it shows an unselected name.
        if (selectposition == position) {
            holder.nameTV.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.nameTV.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * Passing 2 marks the third name red, and passing -1 clears the highlight.
     */
    public void notifyDataSetChed(int value) {
        selectposition = value;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView nameTV;
    }
}
