/*
 * Binds a compact video row like VideoListViewHolder but without a like counter: title, optional
 * subtitle, duration, play count and a cover at a 4:3 ratio. Only the share view is tagged with
 * the Content and wired to the caller's listener.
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

public class VideoListViewHolder1 extends RecyclerView.ViewHolder {

    @ViewInject(R.id.video_title)
    TextView video_title;
    @ViewInject(R.id.video_intro)
    TextView video_intro;
    @ViewInject(R.id.video_time)
    TextView video_time;
    @ViewInject(R.id.video_img)
    ImageView video_img;
    @ViewInject(R.id.video_play)
    TextView video_play;
    @ViewInject(R.id.video_share)
    ImageView video_share;


    public VideoListViewHolder1(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
        // Sets a 4:3 width-to-height ratio on video_img, which the injection just above has
        // filled.
        ViewUtils.setViewRate(video_img, 4, 3);

    }

    /**
     * 设置内容
     */
    public void setContent(Content content, Context context, VideoListFragment.VideoListClickListener listener) {
        // The tag carries the row's Content so the shared listener knows which item was tapped.
        video_share.setTag(content);
        video_share.setOnClickListener(listener);
        video_title.setText(content.getTitle());

        // GONE removes the intro's space when there is no subtitle; the else branch restores it
        // for recycled rows.
        if (TextUtils.isEmpty(content.getSubtitle())) {
            video_intro.setVisibility(View.GONE);
        } else {
            video_intro.setVisibility(View.VISIBLE);
            video_intro.setText(content.getSubtitle());
        }

        video_time.setText(content.getDuration());
        video_play.setText(content.getPlayCount() + "");
        // Loads getImgUrlBig only when getImgUrl is non-empty.
        if (!TextUtils.isEmpty(content.getImgUrl())) {
            GlideUtils.loaderImage(context, content.getImgUrlBig(), video_img);
        }
    }

}
