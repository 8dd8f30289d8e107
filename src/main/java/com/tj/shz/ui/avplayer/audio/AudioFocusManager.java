/*
 * Requests and releases system audio focus for music playback, and reacts to focus changes by
 * driving the AudioPlayer singleton. It resumes after a transient loss, halves the volume while
 * ducking and restores it on regain, and pauses on a full loss. AudioPlayer.start asks this class
 * for focus before playing, and AudioPlayer.pause may abandon it, so the two classes call into
 * each other.
 */
package com.tj.shz.ui.avplayer.audio;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 音频焦点
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;
    /**
     * Set only when a transient loss paused playback, so a later gain restarts just the playback
     * that this loss stopped; it is cleared on every gain.
     */
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    //主动请求获取焦点
    public boolean requestAudioFocus(){
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Any result other than granted counts as refused, and AudioPlayer.start then does not
        // begin playback.
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    //主动放弃焦点
    public void abandonAudioFocus(){
        // Unregisters this listener, so no further focus callbacks arrive until focus is requested
        // again.
        audioManager.abandonAudioFocus(this);
    }

    /**
     * 焦点变化的时候
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // 重新获得焦点
                if (isPausedByFocusLossTransient) {
                    Log.e("TAG","执行了焦点的start");
                    // start requests focus again through requestAudioFocus before resuming.
                    AudioPlayer.getInstance().start();
                }
                IjkMediaPlayer ijkMediaPlayer = AudioPlayer.getInstance().getIjkMediaPlayer();
                if (ijkMediaPlayer != null) {
                    // Full volume is restored on every gain, which undoes the 0.5 duck level even
                    // when playback was never paused.
                    ijkMediaPlayer.setVolume(1.0f, 1.0f);
                }
                isPausedByFocusLossTransient = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //暂时失去焦点 降低声音
                ijkMediaPlayer = AudioPlayer.getInstance().getIjkMediaPlayer();
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.setVolume(0.5f, 0.5f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //暂时失去焦点  该情况处理为短暂暂停即可
                AudioPlayer.getInstance().pause(false);
                isPausedByFocusLossTransient = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                //失去焦点 暂停播放并放弃焦点
                AudioPlayer.getInstance().pause();
                break;
        }
    }
}
