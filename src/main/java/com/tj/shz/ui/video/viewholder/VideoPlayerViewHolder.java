/*
 * Binds a feed item to a row with an inline GSY player plus share and comment counters. A cover
 * ImageView created once per holder is reloaded through Glide on every bind and handed to the
 * player as its thumbnail, along with the item's play URL and full-screen options. Share and
 * comment taps go to a listener supplied by the caller, and the share view carries the item as its
 * tag. Taps on the title and the cover open the item through OpenHandler. Player callbacks keep
 * the sound icon in step with the global mute flag, and the duration label follows the player's
 * bottom bar.
 */
package com.tj.shz.ui.video.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.video.bean.PlayInfoBean;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.videoview.SampleCoverVideo;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoPlayerViewHolder extends RecyclerItemBaseHolder {
    public static final String TAG = VideoPlayerViewHolder.class.getSimpleName();
    @ViewInject(R.id.video_player)
    SampleCoverVideo gsyVideoPlayer;
    @ViewInject(R.id.tv_title)//标题
    private TextView title;
    @ViewInject(R.id.tv_duration)//时长
    private TextView durationTV;
    @ViewInject(R.id.tv_share)//分享
    private TextView share;
    @ViewInject(R.id.tv_comment)//评论
    private TextView commentAcountTV;
    /**
     * Injected from the same id as durationTV, so both fields refer to one view.
     */
    @ViewInject(R.id.tv_duration)
    private TextView tv_duration;
    @ViewInject(R.id.ff_layout)
    private FrameLayout FFLayout;

    /**
     * Built in code rather than injected; the same instance serves as the player cover for every
     * item this holder shows.
     */
    ImageView imageView;
    private Context mContext;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public VideoPlayerViewHolder(View itemView, Context mContext, View.OnClickListener onClickListener) {
        super(itemView);
        this.mContext = mContext;
        x.view().inject(this, itemView);
        imageView = new ImageView(mContext);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        ViewUtils.setViewRate(FFLayout, 16, 9);

        // A null listener leaves share and comment taps unhandled.
        if (onClickListener != null) {
            share.setOnClickListener(onClickListener);
            commentAcountTV.setOnClickListener(onClickListener);
        }

    }

    @Override
    public void onBind(final Content content, int position) {
        title.setText(content.getTitle() + "");
        // Tagging the share view with the item lets the shared listener tell which row was tapped.
        share.setTag(content);
        int commemtCount = content.getCommentCount();
        String duration = content.getDuration();
        if (TextUtils.isEmpty(duration)) {
            durationTV.setVisibility(View.INVISIBLE);
        } else {
            durationTV.setText(duration + "");
            durationTV.setVisibility(View.VISIBLE);
        }
        ViewUtils.commentAcountShow(commemtCount, commentAcountTV);

        final String imgUrl = content.getImgUrl();

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Center-crop with a placeholder while loading and no animation, so a recycled cover
        // switches at once.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.common_default_bg)
                .dontAnimate()
                .priority(Priority.NORMAL);
        Glide.with(mContext).load(imgUrl).apply(options).into(imageView);

        // Android throws when a view that already has a parent is added again, so the cover is
        // detached from where the previous bind put it before setThumbImageView hands it to the
        // player.
        if (imageView.getParent() != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }

        PlayInfoBean playInfoBean = content.getPlayInfoBean();
        String url = "";
        // Without a PlayInfoBean the URL stays empty and the player gets no source.
        if (playInfoBean != null){
            url = playInfoBean.getPlayUrl();
        }

        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(url)
                .setVideoTitle(content.getTitle())
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setMapHeadData(header)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setNeedShowWifiTip(true)
                .setPlayPosition(position)
                .setEnlargeImageRes(R.mipmap.btn_fullscreen)
                .setShrinkImageRes(R.mipmap.fuullscreen_exit)
                .setAutoFullWithSize(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        gsyVideoPlayer.isIfCurrentIsFullscreen();
                        showSoundBtn();
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        showSoundBtn();
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        showSoundBtn();
                        // objects[0] is cast to String and shown as the title of the player
                        // returned by getCurrentPlayer.
                        gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String)objects[0]);
                    }
                })

        ;


        // build copies the collected options, cover included, onto gsyVideoPlayer.
        gsyVideoOptionBuilder.build(gsyVideoPlayer);


        // Unlike the short big row, this inline player keeps its own start button visible and
        // hides only title and back.
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });


        // Both the current player's thumbnail layout and the title open the item with the content
        // captured at this bind.
        GSYBaseVideoPlayer currentPlayer = gsyVideoPlayer.getCurrentPlayer();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenHandler.openContent(mContext, content);
            }
        };
        currentPlayer.getThumbImageViewLayout().setOnClickListener(onClickListener);
        title.setOnClickListener(onClickListener);


        // Hides the duration label, keeping its space, while the bottom bar reports hide, and
        // shows it again otherwise.
        gsyVideoPlayer.setmBottomLayoutShowListener(new SampleCoverVideo.BottomLayoutShowListener() {
            @Override
            public void bottomLayout(View v, boolean hide) {
                if (hide) {
                    tv_duration.setVisibility(View.INVISIBLE);
                } else {
                    tv_duration.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Picks this holder's sound icon from the mute flag of the GSYVideoManager singleton, which
     * all players share.
     */
    private void showSoundBtn() {
        //是否静音
        boolean needMute = GSYVideoManager.instance().isNeedMute();
        if (needMute) {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.video_play_no_sound);
        } else {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.live_blue_btn_voicce);
        }
    }

    /**
     * Goes straight to a full-screen window, with GSY's two flags asking it to hide the action bar
     * and the status bar.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        //直接横屏
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }
}
