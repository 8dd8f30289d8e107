/*
 * Shows station labels in a grid and marks one of them selected. setSelectPosition stores the
 * index and redraws. getView compares each row's position with it, so -1, or any index outside the
 * list, leaves every row unselected.
 */
package com.tj.shz.ui.colorfulbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.vo.StationLabelVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点类型（标签）网格：显示标签名，选中的一项（selectPosition，-1 为未选）处于选中状态。
 */
public class ColorfulBarStationTypeListAdapter extends BaseAdapter {
    private Context context;
    private List<StationLabelVo> list;
    private int selectPosition = -1;

    public ColorfulBarStationTypeListAdapter(Context context, List<StationLabelVo> list) {
        this.context = context;
        // Keeps the caller's list, not a copy. Null becomes an empty list, so getCount returns 0.
        this.list = list == null ? new ArrayList<StationLabelVo>() : list;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_colorful_bar_station_type_layout, parent, false);
        }
        // There is no holder here, so the name view is looked up on every bind, including for
        // recycled rows.
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(list.get(position).getName());
        // Set on every bind, true or false, so a recycled row never keeps the selected state of
        // the row it showed before.
        tvName.setSelected(position == selectPosition);
        return convertView;
    }
}
