/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: the player's callbacks to the
 * app. Every call carries the url, then the title and the player view as objects[0] and objects[1]. */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** startPlayLogic / a start click hands the url to the kernel. */
    void onStartPrepared(String url, Object... objects);

    /** The kernel has prepared the stream; playing starts right after. */
    void onPrepared(String url, Object... objects);

    /** The start button was pressed in the idle or completed state. */
    void onClickStartIcon(String url, Object... objects);

    /** The start button paused playback. */
    void onClickStop(String url, Object... objects);

    /** The start button resumed playback. */
    void onClickResume(String url, Object... objects);

    /** The progress bar was dragged to a new position. */
    void onClickSeekbar(String url, Object... objects);

    /** The stream played to its end (or an ad was skipped). */
    void onAutoComplete(String url, Object... objects);

    /** Playback was stopped because the player was released or another player took the kernel. */
    void onComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    void onEnterSmallWidget(String url, Object... objects);

    void onQuitSmallWidget(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    /** A tap on the video surface. */
    void onClickBlank(String url, Object... objects);
}
