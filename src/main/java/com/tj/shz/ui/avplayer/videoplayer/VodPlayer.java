/*
 * Plays on-demand video on top of StandardGSYVideoPlayer with its own layout and start-button
 * icons. It has no function bar, share button or custom time display. setUp takes its URL and
 * title from a VideoModel and lets the caller choose whether to cache while playing.
 */
package com.tj.shz.ui.avplayer.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.ui.avplayer.model.VideoModel;

/**
 * Description:点播播放器
 */

public class VodPlayer extends StandardGSYVideoPlayer {




    /**
     * Set from mStartButton inside updateStartImage, so it is null until that method has run once.
     */
    private ImageView startView;

    public VodPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VodPlayer(Context context) {
        super(context);
    }

    public VodPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_vod;
    }

    @Override
    protected void updateStartImage() {
        // The pause icon appears only while playing; error and all other states fall through to
        // the play icon.
        if (mStartButton instanceof ImageView) {
            startView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                ((ImageView) mStartButton).setImageResource(R.mipmap.player_pause);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                ((ImageView) mStartButton).setImageResource(R.mipmap.player_play);
            } else {
                ((ImageView) mStartButton).setImageResource(R.mipmap.player_play);
            }
        }
    }

    /**
     * 更改播放器的ui为准备时的布局
     */
    @Override
    protected void changeUiToPreparingShow() {
        // Uses the base complete-clear layout as the starting point for preparing, then shows the
        // start button and hides the bottom controls.
        super.changeUiToCompleteClear();
            setViewShowState(startView, VISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // Guards against buffering that starts before updateStartImage has cached the button;
        // buffering always shows the play icon.
        if(startView != null){
            setViewShowState(startView, VISIBLE);
            startView.setImageResource(R.mipmap.player_play);
        }
    }

    private void initView() {

    }

    /**
     * cacheWithPlay is passed straight to the base setUp along with the model's URL and title.
     */
    public boolean setUp(VideoModel model, boolean cacheWithPlay) {
        return setUp(model.getUrl(), cacheWithPlay, model.getTitle());
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }
    @Override
    public int getShrinkImageRes() {
        return R.mipmap.player_fullscreen;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.player_fullscreen;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the base class built the fullscreen copy as a VodPlayer.
        return (VodPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
    }

}
