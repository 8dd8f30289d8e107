/*
 * Shows the given strings in one full-width ListView and reports each tapped item through
 * OnSelectListener.
 */
package com.tj.shz.ui.o2o.popupview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tj.shz.ui.o2o.popupview.adapter.PopNearbyListAdapter;

/**
 * “附近”距离筛选视图：一列距离（如 1km … 全城，默认选中最后一项）。选中后回调该距离及要显示的文字。
 */
public class ViewRight extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String distance, String showText);
    }

    private final String[] items;
    private final PopNearbyListAdapter adapter;
    private OnSelectListener onSelectListener;

    public ViewRight(Context context, String[] items) {
        super(context);
        // Kept so that a click position can be mapped back to its text. Positions come from the
        // adapter, which is fed the same array.
        this.items = items;
        setOrientation(VERTICAL);
        ListView listView = new ListView(context);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter = new PopNearbyListAdapter(context);
        adapter.setStr_name(items);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PopNearbyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // With no listener set, taps are ignored.
                if (onSelectListener != null) {
                    String text = ViewRight.this.items[position];
                    // Passes the same text as both the distance and the display text, so tapping
                    // "1km" reports ("1km", "1km"). Any turning of it into a number is left to the
                    // listener.
                    onSelectListener.getValue(text, text);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
