/*
 * Keeps one process-wide instance, created on first use, that maps list positions to weak
 * references to players and remembers the position last started. Callers register players with
 * addVideoPlayer and report each start with setPlayPosition. That call stops the player registered
 * at the previous position, if it still exists.
 */
package com.tj.shz.ui.player;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * 列表里的播放器管理：按列表位置登记播放器，某个位置开始播放时停掉之前在播的那一个，保证列表里同时只有一个在播。
 */
public class VideoPlayManager {

    private static VideoPlayManager instance;

    /**
     * Weak references let players be garbage-collected once nothing else holds them. A cleared
     * reference is simply skipped.
     */
    private final SparseArray<WeakReference<VideoPlayer>> players = new SparseArray<>();
    /**
     * -1 means nothing has been started yet.
     */
    private int playPosition = -1;

    public static synchronized VideoPlayManager instance() {
        if (instance == null) {
            instance = new VideoPlayManager();
        }
        return instance;
    }

    public void addVideoPlayer(int position, VideoPlayer videoPlayer) {
        // A later call for the same position replaces the earlier player.
        players.put(position, new WeakReference<>(videoPlayer));
    }

    /**
     * position 开始播放；之前在播的另一个位置的播放器被停掉。
     */
    public void setPlayPosition(int position) {
        int last = playPosition;
        playPosition = position;
        // For example, starting 2 and then 5 stops the player at 2, while starting 5 again stops
        // nothing.
        if (last != -1 && last != position) {
            WeakReference<VideoPlayer> ref = players.get(last);
            VideoPlayer lastPlayer = ref == null ? null : ref.get();
            if (lastPlayer != null) {
                lastPlayer.stop();
            }
        }
    }
}
