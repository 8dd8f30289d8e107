/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: GSY's list player with ad
 * entries; here it is only used as a plain standard player that plays the url given to setUp. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike the library's class, this adds no ad controls.
 */
public class GSYSampleADVideoPlayer extends StandardGSYVideoPlayer {

    public GSYSampleADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYSampleADVideoPlayer(Context context) {
        super(context);
    }

    public GSYSampleADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
