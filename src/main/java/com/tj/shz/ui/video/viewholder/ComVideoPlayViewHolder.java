/*
 * Binds one Content item to a list row that either plays the video inline through the GSY player
 * or, in special mode, shows only a grayed, rounded cover image. The constructor picks the mode
 * and sizes views to a 16:9 shape. In player mode, onBind fills the text fields, configures the
 * holder's gsyVideoOptionBuilder and builds it into gsyVideoPlayer, then wires the play,
 * fullscreen, title and bottom-layout listeners. Playback starts from the play icon or the
 * mobile-network prompt, and both paths go through can4GPlay first. The sound icon follows the
 * mute state of the global GSYVideoManager instance.
 */
package com.tj.shz.ui.video.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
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

public class ComVideoPlayViewHolder extends RecyclerItemBaseHolder {
    /**
     * Used as the play tag for every player this class builds.
     */
    public final static String TAG = ComVideoPlayViewHolder.class.getSimpleName();

    @ViewInject(R.id.video_player)
    private SampleCoverVideo gsyVideoPlayer;
    @ViewInject(R.id.tv_title)
    private TextView title;
    @ViewInject(R.id.tv_source)
    private TextView tv_source;
    @ViewInject(R.id.tv_day)
    private TextView publish_time;
    @ViewInject(R.id.iv_photo)
    private RatioImageView iv_photo;

    @ViewInject(R.id.iv_play)
    private View iv_play;

    @ViewInject(R.id.tv_time)
    private TextView tv_duration;

    @ViewInject(R.id.ff_layout)
    private FrameLayout FFLayout;

    @ViewInject(R.id.rl_video)
    private RelativeLayout rlVideo;

    @ViewInject(R.id.rel_net_mobile_layout)
    private RelativeLayout relNetMobileLayout;

    private Context mContext;
    /**
     * Fixed when the holder is constructed, and onBind reads it to choose between the image-only
     * path and the player path, so a holder keeps its mode when it is recycled.
     */
    private boolean isSpecialFlag = false;

    /**
     * Created by the first constructor and by the non-special branch of the second; onBind uses it
     * only on the player path, where it is configured and built on every bind.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Player-mode constructor: it injects the views, makes FFLayout 16:9 and gives the
     * mobile-network prompt the height of a 16:9 frame as wide as the screen.
     */
    public ComVideoPlayViewHolder(View itemView, Context context, View.OnClickListener onClickListener) {
        super(itemView);
        this.mContext = context;
        x.view().inject(this, itemView);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        ViewUtils.setViewRate(FFLayout, 16, 9);

        RelativeLayout.LayoutParams camv = (RelativeLayout.LayoutParams) relNetMobileLayout.getLayoutParams();
        // Integer math: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 with the fraction
        // dropped, and multiplying before dividing keeps that precision.
        camv.height = DeviceInfoUtil.getScreenWidth(context) * 9 / 16;
        relNetMobileLayout.setLayoutParams(camv);
    }

    /**
     * Sets the visibility of the player and the cover image once, from isSpecialFlag; onBind never
     * changes either of them.
     */
    public ComVideoPlayViewHolder(View itemView, Context context, View.OnClickListener onClickListener, boolean isSpecialFlag) {
        super(itemView);
        this.mContext = context;
        this.isSpecialFlag = isSpecialFlag;
        x.view().inject(this, itemView);
        if (isSpecialFlag) {
            gsyVideoPlayer.setVisibility(View.GONE);
            iv_photo.setVisibility(View.VISIBLE);
        } else {
            iv_photo.setVisibility(View.GONE);
            gsyVideoPlayer.setVisibility(View.VISIBLE);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            // In this constructor rlVideo gets the 16:9 screen-width height, and its params must
            // be LinearLayout params or the cast throws.
            LinearLayout.LayoutParams camv = (LinearLayout.LayoutParams) rlVideo.getLayoutParams();
            camv.height = DeviceInfoUtil.getScreenWidth(context) * 9 / 16;
            rlVideo.setLayoutParams(camv);
        }
    }

