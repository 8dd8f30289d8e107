/*
 * Backs a list of live-room tags: each Content row shows its title, and the row whose index equals
 * the stored selected position gets white text on the theme-colored drawable, while the others get
 * the tab text color on a background built from that color and white. Callers supply the data
 * through setList and the highlight through setSelectedPositon, then refresh the view.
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

public class LiveTagsAdapter extends BaseAdapter {
    /**
     * Held by reference from the caller; a null list makes the adapter report zero rows.
     */
    private List<Content> list;
    /**
     * Re-read from the parent's context on every getView call, so it is only set once the first
     * row has been drawn.
     */
    private Resources resources;
    //默认标签选中第一个
    private int selectedPositon = 0;

    public void setList(List<Content> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift whenever the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Indexes the list directly; this works because getCount reports zero rows while the list
        // is null.
        Content content = list.get(position);
        Context mContext = parent.getContext();
        resources = mContext.getResources();

        // Inflates the row and caches its two child views once; recycled rows fetch the same
        // holder back from the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.live_tags_item, null);
            holder.tag_name = (TextView) convertView.findViewById(R.id.tag_name);
            holder.tag_img = (ImageView) convertView.findViewById(R.id.tag_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves the row's text and colors as they were after inflation or its
        // previous use.
        if (content != null) {
            holder.tag_name.setText(content.getTitle());
            if (selectedPositon == position) {
                //选中项
                holder.tag_name.setTextColor(resources.getColor(R.color.white));
                ViewUtils.setDrawableThemeColor(mContext, holder.tag_name, 3, 0);
            } else {//非选中项
                holder.tag_name.setTextColor(resources.getColor(R.color.tab_text_color));
                int tag_text_color = resources.getColor(R.color.tab_text_color);
                int white = resources.getColor(R.color.white);
                ViewUtils
                        .setDrawableBgColor(holder.tag_name, tag_text_color, 2, white, 0);
            }
        }
        return convertView;
    }

    /**
     * Only stores the index; the highlight moves when rows are rebuilt, for example after
     * notifyDataSetChanged. Setting 2 highlights the third row.
     */
    public void setSelectedPositon(int selectedPositon) {
        this.selectedPositon = selectedPositon;
    }

    public class ViewHolder {
        public TextView tag_name;
        public ImageView tag_img;
    }
}
