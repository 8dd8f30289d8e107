/*
 * Plays a live stream on top of StandardGSYVideoPlayer, using its own layout, start-button icons
 * and a top function bar held in rlFunction. Each UI-state override first runs the base behavior.
 * Every "Show" state then makes the bar visible, and every "Clear" state, plus hideAllWidget,
 * makes it invisible. The time display shows only elapsed time, and a swipe in fullscreen is never
 * treated as a position change. Taps on the share icon go to an OnClickPlayerListener. That
 * listener is copied to the separate player instance that startWindowFullscreen creates, and the
 * back view is shown on entering fullscreen and hidden again on return.
 */
package com.tj.shz.ui.avplayer.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.ui.avplayer.model.VideoModel;
import com.tj.shz.utils.TimeUtils;

/**
 * Description:直播播放器
 */

public class LivePlayer extends StandardGSYVideoPlayer {

    /**
     * Set before or after init; the share click handler reads the field at click time, so a later
     * assignment still takes effect.
     */
    public  void setOnClickPlayerListener(OnClickPlayerListener mOnClickPlayerListener) {
        this.mOnClickPlayerListener = mOnClickPlayerListener;
    }

    /**
     * Receives share taps; while null, taps on the share icon do nothing.
     */
    private OnClickPlayerListener mOnClickPlayerListener;

    /**
     * startWindowFullscreen uses this to see whether the fullscreen instance already has its own
     * listener.
     */
    public OnClickPlayerListener getmOnClickPlayerListener() {
        return mOnClickPlayerListener;
    }



    /**
     * Top function bar whose visibility follows the base class's show and clear UI states.
     */
    private RelativeLayout rlFunction;
    private ImageView back;
    private ImageView ivShare;
    /**
     * Cached copy of mStartButton, set only inside updateStartImage, so it stays null until that
     * method first runs.
     */
    private ImageView startView;

    public LivePlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LivePlayer(Context context) {
        super(context);
    }

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * initView must run after super.init, because its findViewById calls look up views from the
     * layout that getLayoutId names.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_live;
    }

    @Override
    protected void updateStartImage() {
        // Only the playing state gets the pause icon; error and every other state show the play
        // icon.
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
        // Starts from the base complete-clear layout rather than the base preparing layout, then
        // shows the start button and function bar while keeping the bottom bar hidden.
        super.changeUiToCompleteClear();
        setViewShowState(startView, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(rlFunction, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        // The null check covers buffering that begins before updateStartImage has cached the
        // button; buffering always shows the play icon.
        if (startView != null) {
            setViewShowState(startView, VISIBLE);
            startView.setImageResource(R.mipmap.player_play);
        }
        setViewShowState(rlFunction, VISIBLE);
    }

    private void initView() {
        ivAudioBg = (ImageView) findViewById(R.id.iv_audio_bg);
        back = (ImageView) findViewById(R.id.back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        rlFunction = (RelativeLayout) findViewById(R.id.rl_function);
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickPlayerListener!=null){
                    mOnClickPlayerListener.onClickSharePlayerListener();
                }
            }
        });
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        // Runs when leaving fullscreen, so the back view only appears while fullscreen.
        back.setVisibility(GONE);
    }

    private ImageView ivAudioBg;

    /**
     * 只显示当前播放时间
     */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        // Progress, secondary progress and total time are ignored. A currentTime of 0 or less
        // leaves the previous text, so a stream starting at 0 shows nothing new until the first
        // positive time.
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(TimeUtils.stringForTime(currentTime));
        }
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // Clearing mChangePosition after the base logic means a horizontal swipe never turns into
        // a seek on a live stream.
        mChangePosition = false;
    }

    /**
     * Live playback never caches while playing, so cacheWithPlay is fixed at false.
     */
    public boolean setUp(VideoModel model) {
        return setUp(model.getUrl(), false, model.getTitle());
    }

    /**
     * 显示
     */
    public void setAudioBgVisiable() {
        if (ivAudioBg != null)
            ivAudioBg.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏
     */
    public void setAudioBgGone() {
        if (ivAudioBg != null) {
            ivAudioBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        super.onClickUiToggle(e);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(rlFunction, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(rlFunction, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(rlFunction, VISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(rlFunction, INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(rlFunction, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(rlFunction, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(rlFunction, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(rlFunction, INVISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(rlFunction, INVISIBLE);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base call returns the new fullscreen player, which this cast assumes is a
        // LivePlayer. The listener is copied only when that player has none, so one set directly
        // on it is kept.
        LivePlayer livePlayer = (LivePlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        back.setVisibility(VISIBLE);
        if (mOnClickPlayerListener!=null&&livePlayer.getmOnClickPlayerListener()==null){
            livePlayer.setOnClickPlayerListener(mOnClickPlayerListener);
        }
        return livePlayer;
    }

    /**
     * Shrink and enlarge both return the same icon.
     */
    @Override
    public int getShrinkImageRes() {
        return R.mipmap.player_fullscreen;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.mipmap.player_fullscreen;
    }
}