    /**
     * Fills the row from content; position is handed to the player options so the built player
     * carries this item's adapter position.
     */
    public void onBind(final Content content, int position) {
        title.setText(content.getTitle());
        String duration = content.getDuration();
        // A missing duration hides the label with INVISIBLE, so the label keeps its space in the
        // layout.
        if (TextUtils.isEmpty(duration)) {
            tv_duration.setVisibility(View.INVISIBLE);
        } else {
            tv_duration.setText("" + duration);
            tv_duration.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content.getSource())) {
            tv_source.setText(content.getSource());
            tv_source.setVisibility(View.VISIBLE);
        } else {
            tv_source.setVisibility(View.GONE);
        }
        publish_time.setVisibility(View.VISIBLE);
        // Live rooms, votes and activities show their start time, and every other type shows its
        // publish time; both are trimmed by Utils.cutDate.
        if (content.getType() == Content.Type.LIVEROOM || content.getType() == Content.Type.VOTE || content.getType() == Content.Type.ACTIVITY) {
            publish_time.setText(Utils.cutDate(content.getStartTime()));
        } else {
            publish_time.setText(Utils.cutDate(content.getPublishTime()));
        }
        // Image-only mode loads the cover with corner radius 6 and applies the gray filter, and
        // none of the player setup below runs.
        if (isSpecialFlag) {
            String img = content.getImgUrl();
            GlideUtils.loaderHanldeRoundImage(mContext, img, iv_photo, 6);
            GrayUitls.setGray(iv_photo);
        } else {
            // Each bind makes the cover thumbnail layer visible again, together with the play icon
            // below.
            if (gsyVideoPlayer != null) {
                gsyVideoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
            }
            iv_play.setVisibility(View.VISIBLE);
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gsyVideoPlayer != null) {
                        // Stops here when can4GPlay showed the mobile-network prompt instead;
                        // nothing starts until the user answers it in onClickNetPlay.
                        if (!can4GPlay()) return;
                        gsyVideoPlayer.startPlayLogic();
                        tv_duration.setVisibility(View.GONE);
                        iv_play.setVisibility(View.GONE);
                    }
                }
            });

            String img = content.getImgUrl();
            gsyVideoPlayer.loadCoverImage(img);

            // This header map reaches the player through setMapHeadData in both builder branches.
            Map<String, String> header = new HashMap<>();
            header.put("ee", "33");

            // Stays empty when content has no PlayInfoBean, and the player is still built with
            // that empty URL.
            String videoUrl = "";
            PlayInfoBean playInfoBean = content.getPlayInfoBean();
            if (playInfoBean != null) {
                videoUrl = playInfoBean.getPlayUrl();
            }
            // Both branches apply the same options and callbacks to the same builder instance and
            // then build it into gsyVideoPlayer.
            if (content.isSet_playing()) {
                gsyVideoOptionBuilder.setIsTouchWiget(false).setUrl(videoUrl).setVideoTitle(content.getTitle())
                        .setCacheWithPlay(false).setNeedShowWifiTip(false).setRotateViewAuto(true).setLockLand(true).setPlayTag(TAG).setMapHeadData(header).setShowFullAnimation(true)
                        .setNeedLockFull(true).setPlayPosition(position).setEnlargeImageRes(R.mipmap.btn_fullscreen).setShrinkImageRes(R.mipmap.fuullscreen_exit).setAutoFullWithSize(true)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            // Once the media is prepared, the sound icon is refreshed so it
                            // matches the global mute state.
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                boolean isFullscreen = gsyVideoPlayer.isIfCurrentIsFullscreen();
                                showSoundBtn();
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                                showSoundBtn();
                            }

                            // objects[0] is cast to String and shown as the fullscreen player's
                            // title. A first argument that is not a String throws
                            // ClassCastException, and an empty array throws an index error.
                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {
                                super.onEnterFullscreen(url, objects);
                                showSoundBtn();
                                gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                            }
                        }).build(gsyVideoPlayer);
            } else {
                gsyVideoOptionBuilder.setIsTouchWiget(false).setUrl(videoUrl).setVideoTitle(content.getTitle())
                        .setNeedShowWifiTip(false).setCacheWithPlay(false).setRotateViewAuto(true).setLockLand(true).setPlayTag(TAG).setMapHeadData(header).setShowFullAnimation(true)
                        .setNeedLockFull(true).setPlayPosition(position).setEnlargeImageRes(R.mipmap.btn_fullscreen).setShrinkImageRes(R.mipmap.fuullscreen_exit).setAutoFullWithSize(true)
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                                boolean isFullscreen = gsyVideoPlayer.isIfCurrentIsFullscreen();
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
                        }).build(gsyVideoPlayer);
            }

            // Hides the library's own start button, title and back button, so playback in the row
            // starts only from iv_play.
            gsyVideoPlayer.getStartButton().setVisibility(View.GONE);
            gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            // Routes the fullscreen button through resolveFullBtn.
            gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resolveFullBtn(gsyVideoPlayer);
                }
            });
            gsyVideoPlayer.getCurrentPlayer();


            // Tapping the title opens the item through OpenHandler instead of playing it.
            View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenHandler.openContent(mContext, content);
                }
            };
            title.setOnClickListener(listener2);
            gsyVideoPlayer.setmBottomLayoutShowListener(new SampleCoverVideo.BottomLayoutShowListener() {
                @Override
                public void bottomLayout(View view, boolean status) {
                    // When status is true, the duration and play icon are hidden with INVISIBLE
                    // and keep their space; when false, they are removed with GONE. In both cases
                    // they stay hidden until the next bind sets them again.
                    if (status) {
                        tv_duration.setVisibility(View.INVISIBLE);
                        iv_play.setVisibility(View.INVISIBLE);
                    } else {
                        tv_duration.setVisibility(View.GONE);
                        iv_play.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Called from the prepare and fullscreen callbacks; it shows the no-sound image while
     * GSYVideoManager reports muting and the voice image otherwise.
     */
    private void showSoundBtn() {
        if (GSYVideoManager.instance().isNeedMute()) {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.video_play_no_sound);
        } else {
            gsyVideoPlayer.getSoundBtn().setImageResource(R.drawable.live_blue_btn_voicce);
        }
    }

    /**
     * Opens the player as a window-level fullscreen view, passing true for both bar flags.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }

    /**
     * Decides whether playback may start and, as a side effect, shows or hides the mobile-data
     * prompt. With the stored permission granted it always returns true. Without it, a MOBILE
     * network shows the prompt and returns false, and any other network type hides the prompt and
     * returns true.
     */
    public boolean can4GPlay() {
        boolean isAllow4GPlay = ConfigKeep.isAllow4GPlay(false);
        NetworkType networkType = NetUtils.getNetworkType(mContext);
        if (isAllow4GPlay) { //允许4G播放
            relNetMobileLayout.setVisibility(View.GONE);
            return true;
        } else {
            if (networkType == NetworkType.MOBILE) {
                relNetMobileLayout.setVisibility(View.VISIBLE);
                return false;
            } else {
                relNetMobileLayout.setVisibility(View.GONE);
                return true;
            }
        }
    }

    /**
     * xUtils binds this method to clicks on the two prompt buttons during inject. Either button
     * hides the prompt. Cancel stores the permission as false, and play stores it as true and then
     * follows the same start path as the play icon.
     */
    @Event(value = {R.id.tv_play_net, R.id.tv_canle_net})
    private void onClickNetPlay(View v) {
        relNetMobileLayout.setVisibility(View.GONE);
        if (v.getId() == R.id.tv_canle_net) {
            ConfigKeep.setAllow4GPlay(false);
        } else if (v.getId() == R.id.tv_play_net) {
            ConfigKeep.setAllow4GPlay(true);
            if (gsyVideoPlayer != null) {
                // Checks can4GPlay again before starting, as the play icon does, which also sets
                // the prompt's visibility once more.
                if (!can4GPlay()) return;
                gsyVideoPlayer.startPlayLogic();
                tv_duration.setVisibility(View.GONE);
                iv_play.setVisibility(View.GONE);
            }
        }
    }
}
