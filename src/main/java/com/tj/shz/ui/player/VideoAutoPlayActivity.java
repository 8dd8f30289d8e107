/*
 * Plays a single video full-screen in a VodVideoPlayer that is built in code and placed in the
 * layout's container. Setup runs in a fixed order. First the status bar is styled and the player
 * is created and attached. Then the intent supplies the title, the play address taken from its
 * data URI, and the video size that picks the orientation. A model built from these values starts
 * playback at once when its path is non-empty. Every later player access goes through
 * getCurVodPlay, so calls reach the full-window player when one exists. Pausing the activity
 * pauses a playing video, and destroying it releases all videos held by GSYVideoManager.
 */
package com.tj.shz.ui.player;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.tjplayer.video.vod.noraml.VodVideoModel;
import com.tj.tjplayer.video.vod.noraml.VodVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

public class VideoAutoPlayActivity extends BaseActivityByDust {

    @ViewInject(R.id.view_top)
    private View viewTop;
    @ViewInject(R.id.video_player_container)
    private RelativeLayout rlVideoContainer;
    public static final String EXTRA_URI = "uri";    // 视频地址
    public static final String EXTRA_TITLE = "title";// 标题
    public static final String EXTRA_VIDEO_WIDTH = "video_width"; // 视频宽
    public static final String EXTRA_VIDEO_HEIGHT = "video_height";// 视频高
    private String playUrl;
    private VodVideoPlayer vodVideoPlayer;
    /**
     * Set in onPause to whether the video was in its playing state when the activity paused.
     */
    private boolean autoPlay = false;
    @Override
    protected int getLayout() {
        return R.layout.activity_video_player;
    }
    @Override
    protected void initEventAndData() {
        ImmersionBar.with(this).statusBarView(viewTop).statusBarDarkFont(false).init();
        // The player must exist before the model is applied below, because initVodPlayerModel
        // works on it through getCurVodPlay.
        initVodPlayer();
        // Any exception while reading the intent or starting playback is printed and swallowed,
        // which leaves the player attached but possibly not configured.
        try {
            String playTitle = getIntent().getStringExtra(EXTRA_TITLE);
            // The address is read from the intent's data URI rather than from an extra.
            playUrl = getIntent().getDataString();
            setScreenLand(getIntent().getIntExtra(EXTRA_VIDEO_WIDTH, 0),
                    getIntent().getIntExtra(EXTRA_VIDEO_HEIGHT, 0));
            initVodPlayerModel(new VodVideoModel(playTitle, playUrl, " ", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置屏幕是否横屏
     */
    private void setScreenLand(int width, int height) {
        // A 720 by 1280 video gives portrait, and 1920 by 1080 gives landscape. Equal sizes,
        // including the 0 by 0 that missing extras produce, also give landscape.
        if (width < height)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    //设置播放器
    private void initVodPlayer() {
        // A new player is built on each call, and the container is emptied first so only this
        // player is shown. If the layout has no container, the player is created but never
        // attached.
        vodVideoPlayer = new VodVideoPlayer(context);
        if (rlVideoContainer != null) {
            rlVideoContainer.removeAllViews();
            rlVideoContainer.addView(vodVideoPlayer);
        }
    }
    //初始化数据
    private void initVodPlayerModel(VodVideoModel vodVideoModel) {
        if (vodVideoModel != null) {

            // A fresh centre-cropped ImageView is given to the player as its thumbnail; nothing is
            // loaded into it here.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            getCurVodPlay().setThumbImageView(imageView);
            // Playback is set up and started only for a non-empty path, but the listeners and
            // visibility changes below are applied either way.
            if (!TextUtils.isEmpty(vodVideoModel.getPath())) {
                getCurVodPlay().setUp(vodVideoModel);
                getCurVodPlay().startPlayLogic();
            }
            getCurVodPlay().centerStartListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Tapping the centre start control calls startPlayLogic on whichever
                        // player is current at the moment of the tap.
                        getCurVodPlay().startPlayLogic();
                }
            });
            getCurVodPlay().getShareView().setVisibility(View.GONE);
            getCurVodPlay().setShowFullAnimation(false);
            getCurVodPlay().setLockLand(true);
            getCurVodPlay().getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity is finished first and the player is released after that;
                    // onDestroy then also releases all videos through the manager.
                    VideoAutoPlayActivity.this.finish();
                    if (getCurVodPlay() != null) {
                        getCurVodPlay().release();
                    }
                }
            });
            getCurVodPlay().getFullscreenButton().setVisibility(View.GONE);
        }
    }

    private VodVideoPlayer getCurVodPlay() {
        // Returns the full-window player when the embedded one has created one, otherwise the
        // embedded player, which is null until initVodPlayer runs.
        if (vodVideoPlayer != null && vodVideoPlayer.getFullWindowPlayer() != null) {
            return (VodVideoPlayer) vodVideoPlayer.getFullWindowPlayer();
        }
        return vodVideoPlayer;
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        // Only a video in its playing state is paused, and autoPlay records which of the two cases
        // applied.
        if (getCurVodPlay() != null && getCurVodPlay().isInPlayingState()) {
            autoPlay = true;
            getCurVodPlay().onVideoPause();
        } else {
            autoPlay = false;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by GSYVideoManager, including one the back button did not
        // already release.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }
}
