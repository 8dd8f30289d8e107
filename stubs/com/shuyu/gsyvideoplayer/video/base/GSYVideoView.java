/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: the player view's state
 * machine and controls (GSY's GSYVideoView and GSYVideoControlView in one). It keeps the real state (url, playing,
 * paused, position, full screen, released), drives the shared kernel (GSYVideoBaseManager) and calls the app's
 * callbacks in GSY's order: startPlayLogic -> onStartPrepared, PREPAREING -> onPrepared -> PLAYING; end of stream ->
 * AUTO_COMPLETE + onAutoComplete; error -> ERROR + onPlayError. No picture is drawn.
 * Views: init() inflates getLayoutId() (0 = the controls built in code by the subclass) and then looks up GSY's view
 * ids by name (start, back, title, fullscreen, progress, current, total, layout_top, layout_bottom, thumb,
 * surface_container, loading, bottom_progressbar, lock_screen, small_close); any of them may be missing. */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class GSYVideoView extends FrameLayout implements GSYMediaPlayerListener, View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /** After leaving full screen, a setUp within this time (ms) keeps the playing stream. */
    public static final int CHANGE_DELAY_TIME = 2000;

    protected int mCurrentState = -1;
    protected Context mContext;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected long mCurrentPosition;
    protected long mSaveChangeViewTIme;
    protected int mBackUpPlayingBufferState = -1;
    protected boolean mHadPlay;
    protected boolean mHadPrepared;
    protected boolean mPauseBeforePrepared;
    protected boolean mIfCurrentIsFullscreen;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected AudioManager mAudioManager;
    protected Handler mInnerHandler = new Handler(Looper.getMainLooper());

    // controls
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected View mSmallClose;
    protected View mThumbImageView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected ImageView mLockScreen;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;

    // options (GSYVideoOptionBuilder) and full-screen flags
    protected boolean mShowFullAnimation = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mAutoFullWithSize;
    protected boolean mNeedShowWifiTip = true;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected int mEnlargeImageRes = -1;
    protected int mShrinkImageRes = -1;
    protected int mDismissControlTime = 2500;

    // touch gestures
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mTouchingProgressBar;
    protected int mThreshold = 80;
    protected float mDownX;
    protected float mDownY;
    protected long mDownPosition;
    protected int mSeekTimePosition;
    protected int mGestureDownVolume;
    protected GestureDetector gestureDetector;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The app layout of this player; 0 = the controls that buildDefaultLayout makes in code. */
    public abstract int getLayoutId();

    /** The kernel this view plays on. */
    public abstract GSYVideoBaseManager getGSYVideoManager();

    /** Frees the kernel's stream (and resets whichever view owns it). */
    protected abstract void releaseVideos();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void hideAllWidget();

    protected abstract void onClickUiToggle(MotionEvent e);

    protected abstract void updateStartImage();

    /** The start button was pressed while the network is not wifi and the wifi tip is on. */
    protected abstract void showWifiDialog();

    /** Builds the standard controls in code when getLayoutId() is 0. */
    protected void buildDefaultLayout(Context context) {
    }

    protected void init(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        mContext = activity != null ? activity : context;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            View.inflate(context, layoutId, this);
        } else {
            buildDefaultLayout(context);
        }
        if (mStartButton == null) mStartButton = findControl("start", View.class);
        if (mBackButton == null) mBackButton = findControl("back", ImageView.class);
        if (mTitleTextView == null) mTitleTextView = findControl("title", TextView.class);
        if (mFullscreenButton == null) mFullscreenButton = findControl("fullscreen", ImageView.class);
        if (mProgressBar == null) mProgressBar = findControl("progress", SeekBar.class);
        if (mCurrentTimeTextView == null) mCurrentTimeTextView = findControl("current", TextView.class);
        if (mTotalTimeTextView == null) mTotalTimeTextView = findControl("total", TextView.class);
        if (mTopContainer == null) mTopContainer = findControl("layout_top", ViewGroup.class);
        if (mBottomContainer == null) mBottomContainer = findControl("layout_bottom", ViewGroup.class);
        if (mThumbImageViewLayout == null) mThumbImageViewLayout = findControl("thumb", RelativeLayout.class);
        if (mTextureViewContainer == null) mTextureViewContainer = findControl("surface_container", ViewGroup.class);
        if (mLoadingProgressBar == null) mLoadingProgressBar = findControl("loading", View.class);
        if (mBottomProgressBar == null) mBottomProgressBar = findControl("bottom_progressbar", ProgressBar.class);
        if (mLockScreen == null) mLockScreen = findControl("lock_screen", ImageView.class);
        if (mSmallClose == null) mSmallClose = findControl("small_close", View.class);

        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle(e);
                }
                return super.onSingleTapConfirmed(e);
            }
        });
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mProgressBar != null) mProgressBar.setOnSeekBarChangeListener(this);
        if (mLockScreen != null) mLockScreen.setOnClickListener(this);
        if (mSmallClose != null) {
            mSmallClose.setOnClickListener(this);
            mSmallClose.setVisibility(GONE);
        }
        View surface = touchSurface();
        surface.setOnClickListener(this);
        surface.setOnTouchListener(this);
    }

    /** A control of the app layout by GSY's id name, if present and of the expected type. */
    protected <T extends View> T findControl(String idName, Class<T> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) return null;
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    protected View touchSurface() {
        return mTextureViewContainer != null ? mTextureViewContainer : this;
    }

    protected Context getActivityContext() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity != null ? activity : mContext;
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() != null && getGSYVideoManager().listener() == this;
    }

    // ---------------------------------------------------------------- source and play logic

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, Map<String, String> mapHeadData, String title) {
        mCache = cacheWithPlay;
        mOriginUrl = url;
        if (mapHeadData != null) {
            mMapHeadData.clear();
            mMapHeadData.putAll(mapHeadData);
        }
        // Just back from full screen (a list rebinding the same item): keep the playing stream.
        if (isCurrentMediaListener() && SystemClock.uptimeMillis() - mSaveChangeViewTIme < CHANGE_DELAY_TIME) {
            return false;
        }
        mCurrentState = CURRENT_STATE_NORMAL;
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
        startDismissControlViewTimer();
    }

    protected void prepareVideo() {
        // Whoever holds the kernel is stopped first: one stream at a time.
        if (getGSYVideoManager().listener() != null) {
            getGSYVideoManager().listener().onCompletion();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        getGSYVideoManager().setListener(this);
        getGSYVideoManager().setPlayTag(mPlayTag);
        getGSYVideoManager().setPlayPosition(mPlayPosition);
        mBackUpPlayingBufferState = -1;
        // This stub never requests audio focus, never sets the keep-screen-on window flag and
        // never passes mCache to the kernel. So completion here has nothing of that kind to undo.
        // GSY requests focus and keeps the screen on before preparing, and it hands its cache and
        // playback options to prepare.
        getGSYVideoManager().prepare(getContext(), mUrl, mMapHeadData);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    @Override
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        mHadPrepared = true;
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        // This stub always starts playback once the stream is prepared. GSY can instead stay
        // paused when start-after-prepared is off, or seek to a set start position first. Neither
        // option exists here.
        startAfterPrepared();
    }

    protected void startAfterPrepared() {
        getGSYVideoManager().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        mHadPlay = true;
        if (mPauseBeforePrepared) {
            onVideoPause();
            mPauseBeforePrepared = false;
        }
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setLastListener(null);
        }
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    /** This view no longer plays: released, or another view took the kernel. */
    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        mSaveChangeViewTIme = 0;
        mCurrentPosition = 0;
        if (!mIfCurrentIsFullscreen) {
            getGSYVideoManager().setListener(null);
            getGSYVideoManager().setLastListener(null);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    @Override
    public void onError(int what, int extra) {
        // -38 / 38: a call in a wrong player state, not a stream error.
        if (what != 38 && what != -38) {
            setStateAndUi(CURRENT_STATE_ERROR);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
            }
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            mBackUpPlayingBufferState = mCurrentState;
            if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (mBackUpPlayingBufferState != -1) {
                if (mBackUpPlayingBufferState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    mBackUpPlayingBufferState = CURRENT_STATE_PLAYING;
                }
                if (mHadPlay && mCurrentState != CURRENT_STATE_PREPAREING && mCurrentState > 0) {
                    setStateAndUi(mBackUpPlayingBufferState);
                }
                mBackUpPlayingBufferState = -1;
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING && percent != 0) {
            setTextAndProgress(percent, false);
        }
    }

    @Override
    public void onSeekComplete() {
    }

    /**
     * This is empty in the stub. In GSY, a new video size makes the render view lay itself out
     * again for that size.
     */
    @Override
    public void onVideoSizeChanged() {
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        if (isCurrentMediaListener() && getGSYVideoManager().isPlaying()) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            getGSYVideoManager().pause();
        }
    }

    @Override
    public void onVideoResume() {
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrentMediaListener() && mCurrentPosition >= 0) {
            if (seek) {
                getGSYVideoManager().seekTo(mCurrentPosition);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            mCurrentPosition = 0;
        }
    }

    /** Stops and frees the stream if this view plays it; the view goes back to its idle state. */
    public void release() {
        mSaveChangeViewTIme = 0;
        if (isCurrentMediaListener()) {
            releaseVideos();
        }
    }

    public void onVideoReset() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected boolean isShowNetConfirm() {
        return mOriginUrl != null && !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("android.resource")
                && mNeedShowWifiTip && !CommonUtil.isWifiConnected(getContext());
    }

    /** The start button: play, pause, resume or replay by state. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
            }
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    protected void startButtonLogic() {
        // From the error state this stub fires no callback and goes straight to prepareVideo. GSY
        // reports onClickStartError to the callback in that case.
        if (mVideoAllCallBack != null
                && (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_AUTO_COMPLETE)) {
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if ((state == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (state) {
            case CURRENT_STATE_NORMAL:
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
                if (isCurrentMediaListener()) {
                    startProgressTimer();
                }
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                break;
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) mProgressBar.setProgress(100);
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                if (mBottomProgressBar != null) mBottomProgressBar.setProgress(100);
                break;
            default:
                break;
        }
        resolveUIState(state);
    }

    protected void resolveUIState(int state) {
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            default:
                break;
        }
    }

    // ---------------------------------------------------------------- position and progress

    public void seekTo(long position) {
        if (position > 0 && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo(position);
        }
    }

    /** Duration of the stream in ms (0 until prepared, and for a live stream). */
    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    /** Position in ms while playing or paused (the paused position is kept over a release of the surface). */
    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
            position = (int) getGSYVideoManager().getCurrentPosition();
        }
        if (position == 0 && mCurrentPosition > 0) {
            return (int) mCurrentPosition;
        }
        return position;
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                setTextAndProgress(0, false);
                mInnerHandler.postDelayed(this, 300);
            }
        }
    };

    protected void startProgressTimer() {
        cancelProgressTimer();
        mInnerHandler.postDelayed(progressTask, 300);
    }

    protected void cancelProgressTimer() {
        mInnerHandler.removeCallbacks(progressTask);
    }

    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = (int) (position * 100L / (duration == 0 ? 1 : duration));
        setProgressAndTime(progress, secProgress, position, duration, forceChange);
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (mGSYVideoProgressListener != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) {
            return;
        }
        if (!mTouchingProgressBar && (progress != 0 || forceChange)) {
            mProgressBar.setProgress(progress);
        }
        if (getGSYVideoManager().getBufferedPercentage() > 0) {
            secProgress = getGSYVideoManager().getBufferedPercentage();
        }
        if (secProgress > 94) secProgress = 100;
        if (secProgress != 0 || forceChange) {
            mProgressBar.setSecondaryProgress(secProgress);
        }
        mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
        if (currentTime > 0) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
        }
        if (mBottomProgressBar != null) {
            if (progress != 0 || forceChange) mBottomProgressBar.setProgress(progress);
            if (secProgress != 0 || forceChange) mBottomProgressBar.setSecondaryProgress(secProgress);
        }
    }

    protected void resetProgressAndTime() {
        if (mProgressBar == null || mTotalTimeTextView == null || mCurrentTimeTextView == null) {
            return;
        }
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        mTotalTimeTextView.setText(CommonUtil.stringForTime(0));
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
        }
    }

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
                setViewShowState(mLockScreen, GONE);
            }
        }
    };

    protected void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        mInnerHandler.postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mInnerHandler.removeCallbacks(dismissControlTask);
    }

    // ---------------------------------------------------------------- clicks and gestures

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setSelected(mLockCurScreen);
            if (mLockCurScreen) {
                hideAllWidget();
            } else {
                onClickUiToggle(null);
            }
        } else if (v == mSmallClose) {
            onSmallCloseClick();
        } else if (v == touchSurface()) {
            // In full screen this stub fires no callback for a tap on the surface. GSY calls
            // onClickBlankFullscreen there.
            if (mVideoAllCallBack != null && isCurrentMediaListener() && !mIfCurrentIsFullscreen) {
                mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
            }
            startDismissControlViewTimer();
        }
    }

    /** The close button of a small-window copy. */
    protected void onSmallCloseClick() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != touchSurface()) {
            return false;
        }
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle(event);
            startDismissControlViewTimer();
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        boolean touchWidget = mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangeVolume = false;
                mChangePosition = false;
                mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                if (touchWidget && !mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                touchSurfaceMove(deltaX, deltaY, y);
                break;
            case MotionEvent.ACTION_UP:
                startDismissControlViewTimer();
                touchSurfaceUp();
                break;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        return false;
    }

    /** Decides from the first big move what a drag does: horizontal seeks, vertical on the right sets volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {
                mChangePosition = true;
                mDownPosition = getCurrentPositionWhenPlaying();
            } else {
                mBrightness = mDownX < getWidth() * 0.5f;
                if (!mBrightness) {
                    mChangeVolume = true;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
        }
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = getWidth();
        int height = getHeight();
        // None of the three drags (seek, volume, brightness) shows a dialog in this stub, and the
        // seek distance is not scaled by any seek ratio. GSY shows its progress, volume and
        // brightness dialogs from this method. It also divides the seek offset by its seek ratio.
        if (mChangePosition && width > 0) {
            int duration = getDuration();
            mSeekTimePosition = (int) (mDownPosition + deltaX * duration / width);
            if (mSeekTimePosition < 0) mSeekTimePosition = 0;
            if (mSeekTimePosition > duration) mSeekTimePosition = duration;
            if (mCurrentTimeTextView != null) {
                mCurrentTimeTextView.setText(CommonUtil.stringForTime(mSeekTimePosition));
            }
        } else if (mChangeVolume && height > 0) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int deltaV = (int) (max * -deltaY * 3 / height);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
        } else if (mBrightness && height > 0) {
            Activity activity = CommonUtil.scanForActivity(getContext());
            if (activity != null) {
                android.view.WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                lp.screenBrightness = Math.max(0.01f, Math.min(1f, current - deltaY / height));
                activity.getWindow().setAttributes(lp);
                mDownY = y;
            }
        }
    }

    protected void touchSurfaceUp() {
        if (mChangePosition && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo(mSeekTimePosition);
            int duration = getDuration();
            int progress = (int) (mSeekTimePosition * 100L / (duration == 0 ? 1 : duration));
            if (mProgressBar != null) mProgressBar.setProgress(progress);
        }
        startProgressTimer();
    }

    /** Double tap: pause or resume once something has played. */
    protected void touchDoubleUp(MotionEvent e) {
        if (!mHadPlay) {
            return;
        }
        clickStartIcon();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((long) progress * getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelProgressTimer();
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mVideoAllCallBack != null && isCurrentMediaListener()) {
            mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, this);
        }
        if (mHadPlay && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo((long) seekBar.getProgress() * getDuration() / 100);
        }
        mTouchingProgressBar = false;
        startProgressTimer();
        startDismissControlViewTimer();
    }

    // ---------------------------------------------------------------- accessors

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isInPlayingState() {
        return mCurrentState >= 0 && mCurrentState != CURRENT_STATE_NORMAL
                && mCurrentState != CURRENT_STATE_AUTO_COMPLETE && mCurrentState != CURRENT_STATE_ERROR;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    /** The item position in a list this player was bound to (-22: none); not a time. */
    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public RelativeLayout getThumbImageViewLayout() {
        return mThumbImageViewLayout;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
        mIsTouchWigetFull = isTouchWigetFull;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }
}
