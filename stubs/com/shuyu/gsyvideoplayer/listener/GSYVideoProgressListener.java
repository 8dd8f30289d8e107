/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: progress reports while a
 * stream plays (progress and buffered in percent, position and duration in ms). */
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
