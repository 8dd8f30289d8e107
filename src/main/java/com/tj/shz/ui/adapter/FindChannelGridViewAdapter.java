/*
 * Supplies a grid view with one cell per channel ID from an Integer array, showing a title and an
 * icon chosen by that ID. The caller hands over the array through setFindChannleId, and getCount
 * and getItem read it. getView inflates a cell or reuses a recycled one, binds its ImageView and
 * TextView into a ViewHolder through xUtils injection, and caches that holder in the view tag. It
 * then lets displayView fill the cell from the ID. IDs from 1 to 9 are mapped, and any other value
 * leaves the cell's content as it was.
 */
package com.tj.shz.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FindChannelGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private View.OnClickListener onItemclick;

    /**
     * Channel IDs in display order, kept by reference from the setter and not copied; null means
     * the grid is empty.
     */
    private Integer[] list;

    public FindChannelGridViewAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFindChannleId(Integer[] avalibleChannel) {
        this.list = avalibleChannel;
    }

    public void setOnItemclick(View.OnClickListener onItemclick) {
        this.onItemclick = onItemclick;
    }

    @Override
    public int getCount() {
        // Returning 0 before setFindChannleId is called keeps the grid empty instead of touching a
        // null array.
        if (list == null) {
            return 0;
        }
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed ID, or null only while no array has been set.
        if (list != null) {
            return list[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {

        // The position itself serves as the row id, so ids shift whenever the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads the array directly, so it relies on the grid asking only for positions below
        // getCount.
        Integer channelInfo = list[position];

        View view;

        ViewHolder viewHolder;

        // A new cell is inflated, its @ViewInject fields are filled by xUtils, and the holder is
        // stored in the tag; a recycled cell gets its holder back from that tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // With a null parent, the layout params on the item's root are not applied.
            view = mInflater.inflate(R.layout.find_gridview_item, null);
            x.view().inject(viewHolder, view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;

        }

        // Runs on both paths so that a recycled cell is rebound to the channel at this position.
        displayView(channelInfo, viewHolder);

        return view;
    }

    private void displayView(Integer contentId, ViewHolder viewHolder) {

        // For example, ID 3 sets the shake title and icon. An unmatched ID skips both setters, so
        // a recycled cell keeps the previous channel's text and image.
        switch (contentId) {
            case 1:

                viewHolder.title.setText(R.string.str_find_ec);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_channel_ec));

                break;
            case 2:

                viewHolder.title.setText(R.string.str_find_even_square);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_channel_even_square));

                break;

            case 3:

                viewHolder.title.setText(R.string.str_find_shake);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_channel_shake));

                break;

            case 4:

                viewHolder.title.setText(R.string.str_find_point_shop);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_channel_points_shop));

                break;

            case 5:

                viewHolder.title.setText(R.string.str_find_trip);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_channel_trip));

                break;

            case 6:

                viewHolder.title.setText(R.string.str_find_weizhang_check);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_channel_weizhang_check));
                break;

            case 7:

                // ID 7 reuses the icon of ID 1 but shows its own title.
                viewHolder.title.setText(R.string.str_find_flash_sale);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_channel_ec));

                break;

            case 8:

                viewHolder.title.setText(R.string.str_find_vote);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_vote));

                break;

            case 9:

                viewHolder.title.setText(R.string.str_find_survey);
                viewHolder.ivImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_find_survey));

                break;

            default:
                break;
        }

    }

    /**
     * getView depends on xUtils filling both fields from these layout ids.
     */
    public class ViewHolder {
        @ViewInject(R.id.iv_find_channel_icon)
        private ImageView ivImage;
        @ViewInject(R.id.tv_find_channel_title)
        private TextView title;
    }
}
