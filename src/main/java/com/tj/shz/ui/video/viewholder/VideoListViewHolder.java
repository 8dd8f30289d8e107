/*
 * Binds a Content item to a video list row with a 16:9 image, title, optional subtitle, duration,
 * play count and like count. The share and like views both carry the Content as their tag and
 * share one VideoListClickListener, so that listener can get the tapped item back from the clicked
 * view.
 */
package com.tj.shz.ui.video.viewholder;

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

    @ViewInject(R.id.video_share)
    ImageView video_share;

    @ViewInject(R.id.video_img)
    ImageView video_img;

    @ViewInject(R.id.video_title)
    TextView video_title;

    @ViewInject(R.id.video_intro)
    TextView video_intro;

    @ViewInject(R.id.video_time)
    TextView video_time;

    @ViewInject(R.id.video_play)
    TextView video_play;

    @ViewInject(R.id.video_zan)
    TextView video_zan;

    public VideoListViewHolder(View convertView) {
        super(convertView);
        x.view().inject(this, itemView);
        // Fixes video_img at a 16:9 ratio once, when the holder is created, not on each bind.
        ViewUtils.setViewRate(video_img,16,9);
    }
    public void setContent(Content data, Context context, VideoListFragment.VideoListClickListener itemListClickListener) {
        video_share.setTag(data);
        video_zan.setTag(data);
        video_share.setOnClickListener(itemListClickListener);
        video_zan.setOnClickListener(itemListClickListener);
        video_title.setText(data.getTitle());

        // An empty or null subtitle removes the intro line with GONE.
        if(TextUtils.isEmpty(data.getSubtitle())){
            video_intro.setVisibility(View.GONE);
        }else {
            video_intro.setVisibility(View.VISIBLE);
            video_intro.setText(data.getSubtitle());
        }
        video_time.setText(data.getDuration());

        // Concatenation turns the count into a String, so if the count is an int, setText does not
        // treat it as a string resource id.
        video_play.setText(""+data.getPlayCount());

        video_zan.setText(""+data.getTopCount());

        // The emptiness check is made on getImgUrl, while the URL that loads is getImgUrlBig.
        if(!TextUtils.isEmpty(data.getImgUrl())) {
            GlideUtils.loaderImage(context, data.getImgUrlBig(), video_img);
        }
    }


}
