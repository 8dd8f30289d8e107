/*
 * Supplies list rows for station search results, each showing the station name and its
 * introduction. When a search string is set and appears in the name, each occurrence is coloured
 * with a highlight colour and the rest of the title stays plain. Rows reuse recycled views through
 * a ViewHolder kept in the view's tag.
 */
package com.tj.shz.ui.colorfulbar.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.vo.StationVo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorfulBarStationListAdapter extends BaseAdapter {
    private Context context;
    private List<StationVo> list;
    private String searchStr = "";

    /**
     * Only stores the text. Rows are not redrawn until the caller calls notifyDataSetChanged.
     */
    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    /**
     * Keeps the caller's list reference. A null list becomes an empty list.
     */
    public ColorfulBarStationListAdapter(Context context, List list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_colorful_bar_station_info_layout, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set first so that a null or empty name still replaces text left in a recycled row. A
        // non-empty name is set again below.
        holder.tvTitle.setText(list.get(position).getName());
        if (!TextUtils.isEmpty(list.get(position).getName())) {
            String str = list.get(position).getName();
            // The contains check lets a name with no match skip building a span.
            if (!TextUtils.isEmpty(searchStr) && str.contains(searchStr)) {
                SpannableString spannableString = new SpannableString(str);
                // the search text is matched literally, not as a regular expression
                Pattern pattern = Pattern.compile(Pattern.quote(searchStr));
                Matcher matcher = pattern.matcher(spannableString);
                // Matches do not overlap and are found left to right. For example, the name
                // "abcab" with search "ab" colours the ranges 0 to 2 and 3 to 5.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_c52027)),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tvTitle.setText(spannableString);
            } else {
                holder.tvTitle.setText(str);
            }
        }
        holder.tvDes.setText(list.get(position).getIntroduction());
        return convertView;
    }

    private class ViewHolder {
        TextView tvTitle;
        TextView tvDes;
    }
}
