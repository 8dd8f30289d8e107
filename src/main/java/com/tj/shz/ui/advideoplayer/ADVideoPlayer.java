/*
 * Ad-video player built on GSYADVideoPlayer that uses its own layout and notifies an optional
 * status listener when playback finishes or fails.
 */
package com.tj.shz.ui.advideoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.ui.advideoplayer.listener.ADVideoPlayerStatusListener;

public class ADVideoPlayer extends GSYADVideoPlayer {

    private ADVideoPlayerStatusListener mADVideoPlayerStatusListener;

    public void setmADVideoPlayerStatusListener(ADVideoPlayerStatusListener mADVideoPlayerStatusListener) {
        this.mADVideoPlayerStatusListener = mADVideoPlayerStatusListener;
    }


    public ADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ADVideoPlayer(Context context) {
        super(context);

    }

    public ADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Passes the URL with false and an empty string as the other setUp arguments and returns
     * setUp's result.
     */
    public boolean setAdUp(String url) {
        return setUp(url, false, "");
    }

    @Override
    public void onAutoCompletion() {
        // The library handling runs first; after it, the listener, if one is set, receives the
        // single status constant.
        super.onAutoCompletion();

        if (mADVideoPlayerStatusListener != null) {
            mADVideoPlayerStatusListener.onADVideoPlayerStatus(ADVideoPlayerStatusListener.AD_VIDEO_PALYER_COMMPLE_STATUS);
        }

    }

    @Override
    public void onError(int what, int extra) {
        // Errors send the same constant as completion, so the listener cannot tell the two apart.
        super.onError(what, extra);
        if (mADVideoPlayerStatusListener != null) {
            mADVideoPlayerStatusListener.onADVideoPlayerStatus(ADVideoPlayerStatusListener.AD_VIDEO_PALYER_COMMPLE_STATUS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_video_ad;
    }


}
