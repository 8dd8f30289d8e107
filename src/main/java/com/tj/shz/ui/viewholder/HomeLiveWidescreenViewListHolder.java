/*
 * Binds one live item to a wide list row: its title, start time, a participant count with a fixed
 * suffix, and an image loaded through GlideUtils. A single badge then takes its text, background
 * drawable and icon from the first of the not-started, playing and completed checks that returns
 * true.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HomeLiveWidescreenViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.tv_live_title)
    public TextView tvTitle;

    @ViewInject(R.id.tv_live_time)
    public TextView tvStartTiem;

    @ViewInject(R.id.tv_live_num)
    public TextView tvAvtiveNum;

    @ViewInject(R.id.iv_live_image)
    public RatioImageView ivImage;


    @ViewInject(R.id.top_state_mark)
    public TextView tvStatePlay;

    @ViewInject(R.id.rel_show_live_state)
    public RelativeLayout relStateBg;

    @ViewInject(R.id.top_state_image_mark)
    public ImageView ivStatePlayImage;

    public HomeLiveWidescreenViewListHolder(View target) {
        super(target);
        x.view().inject(this, target);
    }

    public void setData(Context context, Content content) {
        tvTitle.setText(content.getTitle());
        tvStartTiem.setText(content.getStartTime());
        // A count of 30 becomes "30人参与"; the concatenation makes it a String, so setText treats it
        // as text.
        tvAvtiveNum.setText(content.getPartCount() + "人参与");
        GlideUtils.loaderImage(context, content.getImgUrl(), ivImage);

        // The checks run in order. If none is true, the badge keeps the text, background and icon
        // set by this holder's previous bind.
        if (content.iSLiveNotStart()) {
            tvStatePlay.setText("预告");
            relStateBg.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gree);
            ivStatePlayImage.setImageResource(R.mipmap.liveroom_list_right_yugao_icon_jy);
        } else if (content.iSLivePlay()) {
            tvStatePlay.setText("直播");
            relStateBg.setBackgroundResource(R.drawable.common_round_shape_store_order_state_red);
            ivStatePlayImage.setImageResource(R.mipmap.liveroom_list_right_zhibo_icon_jy);
        } else if (content.iSLiveComplete()) {
            tvStatePlay.setText("回顾");
            relStateBg.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
            ivStatePlayImage.setImageResource(R.mipmap.liveroom_list_right_zhibo_icon_jy);
        }

    }

}
