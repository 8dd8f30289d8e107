/*
 * Binds a Content item to a compact video list row with a 4:3 image, title, optional subtitle,
 * duration and play count. Only the share view carries the Content as its tag for the shared
 * VideoListClickListener, and the large image loads on every bind without a check on its URL.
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

public class VideoListViewHolder1 extends RecyclerView.ViewHolder {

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

    public VideoListViewHolder1(View view) {
        super(view);
        x.view().inject(this, view);
        // Uses a 4:3 ratio, against 16:9 in VideoListViewHolder, and sets it once at creation.
        ViewUtils.setViewRate(video_img, 4, 3);
    }

    public void setContent(Content data, Context context, VideoListFragment.VideoListClickListener itemListClickListener) {
        // The tag lets the shared click listener find which Content was tapped.
        video_share.setTag(data);
        video_share.setOnClickListener(itemListClickListener);
        video_title.setText(data.getTitle());

        if (TextUtils.isEmpty(data.getSubtitle())) {
            video_intro.setVisibility(View.GONE);
        } else {
            video_intro.setVisibility(View.VISIBLE);
            video_intro.setText(data.getSubtitle());
        }
        video_time.setText(data.getDuration());
        // Concatenation gives setText a String, so a numeric count is not taken as a resource id.
        video_play.setText("" + data.getPlayCount());
        // Unlike VideoListViewHolder, no emptiness check comes before this load.
        GlideUtils.loaderImage(context, data.getImgUrlBig(), video_img);
    }

}
