/*
 * Adapter for a strip of child-column tags that highlights the item at selectedPositon. The
 * selected tag gets white text on a grey background in the grey theme, or a theme-colored
 * background otherwise. Other tags get the tab text color on the divider color. Views are reused
 * through a ViewHolder kept in the view's tag, so each bind sets text color and background in both
 * branches.
 */
package com.tj.shz.ui.composite.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

/**
 * 二级栏目Adapter
 */
public class MultiColunmTagsAdapter extends BaseAdapter {

    private List<Column> list;
    /**
     * Defaults to 0, so the first tag is highlighted until setSelectedPositon is called.
     */
    private int selectedPositon=0;
    private Resources resources;

    public void setList(List<Column> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list==null?null:list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reads the list directly. When the list is null, getCount is 0, so getView is not
        // reached.
        final Column column= list.get(i);
        Context context=viewGroup.getContext();

        // Resources are taken again on each bind from the parent's context.
        resources=context.getResources();
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.multple_colunm_tags_item, null);
            holder.tag_name = (TextView) view.findViewById(R.id.tag_name);
            holder.tag_img=(ImageView)view.findViewById(R.id.tag_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (column != null) {
            holder.tag_name.setText(column.getName());
            // Both branches set the text color and the background, so a recycled view never keeps
            // the highlight of the item it showed before.
            if (selectedPositon == i) {
                holder.tag_name.setTextColor(resources.getColor(R.color.white));
                //根据主题修改背景色
                if (GrayUitls.isThemeGrey()) {
                    ViewUtils.setDrawableBgColor(holder.tag_name,
                            resources.getColor(R.color.color_656565),2, resources.getColor(R.color.color_656565),0);
                } else {
                    ViewUtils.setDrawableThemeColor(context, holder.tag_name, 3, 0);
                }
            } else {
                holder.tag_name.setTextColor(resources.getColor(R.color.tab_text_color));
                ViewUtils.setDrawableBgColor(holder.tag_name, resources.getColor(R.color.item_divider_line),
                        2,resources.getColor(R.color.item_divider_line), 0);
            }
        }
        return view;
    }

    public class ViewHolder {
        public TextView tag_name;
        public ImageView tag_img;
    }


    /**
     * Only records the index and does not notify. The caller must call notifyDataSetChanged for
     * the highlight to move.
     */
    public void setSelectedPositon(int position){
        this.selectedPositon=position;

    }
}
