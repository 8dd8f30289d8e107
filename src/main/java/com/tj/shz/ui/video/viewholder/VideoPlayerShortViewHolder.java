/*
 * Binds a feed item to a video row that has no player: title, duration, source, date and a rounded
 * cover image loaded through GlideUtils. Two onBind forms fill the same views. The
 * RecyclerItemBaseHolder override also passes the cover to GrayUitls.setGray before loading, while
 * the single-argument form does not.
 */
package com.tj.shz.ui.video.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoPlayerShortViewHolder extends RecyclerItemBaseHolder {
    public static final String TAG = VideoPlayerShortViewHolder.class.getSimpleName();



    @ViewInject(R.id.tv_title)//标题
    private TextView title;
    @ViewInject(R.id.tv_source)//来源
    private TextView tv_source;
    @ViewInject(R.id.tv_day)//发布时间
    private TextView publish_time;
    @ViewInject(R.id.tv_time)//时长
    private TextView tv_duration;
    @ViewInject(R.id.iv_photo)//背景图片
    private RatioImageView iv_photo;

    ImageView imageView;
    private Context mContext;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Only injects the views; every view field stays null until x.view().inject runs, and all
     * content is set in onBind.
     */
    public VideoPlayerShortViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        x.view().inject(this, itemView);

    }

    @Override
    public void onBind(Content content, int position) {
        title.setText(content.getTitle() + "");

        String duration = content.getDuration();
        // A null or empty duration hides the label as INVISIBLE, keeping its space so the row
        // layout stays put.
        if (TextUtils.isEmpty(duration)) {
            tv_duration.setVisibility(View.INVISIBLE);
        } else {
            tv_duration.setText(duration + "");
            tv_duration.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content.getSource())) {
            tv_source.setText(content.getSource());
            tv_source.setVisibility(View.VISIBLE);
        } else {
            tv_source.setVisibility(View.GONE);
        }

        publish_time.setVisibility(View.VISIBLE);
        // Live rooms, votes and activities show their start time; all other types show their
        // publish time.
        if (content.getType() == Content.Type.LIVEROOM || content.getType() == Content.Type.VOTE || content.getType() == Content.Type.ACTIVITY) {
            publish_time.setText(Utils.cutDate(content.getStartTime()));
        } else {
            publish_time.setText(Utils.cutDate(content.getPublishTime()));
        }
        final String imgUrl = content.getImgUrl();
        // GrayUitls.setGray is applied to the view before the image is loaded into it; the 6
        // passed to the loader is its rounding value.
        GrayUitls.setGray(iv_photo);
        GlideUtils.loaderHanldeRoundImage(mContext, imgUrl, iv_photo, 6);
    }

    /**
     * Opens full screen with GSY's two flags asking it to hide the action bar and the status bar.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        //直接横屏
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }

    /**
     * Same binding as onBind(Content, int), without the position and without the GrayUitls.setGray
     * call on the cover.
     */
    public void onBind(Content content) {
        title.setText(content.getTitle() + "");

        String duration = content.getDuration();
        if (TextUtils.isEmpty(duration)) {
            tv_duration.setVisibility(View.INVISIBLE);
        } else {
            tv_duration.setText(duration + "");
            tv_duration.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content.getSource())) {
            tv_source.setText(content.getSource());
            tv_source.setVisibility(View.VISIBLE);
        } else {
            tv_source.setVisibility(View.GONE);
        }

        publish_time.setVisibility(View.VISIBLE);
        if (content.getType() == Content.Type.LIVEROOM || content.getType() == Content.Type.VOTE || content.getType() == Content.Type.ACTIVITY) {
            publish_time.setText(Utils.cutDate(content.getStartTime()));
        } else {
            publish_time.setText(Utils.cutDate(content.getPublishTime()));
        }

        String imgUrl = content.getImgUrl();
        GlideUtils.loaderHanldeRoundImage(mContext, imgUrl, iv_photo, 6);
    }

}
