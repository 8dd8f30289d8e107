/*
 * Feeds a ListView of user reviews. The owner hands in a list through setMlist, and getCount
 * reports its size, or zero while it is unset. getView inflates or recycles one row per review and
 * caches the row's child views in a ViewHolder stored as the view's tag. Each row shows the
 * reviewer's name, the score as stars and as text, the time, the comment and the avatar, which is
 * loaded through the imageLoader inherited from ImageLoaderInterface.
 */
package com.tj.shz.ui.o2o.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.o2o.bean.UserRatingItem;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RoundImageView;

import java.util.List;

public class EcDetailCommendListAdapter extends BaseAdapter implements ImageLoaderInterface {

    private Context context;
    private List<UserRatingItem> mlist;

    public EcDetailCommendListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setMlist(List<UserRatingItem> list) {
        this.mlist = list;
    }


    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist == null ? null : mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // There is no null check here; the list only asks for rows while getCount is above zero,
        // which needs mlist to be set.
        UserRatingItem value = mlist.get(position);
        ViewHolder holder = null;
        // Child views are looked up once per inflated row, and recycled rows reuse the holder from
        // the tag, so findViewById stays out of scrolling.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ec_comment_item, null);
            holder = new ViewHolder();
            holder.member_name = (TextView) convertView.findViewById(R.id.member_name);
            holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_comment_item_grade);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.rarbar = (RatingBar) convertView.findViewById(R.id.ec_detail_commed_rarbar);
            holder.image = (RoundImageView) convertView.findViewById(R.id.member_img);
            holder.comment_text = (TextView) convertView.findViewById(R.id.comment_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.member_name.setText(value.getMembername());
        // The same score drives both widgets: the stars here, and on the next line its string form
        // followed by 分.
        holder.rarbar.setRating(value.getAmountScore());
        holder.tv_grade.setText(value.getAmountScore() + "分");
        holder.time.setText(value.getAddtime());
        holder.comment_text.setText(value.getComment());
        imageLoader.displayImage(value.getAvatar(), holder.image, optionsPhoto);

        return convertView;
    }

    private class ViewHolder {
        private TextView member_name;
        private TextView tv_grade;
        private TextView time;
        private TextView comment_text;
        private RatingBar rarbar;
        private RoundImageView image;
    }


}
