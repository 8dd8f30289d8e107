/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: collects a player's options
 * and source, then build() applies them all to a player and sets its source (setUp). */
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

/**
 * The library's option builder offers many more setters than this stub, such as playback speed,
 * looping and a start position to seek to, and its build applies those as well; here only the
 * options held in these fields reach the player.
 */
public class GSYVideoOptionBuilder {

    protected View mThumbImageView;
    protected String mUrl;
    protected String mVideoTitle;
    protected boolean mCacheWithPlay;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected String mPlayTag = "";
    protected Map<String, String> mMapHeadData;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected boolean mNeedShowWifiTip = true;
    protected int mPlayPosition = -22;
    protected int mEnlargeImageRes = -1;
    protected int mShrinkImageRes = -1;
    protected boolean mAutoFullWithSize;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    public GSYVideoOptionBuilder setThumbImageView(View view) {
        mThumbImageView = view;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    /** Swipe gestures (seek, volume) on the small, not full-screen, player. */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    /** Full screen follows the device's orientation sensor. */
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    /** Full screen always turns to landscape. */
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        mPlayTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> headData) {
        mMapHeadData = headData;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
        return this;
    }

    /** The item position in a list (GSYVideoManager.getPlayPosition() while it plays). */
    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
        return this;
    }

    public GSYVideoOptionBuilder setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        return this;
    }

    public GSYVideoOptionBuilder setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        return this;
    }

    /** A taller-than-wide video goes full screen without turning the screen. */
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        player.setPlayTag(mPlayTag);
        player.setPlayPosition(mPlayPosition);
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setNeedLockFull(mNeedLockFull);
        player.setShowFullAnimation(mShowFullAnimation);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setGSYVideoProgressListener(mGSYVideoProgressListener);
        player.setRotateViewAuto(mRotateViewAuto);
        player.setLockLand(mLockLand);
        player.setIsTouchWiget(mIsTouchWiget);
        player.setNeedShowWifiTip(mNeedShowWifiTip);
        player.setAutoFullWithSize(mAutoFullWithSize);
        if (mEnlargeImageRes > 0) {
            player.setEnlargeImageRes(mEnlargeImageRes);
        }
        if (mShrinkImageRes > 0) {
            player.setShrinkImageRes(mShrinkImageRes);
        }
        player.setUp(mUrl, mCacheWithPlay, mMapHeadData, mVideoTitle);
    }
}
