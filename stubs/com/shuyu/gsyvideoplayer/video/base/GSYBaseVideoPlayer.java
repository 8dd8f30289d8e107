/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: full screen and the small
 * window. startWindowFullscreen makes a copy of the player (same class, (Context, Boolean) constructor), puts it over
 * the activity's content view, hands it the kernel and the state, and turns the screen as asked; leaving (back button,
 * full-screen button, GSYVideoManager.backFromWindowFull) removes the copy and hands everything back. No animation. */
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.lang.reflect.Constructor;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    protected OrientationUtils mOrientationUtils;
    protected View.OnClickListener mBackFromFullScreenListener;
    protected boolean mActionBar;
    protected boolean mStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Id of the full-screen copy in the content view. */
    protected abstract int getFullId();

    /** Id of the small-window copy in the content view. */
    protected abstract int getSmallId();

    /** Leaves full screen through the kernel's static call. */
    protected abstract boolean backFromFull(Context context);

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, Map<String, String> mapHeadData, String title) {
        boolean set = super.setUp(url, cacheWithPlay, mapHeadData, title);
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setImageResource(mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes());
        }
        return set;
    }

    public int getEnlargeImageRes() {
        // When no image has been set, this stub falls back to a platform menu icon, whereas GSY
        // falls back to the enlarge drawable bundled with the library.
        return mEnlargeImageRes == -1 ? android.R.drawable.ic_menu_zoom : mEnlargeImageRes;
    }

    public int getShrinkImageRes() {
        // When no image has been set, this stub falls back to a platform menu icon, whereas GSY
        // falls back to the shrink drawable bundled with the library.
        return mShrinkImageRes == -1 ? android.R.drawable.ic_menu_close_clear_cancel : mShrinkImageRes;
    }

    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
    }

    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        // In this stub the flag is only stored, and nothing in these classes reads it or copies it
        // in cloneParams. In GSY a true value animates the move into and out of full screen.
        mShowFullAnimation = showFullAnimation;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    /** A taller-than-wide video with auto-full-with-size fills the screen without turning it. */
    public boolean isVerticalFullByVideoSize() {
        return mAutoFullWithSize && getGSYVideoManager().getCurrentVideoHeight() > getGSYVideoManager().getCurrentVideoWidth();
    }

    protected ViewGroup getViewGroup() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
    }

    /** The full-screen copy now showing, or null. */
    public GSYVideoPlayer getFullWindowPlayer() {
        ViewGroup vp = getViewGroup();
        View full = vp == null ? null : vp.findViewById(getFullId());
        return full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null;
    }

    public GSYVideoPlayer getSmallWindowPlayer() {
        ViewGroup vp = getViewGroup();
        View small = vp == null ? null : vp.findViewById(getSmallId());
        return small instanceof GSYVideoPlayer ? (GSYVideoPlayer) small : null;
    }

    /** The player the user sees: the full-screen copy, else the small window, else this one. */
    public GSYVideoPlayer getCurrentPlayer() {
        if (getFullWindowPlayer() != null) return getFullWindowPlayer();
        if (getSmallWindowPlayer() != null) return getSmallWindowPlayer();
        return (GSYVideoPlayer) this;
    }

    private GSYBaseVideoPlayer newCopy(boolean full) throws Exception {
        if (full) {
            Constructor<? extends GSYBaseVideoPlayer> c = getClass().getConstructor(Context.class, Boolean.class);
            return c.newInstance(getActivityContext(), true);
        }
        Constructor<? extends GSYBaseVideoPlayer> c = getClass().getConstructor(Context.class);
        return c.newInstance(getActivityContext());
    }

    private void removeCopy(ViewGroup vp, int id) {
        View old = vp.findViewById(id);
        if (old != null && old.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) old.getParent();
            if (parent == vp) {
                vp.removeView(old);
            } else {
                vp.removeView(parent);
            }
        }
    }

    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        if (vp == null) return null;
        mActionBar = actionBar;
        mStatusBar = statusBar;
        hideSupportActionBar(context, actionBar, statusBar);
        removeCopy(vp, getFullId());
        try {
            final GSYBaseVideoPlayer full = newCopy(true);
            full.setId(getFullId());
            full.setIfCurrentIsFullscreen(true);
            full.setVideoAllCallBack(mVideoAllCallBack);
            cloneParams(this, full);
            View.OnClickListener back = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (full.mBackFromFullScreenListener != null) {
                        full.mBackFromFullScreenListener.onClick(v);
                    }
                }
            };
            full.mBackFromFullScreenListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearFullscreenLayout();
                }
            };
            if (full.getFullscreenButton() != null) {
                full.getFullscreenButton().setImageResource(getShrinkImageRes());
                full.getFullscreenButton().setOnClickListener(back);
            }
            if (full.getBackButton() != null) {
                full.getBackButton().setVisibility(VISIBLE);
                full.getBackButton().setOnClickListener(back);
            }
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.BLACK);
            frame.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            vp.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            Activity activity = CommonUtil.scanForActivity(context);
            if (activity != null) {
                mOrientationUtils = new OrientationUtils(activity, full);
                mOrientationUtils.setEnable(mRotateViewAuto);
                full.mOrientationUtils = mOrientationUtils;
                if (!isVerticalFullByVideoSize() && (mLockLand || mAutoFullWithSize)) {
                    mOrientationUtils.resolveByClick();
                }
            }
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(full);
            if (full.mCurrentState != CURRENT_STATE_NORMAL) {
                // Now that the copy owns the kernel its state takes effect (progress timer and all).
                full.setStateAndUi(full.mCurrentState);
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
            }
            mIfCurrentIsFullscreen = true;
            return full;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Called on the player that opened full screen: take the copy away and play on here. */
    protected void clearFullscreenLayout() {
        mIfCurrentIsFullscreen = false;
        if (mOrientationUtils != null) {
            // The delay that backToProtVideo returns is dropped here, and the copy is removed at
            // once. GSY waits that long before restoring the normal player when the full-screen
            // animation is on.
            mOrientationUtils.backToProtVideo();
            mOrientationUtils.setEnable(false);
            mOrientationUtils.releaseListener();
            mOrientationUtils = null;
        }
        ViewGroup vp = getViewGroup();
        View oldF = vp == null ? null : vp.findViewById(getFullId());
        if (oldF instanceof GSYVideoPlayer) {
            ((GSYVideoPlayer) oldF).mIfCurrentIsFullscreen = false;
            resolveNormalVideoShow(oldF, vp, (GSYVideoPlayer) oldF);
        } else {
            resolveNormalVideoShow(null, vp, null);
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null && vp != null) {
            vp.removeView((View) oldF.getParent());
        }
        if (gsyVideoPlayer != null) {
            mCurrentState = gsyVideoPlayer.mCurrentState;
            cloneParams(gsyVideoPlayer, this);
        }
        getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        mSaveChangeViewTIme = android.os.SystemClock.uptimeMillis();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
        mIfCurrentIsFullscreen = false;
        showSupportActionBar(getContext(), mActionBar, mStatusBar);
        if (mFullscreenButton != null) {
            mFullscreenButton.setImageResource(getEnlargeImageRes());
        }
    }

    @Override
    public void onBackFullscreen() {
        clearFullscreenLayout();
    }

    /** Copies what the copy needs to go on playing (also back from the copy). */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mHadPlay = from.mHadPlay;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mBackFromFullScreenListener = from.mBackFromFullScreenListener;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mHadPrepared = from.mHadPrepared;
        to.mPauseBeforePrepared = from.mPauseBeforePrepared;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mActionBar = from.mActionBar;
        to.mStatusBar = from.mStatusBar;
        to.mAutoFullWithSize = from.mAutoFullWithSize;
        to.mLockLand = from.mLockLand;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mEnlargeImageRes = from.mEnlargeImageRes;
        to.mShrinkImageRes = from.mShrinkImageRes;
        to.mNeedShowWifiTip = from.mNeedShowWifiTip;
        to.mCurrentPosition = from.mCurrentPosition;
        to.setUp(from.mOriginUrl, from.mCache, from.mMapHeadData, from.mTitle);
        to.mIsTouchWigetFull = from.mIsTouchWigetFull;
        to.setStateAndUi(from.mCurrentState);
    }

    /** A copy of the player in a small window at the bottom right of the content view, playing on. */
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup vp = getViewGroup();
        if (vp == null) return null;
        removeCopy(vp, getSmallId());
        try {
            GSYBaseVideoPlayer small = newCopy(false);
            small.setId(getSmallId());
            int marginLeft = CommonUtil.getScreenWidth(mContext) - size.x;
            int marginTop = CommonUtil.getScreenHeight(mContext) - size.y;
            Activity activity = CommonUtil.scanForActivity(getContext());
            if (actionBar && activity != null) marginTop -= CommonUtil.getActionBarHeight(activity);
            if (statusBar) marginTop -= CommonUtil.getStatusBarHeight(mContext);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size.x, size.y);
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.setMargins(marginLeft, marginTop, 0, 0);
            vp.addView(small, lp);
            cloneParams(this, small);
            small.setIsTouchWiget(false);
            small.onClickUiToggle(null);
            small.setVideoAllCallBack(mVideoAllCallBack);
            small.setSmallVideoTextureView(new SmallVideoTouch(small, marginLeft, marginTop));
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(small);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
            }
            return small;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Closes the small window; the player that opened it takes the kernel back. */
    public void hideSmallVideo() {
        ViewGroup vp = getViewGroup();
        GSYVideoPlayer small = getSmallWindowPlayer();
        if (vp == null || small == null) return;
        vp.removeView(small);
        mCurrentState = small.mCurrentState;
        cloneParams(small, this);
        getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
        getGSYVideoManager().setLastListener(null);
        setStateAndUi(mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this);
        }
    }

    @Override
    protected void onSmallCloseClick() {
        GSYVideoPlayer owner = getGSYVideoManager().lastListener() instanceof GSYVideoPlayer
                ? (GSYVideoPlayer) getGSYVideoManager().lastListener() : null;
        if (owner != null) {
            owner.hideSmallVideo();
        }
    }

    /** Installs the small window's touch handling on its surface. */
    protected void setSmallVideoTextureView(View.OnTouchListener onTouchListener) {
        View surface = touchSurface();
        surface.setOnClickListener(null);
        surface.setOnTouchListener(onTouchListener);
        setViewShowState(mSmallClose, VISIBLE);
    }

    /** Drags the small window inside the screen. */
    private static class SmallVideoTouch implements View.OnTouchListener {
        private final View view;
        private final int maxLeft;
        private final int maxTop;
        private int downX;
        private int downY;
        private int startLeft;
        private int startTop;

        SmallVideoTouch(View view, int maxLeft, int maxTop) {
            this.view = view;
            this.maxLeft = maxLeft;
            this.maxTop = maxTop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    startLeft = lp.leftMargin;
                    startTop = lp.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    lp.leftMargin = Math.max(0, Math.min(maxLeft, startLeft + (int) event.getRawX() - downX));
                    lp.topMargin = Math.max(0, Math.min(maxTop, startTop + (int) event.getRawY() - downY));
                    view.setLayoutParams(lp);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /** Rotation to landscape opens full screen, back to portrait closes it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (isIfCurrentIsFullscreen() && !isVerticalFullByVideoSize()) {
                backFromFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    protected void hideSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return;
        if (actionBar) {
            if (activity instanceof AppCompatActivity) {
                ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
                if (ab != null) {
                    ab.setShowHideAnimationEnabled(false);
                    ab.hide();
                }
            } else if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }
        }
        if (statusBar) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    protected void showSupportActionBar(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return;
        if (actionBar) {
            if (activity instanceof AppCompatActivity) {
                ActionBar ab = ((AppCompatActivity) activity).getSupportActionBar();
                if (ab != null) {
                    ab.setShowHideAnimationEnabled(false);
                    ab.show();
                }
            } else if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        }
        if (statusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
