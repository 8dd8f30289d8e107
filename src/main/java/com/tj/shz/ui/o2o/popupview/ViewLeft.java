/*
 * Builds a two-column category picker: two ListViews split the width equally, the left one listing
 * the given groups and the right one the children of the group last tapped. Tapping a group
 * reports a selection at once when it has no children; otherwise it fills the right list and waits
 * for a child tap. selectedGroup is the state both click handlers share, so a right-side tap
 * before any left tap does nothing. Selections reach the caller only through OnSelectListener,
 * with null ids turned into empty strings.
 */
package com.tj.shz.ui.o2o.popupview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tj.shz.ui.o2o.bean.EcAllBean;
import com.tj.shz.ui.o2o.popupview.adapter.PopLeftAllAdapter;
import com.tj.shz.ui.o2o.popupview.adapter.PopRrightEcAdapter;

import java.util.List;

/**
 * “全部”分类筛选视图：左边一级分类（首项“全部”），右边所选一级分类的二级分类（首项“全部”）。
 * 选中后回调标题、一级分类编号、二级分类编号（不限时为空）。
 */
public class ViewLeft extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String title, String class_id, String s_class_id);
    }

    public PopLeftAllAdapter earaListViewAdapter;
    public PopRrightEcAdapter plateListViewAdapter;

    private final List<EcAllBean> groups;
    /**
     * Group last tapped on the left, and null until the first tap. The right list shows its
     * children.
     */
    private EcAllBean selectedGroup;
    private OnSelectListener onSelectListener;

    public ViewLeft(Context context, List<EcAllBean> groups) {
        super(context);
        this.groups = groups;
        setOrientation(HORIZONTAL);

        ListView leftList = new ListView(context);
        ListView rightList = new ListView(context);
        // Width 0 with weight 1 gives each list half of the row.
        addView(leftList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(rightList, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        earaListViewAdapter = new PopLeftAllAdapter(context);
        earaListViewAdapter.setList(groups);
        leftList.setAdapter(earaListViewAdapter);

        plateListViewAdapter = new PopRrightEcAdapter(context);
        rightList.setAdapter(plateListViewAdapter);

        earaListViewAdapter.setOnItemClickListener(new PopLeftAllAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                earaListViewAdapter.setIsFirstFlag(false);
                // Indexes the list passed to the constructor, so positions from the left adapter
                // must follow that list's order.
                selectedGroup = ViewLeft.this.groups.get(position);
                List<EcAllBean> children = selectedGroup.getMlist();
                // Clears the old highlight, because the right list is about to show a different
                // group's children.
                plateListViewAdapter.setSelectedPosition(-1);
                if (children == null || children.isEmpty()) {
                    // “全部”：不限分类
                    plateListViewAdapter.setListNull(null);
                    if (onSelectListener != null) {
                        onSelectListener.getValue(selectedGroup.getTitlt(), textOf(selectedGroup.getClass_id()), "");
                    }
                } else {
                    plateListViewAdapter.setListNull(children);
                }
            }
        });

        plateListViewAdapter.setOnItemClickListener(new PopRrightEcAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                if (selectedGroup == null || selectedGroup.getMlist() == null) {
                    return;
                }
                EcAllBean child = selectedGroup.getMlist().get(position);
                if (onSelectListener == null) {
                    return;
                }
                if (child.getClass_id() == null) {
                    // 二级的“全部”：只按一级分类
                    onSelectListener.getValue(selectedGroup.getTitlt(), textOf(selectedGroup.getClass_id()), "");
                } else {
                    // Reports the child's title together with the parent's id as the first-level
                    // id. For example, tapping a child with id 12 under a group with id 3 reports
                    // (child title, "3", "12").
                    onSelectListener.getValue(child.getTitlt(), textOf(selectedGroup.getClass_id()), child.getClass_id());
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Turns null into an empty string so listeners never receive a null id.
     */
    private static String textOf(String s) {
        return s == null ? "" : s;
    }
}
