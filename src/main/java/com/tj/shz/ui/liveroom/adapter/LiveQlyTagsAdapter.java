/*
 * Supplies tag chips for a list or grid widget, one Content title per row. The row at
 * selectedPositon is drawn in white text on a theme-colored background, and every other row in
 * tab_text_color on a background built from tab_text_color and white. Rows are reused through a
 * ViewHolder stored as the view's tag.
 */
package com.tj.shz.ui.liveroom.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ViewUtils;

import java.util.List;

/**
 * 直播中 标签的适配器
 */

public class LiveQlyTagsAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first tag shows as selected until setSelectedPositon is called.
     */
    private int   selectedPositon  = 0;
    private List<Content>  list ;
    private Resources resources;
    public  void  setList(List<Content> list){
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list==null?null:list.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Content content = list.get(position);
        Context context = parent.getContext();
        // Resources are taken from the parent's context on each call, since the adapter holds no
        // context of its own.
        resources = context.getResources();
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tags_item, null);
            holder.tag_name= (TextView) convertView.findViewById(R.id.tag_name);
            holder.tag_img = (ImageView) convertView.findViewById(R.id.tag_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a non-null item both branches set the text color and background, so a reused row
        // does not keep the look of the position it showed before.
        if(content!=null){
            holder.tag_name.setText(content.getTitle());
            if(selectedPositon==position){
                holder.tag_name.setTextColor(resources.getColor(R.color.white));
                ViewUtils.setDrawableThemeColor(context,holder.tag_name,3,0);
            }else {
                //tab_text_color    white
                holder.tag_name.setTextColor(resources.getColor(R.color.tab_text_color));
                ViewUtils.setDrawableBgColor(holder.tag_name,resources.getColor(R.color.tab_text_color),2,resources.getColor(R.color.white),0);
            }

        }


        return convertView;
    }


    /**
     * Only stores the index; rows show the new selection when the widget calls getView again, such
     * as after notifyDataSetChanged.
     */
    public void setSelectedPositon(int selectedPositon) {
        this.selectedPositon = selectedPositon;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public  class ViewHolder {
        public TextView tag_name;
        public ImageView tag_img;
    }


}
