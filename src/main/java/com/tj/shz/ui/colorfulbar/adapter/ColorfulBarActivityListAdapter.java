/*
 * Supplies list rows for station activities. Each row shows a photo loaded through GlideUtils, the
 * site name, the distance after a fixed label, and a title. For status "1", "2" or "3", the title
 * starts with a matching label image drawn inline as a span. Any other status, or none, shows the
 * plain name. Rows reuse recycled views through a ViewHolder kept in the view's tag.
 */
package com.tj.shz.ui.colorfulbar.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.SimpleImageView;
import com.tj.shz.view.VerticalImageSpan;

import java.util.ArrayList;
import java.util.List;

public class ColorfulBarActivityListAdapter extends BaseAdapter {
    private Context context;
    private List<StationActivityVo> list;

    /**
     * Keeps the caller's list reference, so later changes to that list show after
     * notifyDataSetChanged. A null list becomes an empty list, so getCount returns 0.
     */
    public ColorfulBarActivityListAdapter(Context context, List list) {
        this.context = context;
        if (null != list)
            this.list = list;
        else
            this.list = new ArrayList<>();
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
        // Ids are plain positions, so they do not stay stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up only once. Recycled rows take the
        // holder from the tag, so every field below is set again each time to replace the previous
        // row's content.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_colorful_bar_activity_layout, null);
            holder.ivPhoto = (SimpleImageView) convertView.findViewById(R.id.iv_photo);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvStation = (TextView) convertView.findViewById(R.id.tv_station);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any status other than "1", "2" or "3", including null or empty, falls back to the plain
        // name with no label.
        if (StringUtil.isEmpty(list.get(position).getStatus())
                || (!"1".equals(list.get(position).getStatus())
                && !"2".equals(list.get(position).getStatus())
                && !"3".equals(list.get(position).getStatus()))
                ) {
            holder.tvTitle.setText(list.get(position).getName());
        } else {
            Drawable drawable = null;
            if ("1".equals(list.get(position).getStatus())) {
                drawable = context.getResources().getDrawable(R.drawable.common_label_will);
            } else if ("2".equals(list.get(position).getStatus())) {
                drawable = context.getResources().getDrawable(R.drawable.common_label_ing);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.common_label_end);
            }
            if (null != drawable) {
                float w = drawable.getIntrinsicWidth();
                float h = drawable.getIntrinsicHeight();
                String str = " " + list.get(position).getName();
                // The icon is scaled to 16dp tall while keeping its aspect ratio. Example: a 96x48
                // px drawable with iconHeight = 48 px gives scale = 1 and bounds of 96x48.
                float iconHeight = Utils.dip2px(context, 16.0f);
                float scale = h / iconHeight;
                drawable.setBounds(0, 0, (int)(w/scale), (int)(iconHeight));
                VerticalImageSpan span = new VerticalImageSpan(drawable);
                // The span covers all five placeholder characters of "level", so the label image
                // is drawn in their place and the text itself never shows.
                SpannableString spannableString = new SpannableString("level");
                spannableString.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvTitle.setText(spannableString);
                // The name was given a leading space, which separates it from the label image.
                holder.tvTitle.append(str);
            } else {
                holder.tvTitle.setText(list.get(position).getName());
            }
        }
        holder.tvStation.setText(list.get(position).getSiteName());
        GlideUtils.loaderHanldeRoundImage(context,
                list.get(position).getListPictureUrl(),
                holder.ivPhoto);
        holder.tvDistance.setText("距离" + list.get(position).getDistance());
        return convertView;
    }

    private class ViewHolder {
        SimpleImageView ivPhoto;
        TextView tvTitle;
        TextView tvStation;
        TextView tvDistance;
    }
}
