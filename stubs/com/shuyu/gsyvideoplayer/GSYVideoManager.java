/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: the kernel shared by the
 * content players (one stream at a time), and the static calls screens use to pause, resume, release it and to
 * leave full screen. */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class GSYVideoManager extends GSYVideoBaseManager {

    /** View id of the full-screen copy in the activity's content view, and of the small-window copy. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    /**
     * Both ids are generated when the class loads, so their values can change between runs. GSY
     * uses fixed resource ids here.
     */
    public static final int SMALL_ID = View.generateViewId();

    private static GSYVideoManager videoManager;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Stops whatever plays: the owning view goes back to its idle state, the stream is freed. */
    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    public static void onResume(boolean seek) {
        if (instance().listener() != null) {
            instance().listener().onVideoResume(seek);
        }
    }

    /** Leaves full screen if a full-screen player is showing; true if it was. */
    public static boolean backFromWindowFull(Context context) {
        return backFromFull(instance(), context, FULLSCREEN_ID);
    }

    public static boolean isFullState(Activity activity) {
        return findInContent(activity, FULLSCREEN_ID) != null;
    }

    static View findInContent(Context context, int id) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return null;
        View content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        return content == null ? null : content.findViewById(id);
    }

    static boolean backFromFull(GSYVideoBaseManager manager, Context context, int fullId) {
        View full = findInContent(context, fullId);
        if (full == null) return false;
        if (manager.lastListener() != null) {
            manager.lastListener().onBackFullscreen();
        } else if (full.getParent() instanceof View && ((View) full.getParent()).getParent() instanceof ViewGroup) {
            // The player that opened it is gone: just take the full-screen copy away.
            View frame = (View) full.getParent();
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        return true;
    }
}
