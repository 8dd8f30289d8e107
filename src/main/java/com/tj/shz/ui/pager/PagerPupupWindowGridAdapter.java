/*
 * Lists strings in a grid and highlights at most one item, chosen by position.
 */
package com.tj.shz.ui.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;

import java.util.List;

/**
 * 版面/日期选择弹出框的网格，选中项高亮
 */
public class PagerPupupWindowGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    /**
     * -1 means no item is highlighted.
     */
    private int selectPosition = -1;

    public PagerPupupWindowGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // Redraws the visible cells so the old highlight clears and the new one appears.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pager_popup_grid, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        tvName.setText(list.get(position));
        // Set on every bind, not only for the chosen cell, because recycled views keep their
        // previous selected state.
        tvName.setSelected(position == selectPosition);
        return convertView;
    }
}
