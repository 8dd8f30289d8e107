/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: turns the activity between
 * portrait and landscape for a player, on request (resolveByClick) or, while enabled, following the device's
 * orientation sensor; it keeps the player's full-screen button image in step. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final GSYBaseVideoPlayer videoPlayer;
    private OrientationEventListener orientationEventListener;
    /** 0 portrait, 1 landscape, 2 reverse landscape. */
    private int mIsLand = 0;
    /** 0 after a turn to landscape, 1 after a turn to portrait. */
    private int mScreenType = 0;
    private boolean mClick, mClickLand, mClickPort;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer gsyVideoPlayer) {
        this.activity = activity;
        this.videoPlayer = gsyVideoPlayer;
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onSensorRotation(rotation);
            }
        };
        orientationEventListener.enable();
    }

    /**
     * This stub never reads the system auto-rotate setting. GSY's, by default, ignores the sensor
     * while that setting is off and the screen is portrait.
     */
    private void onSensorRotation(int rotation) {
        if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        if (videoPlayer != null && videoPlayer.isVerticalFullByVideoSize()) return;
        if (rotation <= 30 || rotation >= 330) {
            if (mClick) {
                // A click turned to landscape: stay until the device itself has been held landscape once.
                if (mIsLand > 0 && !mClickLand) return;
                mClickPort = true;
                mClick = false;
                mIsLand = 0;
            } else if (mIsLand > 0) {
                turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
            }
        } else if (rotation >= 230 && rotation <= 310) {
            if (mClick) {
                if (mIsLand != 1 && !mClickPort) return;
                mClickLand = true;
                mClick = false;
                mIsLand = 1;
            } else if (mIsLand != 1) {
                turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
            }
        } else if (rotation > 30 && rotation < 95) {
            if (mClick) {
                if (mIsLand != 2 && !mClickPort) return;
                mClickLand = true;
                mClick = false;
                mIsLand = 2;
            } else if (mIsLand != 2) {
                turn(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, 2);
            }
        }
    }

    private void turn(int requested, int land) {
        activity.setRequestedOrientation(requested);
        mScreenType = land == 0 ? 1 : 0;
        mIsLand = land;
        mClick = false;
        if (videoPlayer != null && videoPlayer.getFullscreenButton() != null) {
            videoPlayer.getFullscreenButton().setImageResource(land == 0
                    ? videoPlayer.getEnlargeImageRes() : videoPlayer.getShrinkImageRes());
        }
    }

    /** Turns to landscape when portrait, else back to portrait (a vertical video stays as it is). */
    public void resolveByClick() {
        if (mIsLand == 0 && videoPlayer != null && videoPlayer.isVerticalFullByVideoSize()) return;
        mClick = true;
        if (mIsLand == 0) {
            turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, 1);
            mClick = true;
            mClickLand = false;
        } else {
            turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
            mClick = true;
            mClickPort = false;
        }
    }

    /** Back to portrait if turned; returns a delay (ms) the caller may wait before relaying out, 0 if nothing turned. */
    public int backToProtVideo() {
        if (mIsLand > 0) {
            turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
            mClick = true;
            mClickPort = false;
            return 500;
        }
        return 0;
    }

    public void setEnable(boolean enable) {
        if (orientationEventListener == null) return;
        if (enable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void releaseListener() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

    public int getIsLand() {
        return mIsLand;
    }

    public int getScreenType() {
        return mScreenType;
    }
}
