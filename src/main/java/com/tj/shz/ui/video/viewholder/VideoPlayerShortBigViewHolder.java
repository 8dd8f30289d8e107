/*
 * Binds one feed item to an inline GSY video row, where title, source, date, duration and a cover
 * image sit over a SampleCoverVideo that stays idle until the play icon is tapped. Each onBind
 * reconfigures the holder's GSYVideoOptionBuilder with the item's play URL and applies it to the
 * player. It then hides the player's own start, title and back controls so the holder's overlay
 * drives playback. Before starting, can4GPlay checks the saved mobile-data permission and the
 * network type, and on mobile data shows a prompt instead; the prompt's buttons, handled by
 * onClickNetPlay, store the choice and may start playback. Player callbacks keep the sound icon in
 * step with the global mute state.
 */
package com.tj.shz.ui.video.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.colorfulbar.DeviceInfoUtil;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.video.bean.PlayInfoBean;
import com.tj.shz.utils.NetUtils;
import com.tj.shz.utils.NetworkType;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.videoview.SampleCoverVideo;
import com.tj.shz.view.RatioImageView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VideoPlayerShortBigViewHolder extends RecyclerItemBaseHolder {
    public static final String TAG = VideoPlayerShortBigViewHolder.class.getSimpleName();
    @ViewInject(R.id.video_player)
    private SampleCoverVideo gsyVideoPlayer;
    @ViewInject(R.id.tv_title)//标题
    private TextView title;
    @ViewInject(R.id.tv_day)//发布时间
    private TextView publish_time;

    @ViewInject(R.id.iv_photo)//背景图片
    private RatioImageView iv_photo;
    @ViewInject(R.id.tv_time)
    private TextView tv_duration;
    @ViewInject(R.id.tv_source)
    private TextView tv_source;


    @ViewInject(R.id.iv_play)
    private View iv_play;
    @ViewInject(R.id.ff_layout)
    private FrameLayout FFLayout;

    /**
     * Used for the screen width, the network check, full-screen windows and opening the item.
     */
    private Context mContext;
    /**
     * Created once in the constructor and reconfigured on every bind before build applies it to
     * gsyVideoPlayer.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Shown by can4GPlay when playback would use mobile data; its cancel and play buttons are
     * handled by onClickNetPlay.
     */
    @ViewInject(R.id.rel_net_mobile_layout)//4g提示布局
    private RelativeLayout relNetMobileLayout;//4g流量播放相关视图


    public VideoPlayerShortBigViewHolder(View itemView, Context mContext, View.OnClickListener onClicktListener) {
        super(itemView);
        this.mContext = mContext;
        // Fills the @ViewInject fields and registers the @Event handler; every view field is null
        // until this runs, and the lines below already need FFLayout and relNetMobileLayout.
        x.view().inject(this, itemView);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        ViewUtils.setViewRate(FFLayout, 16, 9);
        // Sizes the mobile-data prompt to the same 16:9 box as the player frame, from the screen
        // width: a 1080 px screen gives 1080 * 9 / 16 = 607, integer division dropping the .5. The
        // cast requires the prompt's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relNetMobileLayout.getLayoutParams();
        int screenWidth = DeviceInfoUtil.getScreenWidth(mContext);
        int height = screenWidth * 9 / 16;
        params.height = height;
        relNetMobileLayout.setLayoutParams(params);

    }

    @Override
    public void onBind(final Content content, final int position) {
        // RecyclerView reuses holders, so the cover layout is made visible again on each bind
        // after an earlier item's playback may have hidden it.
        if (gsyVideoPlayer != null) {
            gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        }
        title.setText(content.getTitle());
        String duration = content.getDuration();
        // A null or empty duration hides the label as INVISIBLE, which keeps its space so the row
        // does not shift.
        if (TextUtils.isEmpty(duration)) {
            tv_duration.setVisibility(View.INVISIBLE);
        } else {
            tv_duration.setText(duration + "");
            tv_duration.setVisibility(View.VISIBLE);
        }

        iv_play.setVisibility(View.VISIBLE);
        // The overlay icon is the only start path in the inline view because the stock start
        // button is hidden below; the mobile-data check can stop it and show the prompt instead.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gsyVideoPlayer != null) {
                    if (!can4GPlay()) {
                        return;
                    }
                    gsyVideoPlayer.startPlayLogic();
                    tv_duration.setVisibility(View.GONE);
                    iv_play.setVisibility(View.GONE);
                }
            }
        });


        if (!TextUtils.isEmpty(content.getSource())) {
            tv_source.setText(content.getSource());
            tv_source.setVisibility(View.VISIBLE);
        } else {
            tv_source.setVisibility(View.GONE);
        }

        publish_time.setVisibility(View.VISIBLE);
        // Live rooms, votes and activities show their start time; every other type shows its
        // publish time, both trimmed by Utils.cutDate.
        if (content.getType() == Content.Type.LIVEROOM || content.getType() == Content.Type.VOTE || content.getType() == Content.Type.ACTIVITY) {
            publish_time.setText(Utils.cutDate(content.getStartTime()));
        } else {
            publish_time.setText(Utils.cutDate(content.getPublishTime()));
        }

        final String imgUrl = content.getImgUrl();
        gsyVideoPlayer.loadCoverImage(imgUrl);
        // Extra HTTP headers that setMapHeadData passes along with the stream request.
        Map<String, String> header = new HashMap<>();
        header.put("ee", "33");

        // Without a PlayInfoBean the URL stays empty, so the player is built with no source.
        PlayInfoBean playInfoBean = content.getPlayInfoBean();
        String url = "";
        if (playInfoBean != null) {
            url = playInfoBean.getPlayUrl();
        }
        if (content.isSet_playing()) {
            gsyVideoOptionBuilder.setIsTouchWiget(false)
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
                            // returned by getCurrentPlayer, since the inline title view is hidden.
                            gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })

            ;


            // build copies the collected options onto gsyVideoPlayer; nothing plays until
            // startPlayLogic runs.
            gsyVideoOptionBuilder.build(gsyVideoPlayer);

        } else {
            gsyVideoOptionBuilder.setIsTouchWiget(false)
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
                            gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })

            ;


            gsyVideoOptionBuilder.build(gsyVideoPlayer);
        }


        // The holder's own iv_play overlay stands in for the stock start button, and the inline
        // view shows neither title nor back button.
        gsyVideoPlayer.getStartButton().setVisibility(View.GONE);
        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

        // Replaces the default full-screen handling so the button goes straight to resolveFullBtn.
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(gsyVideoPlayer);
            }
        });


        gsyVideoPlayer.getCurrentPlayer();
        // Tapping the title opens the item through OpenHandler, using the content captured at this
        // bind.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenHandler.openContent(mContext, content);
            }
        };
        title.setOnClickListener(onClickListener);


        // When the player's bottom bar changes, the duration label and play icon leave the screen
        // either way: INVISIBLE keeps their space when hide is true, GONE releases it otherwise.
        gsyVideoPlayer.setmBottomLayoutShowListener(new SampleCoverVideo.BottomLayoutShowListener() {
            @Override
            public void bottomLayout(View v, boolean hide) {
                if (hide) {
                    tv_duration.setVisibility(View.INVISIBLE);
                    iv_play.setVisibility(View.INVISIBLE);
                } else {
                    tv_duration.setVisibility(View.GONE);
                    iv_play.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * Reads the mute flag from the GSYVideoManager singleton, shared by all players, and picks the
     * matching icon for this holder's sound button.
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
     * With GSY's startWindowFullscreen the two true flags ask it to hide the action bar and the
     * status bar.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        //直接横屏
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }


    /**
     * Returns whether playback may start now, showing or hiding the prompt to match. A saved
     * permission wins on any network; otherwise only NetworkType.MOBILE blocks. Example:
     * permission false on mobile data returns false and shows the prompt, while permission false
     * on Wi-Fi returns true.
     */
    public boolean can4GPlay() {
        boolean allow4GPlay = ConfigKeep.isAllow4GPlay(false);
        NetworkType networkType = NetUtils.getNetworkType(mContext);
        if (allow4GPlay) {
            relNetMobileLayout.setVisibility(View.GONE);
            return true;
        }
        if (networkType == NetworkType.MOBILE) {
            relNetMobileLayout.setVisibility(View.VISIBLE);
            return false;
        }
        relNetMobileLayout.setVisibility(View.GONE);
        return true;

    }


    /**
     * Both buttons hide the prompt first. Cancel stores false and stops; play stores true, then
     * runs the same start sequence as the play icon, with can4GPlay checked once more.
     */
    @Event(value = {R.id.tv_canle_net, R.id.tv_play_net})
    private void onClickNetPlay(View view) {
        relNetMobileLayout.setVisibility(View.GONE);
        if (view.getId() == R.id.tv_canle_net) {
            ConfigKeep.setAllow4GPlay(false);
            return;
        }
        if (view.getId() == R.id.tv_play_net) {
            ConfigKeep.setAllow4GPlay(true);
            //play
            if (gsyVideoPlayer != null) {
                if (!can4GPlay()) {
                    return;
                }
                gsyVideoPlayer.startPlayLogic();
                tv_duration.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
            }

            return;
        }

    }


}
