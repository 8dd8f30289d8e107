/*
 * Binds one video row: title, optional subtitle, duration, play count, like count and a cover
 * image kept at a 16:9 ratio. setContent tags the share and like views with the Content and gives
 * both the caller's listener. One listener can therefore act on whichever row was tapped.
 */
package com.tj.shz.ui.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoListViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.video_title)
    TextView video_title;
    @ViewInject(R.id.video_intro)
    TextView video_intro;
    @ViewInject(R.id.video_time)
    TextView video_time;
    @ViewInject(R.id.video_img)
    ImageView video_img;
    @ViewInject(R.id.video_zan)
    TextView video_zan;
    @ViewInject(R.id.video_play)
    TextView video_play;
    @ViewInject(R.id.video_share)
    ImageView video_share;


    public VideoListViewHolder(View itemView) {
        super(itemView);
        // Injection must run before setViewRate, because video_img is only filled in here.
        x.view().inject(this, itemView);
        ViewUtils.setViewRate(video_img, 16, 9);

    }

    /**
     * 设置内容
     */
    public void setContent(Content content, Context context, VideoListFragment.VideoListClickListener listener) {
        video_share.setTag(content);
        video_zan.setTag(content);
        video_share.setOnClickListener(listener);
        video_zan.setOnClickListener(listener);
        video_title.setText(content.getTitle());

        // A null or empty subtitle hides the intro line; the else branch makes it visible again
        // for recycled rows.
        if (TextUtils.isEmpty(content.getSubtitle())) {
            video_intro.setVisibility(View.GONE);
        } else {
            video_intro.setVisibility(View.VISIBLE);
            video_intro.setText(content.getSubtitle());
        }

        video_time.setText(content.getDuration());
        // Appending "" turns the count into text, so 120 shows as "120".
        video_play.setText(content.getPlayCount() + "");
        video_zan.setText(content.getTopCount() + "");

        // The load runs only when getImgUrl has a value, and it then fetches getImgUrlBig;
        // otherwise no image is requested.
        if (!TextUtils.isEmpty(content.getImgUrl())) {
            GlideUtils.loaderImage(context, content.getImgUrlBig(), video_img);
        }
    }

}
