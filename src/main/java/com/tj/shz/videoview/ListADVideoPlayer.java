/*
 * Video player for ad playback that adds no behaviour of its own: each constructor passes straight
 * to StandardGSYVideoPlayer, so the layout and controls are the library's standard ones.
 */
package com.tj.shz.videoview;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 广告视频播放器（启动页视频广告、广告视频页）。
 */
public class ListADVideoPlayer extends StandardGSYVideoPlayer {

    public ListADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListADVideoPlayer(Context context) {
        super(context);
    }

    public ListADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
