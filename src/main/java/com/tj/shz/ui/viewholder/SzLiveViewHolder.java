/*
 * Binds a live Content to a row showing the title, start time, a rounded big image grayed by
 * GrayUitls, and a status tag. The status is compared against four Content status constants. Each
 * match shows the tag with its own string and rounded background, and any other positive value
 * hides it. The people count view is hidden on every bind.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.view.RatioImageView;

public class SzLiveViewHolder extends RecyclerView.ViewHolder {
    private TextView tv_title_sz;
    private RatioImageView iv_photo_sz;
    private TextView tv_time_sz;
    private TextView tv_people_num;
    private TextView tv_tag_atlas_sz;

    public SzLiveViewHolder(View itemView) {
        super(itemView);
        tv_title_sz = (TextView) itemView.findViewById(R.id.tv_title_sz);
        iv_photo_sz = (RatioImageView) itemView.findViewById(R.id.iv_photo_sz);
        tv_time_sz = (TextView) itemView.findViewById(R.id.tv_time_sz);
        tv_people_num = (TextView) itemView.findViewById(R.id.tv_people_num);
        tv_tag_atlas_sz = (TextView) itemView.findViewById(R.id.tv_tag_atlas_sz);
    }

    public void setData(Context mContext, Content recommendColumnContent) {
        tv_title_sz.setText(recommendColumnContent.getTitle());
        tv_time_sz.setText(recommendColumnContent.getStartTime());
        tv_people_num.setVisibility(View.GONE);
        GlideUtils.loaderHanldeRoundImage(mContext, recommendColumnContent.getImgUrlBig(), iv_photo_sz);
        GrayUitls.setGray(iv_photo_sz);
        int status = recommendColumnContent.getStatus();
        // A status of zero or less skips the whole block, so the tag keeps the text, background
        // and visibility from the previous bind of this holder.
        if (status > 0) {
            if (status == Content.statusNotStart) {
                tv_tag_atlas_sz.setVisibility(View.VISIBLE);
                tv_tag_atlas_sz.setText(R.string.str_live_notstart);
                tv_tag_atlas_sz.setBackgroundResource(R.drawable.shape_round_corner_green);
            } else if (status == Content.statusLive) {
                tv_tag_atlas_sz.setVisibility(View.VISIBLE);
                tv_tag_atlas_sz.setText(R.string.str_live_play);
                tv_tag_atlas_sz.setBackgroundResource(R.drawable.shape_round_corner_red);
            } else if (status == Content.statusComplete) {
                tv_tag_atlas_sz.setVisibility(View.VISIBLE);
                tv_tag_atlas_sz.setText(R.string.str_live_complete);
                tv_tag_atlas_sz.setBackgroundResource(R.drawable.shape_round_corner_gery);
            } else if (status == Content.statusReview) {
                tv_tag_atlas_sz.setVisibility(View.VISIBLE);
                tv_tag_atlas_sz.setText(R.string.str_live_review);
                tv_tag_atlas_sz.setBackgroundResource(R.drawable.shape_round_corner_yellow);
            } else {
                tv_tag_atlas_sz.setVisibility(View.GONE);
            }
        }
    }

}
