/*
 * Plays a single video that arrives through the launch intent, using a VodPlayer view backed by
 * GSYVideoManager. launchActivity packs the VideoModel into a Serializable extra, initView reads
 * it back, and init sets up the player: an optional cover image, a visible title and back button,
 * and fullscreen opened only by a button click through OrientationUtils, before it starts
 * playback. The pause and resume callbacks forward to the player, and both onDestroy and a final
 * back press release all videos. orientationUtils is created only inside init, so it stays null
 * when no model was passed.
 */
package com.tj.shz.ui.colorfulbar.videoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tj.shz.R;
import com.tj.shz.ui.avplayer.model.VideoModel;
import com.tj.shz.ui.avplayer.videoplayer.VodPlayer;
import com.tj.shz.ui.colorfulbar.BaseActivity;
import com.tj.shz.utils.GlideUtils;

public class ColorfulBarVideoPlayer extends BaseActivity {

    private VodPlayer mVodPlayer;
    OrientationUtils orientationUtils;

    private VideoModel videoModelExtra;
    /**
     * The same key is written by launchActivity and read by initView, so the two must stay in
     * step.
     */
    private static final String EXTRA_VIDEO_MODEL = "extra_video_model";

    /**
     * VideoModel must be Serializable for putSerializable to accept it, and the receiving activity
     * casts the extra back to VideoModel.
     */
    public static final void launchActivity(Activity activity, VideoModel videoModel){
        Intent intent = new Intent(activity, ColorfulBarVideoPlayer.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_VIDEO_MODEL, videoModel);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_colorful_bar_video_player;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initView() {
        mVodPlayer = findViewById(R.id.vod_player);

        // A missing extra gives null here, and init then skips all player setup.
        videoModelExtra = (VideoModel) getIntent().getSerializableExtra(EXTRA_VIDEO_MODEL);
        init();
    }

    @Override
    protected void addListener() {

    }

    private void init(){
        // This early return leaves the player without a source and leaves orientationUtils null,
        // which is why later callbacks check it for null.
        if (videoModelExtra == null) {
            return;
        }
        mVodPlayer.setUp(videoModelExtra, true);
        String imageUrl = videoModelExtra.getImageUrl();
        // The cover view is built only for a non-empty URL. With a null or empty URL the player
        // keeps whatever thumbnail it already has.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.loaderImage(context, imageUrl, imageView);
            mVodPlayer.setThumbImageView(imageView);
        }

        mVodPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        mVodPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, mVodPlayer);
        //不自动旋转
        orientationUtils.setEnable(false);

        //设置全屏按键点击事件,点击进入全屏的功能
        mVodPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            // Automatic rotation is switched off with setEnable(false), so this click is the only
            // place where orientationUtils rotates the screen before the fullscreen window opens.
            @Override
            public void onClick(View v) {
                if (orientationUtils.getIsLand() != 1) {
                    orientationUtils.resolveByClick();
                }
                mVodPlayer.startWindowFullscreen(ColorfulBarVideoPlayer.this, true, true);
            }
        });

        mVodPlayer.setShowFullAnimation(false);
        mVodPlayer.setIsTouchWiget(true);
        mVodPlayer.setAutoFullWithSize(true);

        mVodPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Playback starts last, after the thumbnail, the listeners and the fullscreen flags are in
        // place.
        mVodPlayer.startPlayLogic();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mVodPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVodPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        // This null check covers the case where init returned early and never created
        // orientationUtils.
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null && orientationUtils.getScreenType() == 0) {
            // The simulated fullscreen-button click consumes this back press, so the activity
            // stays open.
            mVodPlayer.getFullscreenButton().performClick();
            return;
        }
        // The callback is cleared first, so releasing the players reports nothing back through it
        // while the activity closes.
        mVodPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }
}
