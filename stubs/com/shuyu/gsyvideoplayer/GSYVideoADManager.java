/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: a second kernel for ad
 * players, so an ad and the content player each keep their own stream. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.View;

public class GSYVideoADManager extends GSYVideoBaseManager {

    /**
     * Generated when the class loads in this stub; the library uses fixed resource ids.
     */
    public static final int FULLSCREEN_ID = View.generateViewId();
    public static final int SMALL_ID = View.generateViewId();

    private static GSYVideoADManager videoManager;

    public static synchronized GSYVideoADManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoADManager();
        }
        return videoManager;
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static boolean backFromWindowFull(Context context) {
        return GSYVideoManager.backFromFull(instance(), context, FULLSCREEN_ID);
    }
}
