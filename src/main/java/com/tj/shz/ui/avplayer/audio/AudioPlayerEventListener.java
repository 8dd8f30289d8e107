/*
 * Receives AudioPlayer events: a new model, start, pause, and positions in milliseconds.
 */
package com.tj.shz.ui.avplayer.audio;

import com.tj.shz.ui.avplayer.model.AudioModel;

public interface AudioPlayerEventListener {
    void onBufferingUpdate(int percent);
    void onChange(AudioModel music);
    void onPlayerStart();
    void onPlayerPause();
    void onPublish(long progress);
}
