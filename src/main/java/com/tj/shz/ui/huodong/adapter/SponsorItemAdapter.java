/*
 * Feeds an AdapterView with SponsorAll entries, each drawn as a thumbnail and the entry's inner
 * name. themeStyle picks the layout when a view is first inflated: 1 gives the list-item layout,
 * any other value, including the default 0, gives the grid-item layout. Views are reused through a
 * holder kept in the view's tag, so themeStyle should be set before the first getView; views
 * already made keep the layout they were inflated with.
 */
package com.tj.shz.ui.huodong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.huodong.bean.SponsorAll;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class SponsorItemAdapter extends BaseAdapter implements ImageLoaderInterface {

    private Context context;
    private LayoutInflater inflater;
    private List<SponsorAll> sponsorAllList;
    private int themeStyle;

    public SponsorItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sponsorAllList == null ? 0 : sponsorAllList.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; AdapterView asks only for positions below getCount, which is 0
        // while the list is unset.
        return sponsorAllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        View view = convertView;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            if (themeStyle == 1) {
                view = inflater.inflate(R.layout.huodong_sponsor_section_listview_item, null);
            } else {
                view = inflater.inflate(R.layout.huodong_sponsor_section_grid_item, null);
            }
            viewHoder.title = (TextView) view.findViewById(R.id.tv_item_huodongdetail);
            viewHoder.thumbview = (ImageView) view.findViewById(R.id.iv_item_huodongdetail);
            view.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) view.getTag();
        }
        SponsorAll sponsorAll = (SponsorAll) getItem(position);
        if (sponsorAll != null) {
            // The thumbnail is shown only when inner_name is non-empty; otherwise it is made
            // INVISIBLE, which keeps its space so the row doesn't shift, and the title still
            // receives that same name.
            if (!TextUtils.isEmpty(sponsorAll.getInner_name())) {
                viewHoder.thumbview.setVisibility(View.VISIBLE);
                imageLoader.displayImage(sponsorAll.getInner_Thumbnail(), viewHoder.thumbview, optionsPhoto);
            } else {
                viewHoder.thumbview.setVisibility(View.INVISIBLE);
            }

            viewHoder.title.setText(sponsorAll.getInner_name());
        }

        return view;

    }

    class ViewHoder {
        private ImageView thumbview;
        private TextView title;
    }

    public void setThemeStyle(int themeStyle) {
        this.themeStyle = themeStyle;
    }

    public void setSponsorAllList(List<SponsorAll> sponsorAllList) {
        this.sponsorAllList = sponsorAllList;
    }
}
