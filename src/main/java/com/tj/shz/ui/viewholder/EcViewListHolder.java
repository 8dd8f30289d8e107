/*
 * Binds one live-style Content item to a list row: its title, start time, a participant count with
 * a fixed suffix, and an image loaded through the inherited imageLoader and options. It then shows
 * one of three state badges, chosen by the first of the not-started, playing and completed checks
 * that returns true.
 */
package com.tj.shz.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EcViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    @ViewInject(R.id.tv_live_title)
    public TextView tvTitle;

    @ViewInject(R.id.tv_live_time)
    public TextView tvStartTiem;

    @ViewInject(R.id.tv_live_num)
    public TextView tvAvtiveNum;

    @ViewInject(R.id.iv_live_image)
    public ImageView ivImage;

    @ViewInject(R.id.tv_live_nostart)
    public TextView tvStateNotStart;

    @ViewInject(R.id.tv_live_play)
    public TextView tvStatePlay;

    @ViewInject(R.id.tv_live_complete)
    public TextView tvStateComplete;

    public EcViewListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Content content) {
        tvTitle.setText(content.getTitle());
        tvStartTiem.setText(content.getStartTime());
        // The concatenation always yields a String, so setText takes it as text; a count of 12
        // shows as "12人参与".
        tvAvtiveNum.setText(content.getPartCount() + "人参与");
        imageLoader.displayImage(content.getImgUrl(), ivImage,options);
        // The checks are tried in order and the first true one wins. If none is true, the three
        // badges keep the visibility they had from this holder's previous bind.
        if (content.iSLiveNotStart()) {
            tvStateNotStart.setVisibility(View.VISIBLE);
            tvStatePlay.setVisibility(View.GONE);
            tvStateComplete.setVisibility(View.GONE);
        } else if (content.iSLivePlay()) {
            tvStatePlay.setVisibility(View.VISIBLE);
            tvStateComplete.setVisibility(View.GONE);
            tvStateNotStart.setVisibility(View.GONE);
        } else if (content.iSLiveComplete()) {
            tvStateComplete.setVisibility(View.VISIBLE);
            tvStatePlay.setVisibility(View.GONE);
            tvStateNotStart.setVisibility(View.GONE);
        }

    }
}
