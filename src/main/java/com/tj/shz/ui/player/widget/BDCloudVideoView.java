/*
 * Wraps a system MediaPlayer behind a small state machine, and reports progress through
 * IMediaPlayer-style listeners plus an OnPlayerStateListener. setVideoPath builds a new player and
 * starts async preparation. start and seekTo issued too early are stored and replayed in
 * onPrepared. Callbacks from a replaced player are dropped by comparing them with the current
 * mediaPlayer field. releasePlayer nulls that field first, so a released player's callbacks are
 * ignored as well.
 */
package com.tj.shz.ui.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.cloud.media.player.IMediaPlayer;

/**
 * 百度云播放器的播放 View：setVideoPath 打开并准备视频，start/pause/seekTo 控制播放，
 * 状态变化通过 OnPlayerStateListener 通知，准备好、播放完、跳转完、缓冲信息通过 IMediaPlayer 的监听通知。
 * 播放内核是系统 MediaPlayer，不绘制画面(没有渲染层)。
 */
public class BDCloudVideoView extends FrameLayout {

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState state);
    }

    private MediaPlayer mediaPlayer;
    private IMediaPlayer currentMediaPlayer;
    private PlayerState currentState = PlayerState.STATE_IDLE;
    /** start() 在准备好之前调用时，准备好后自动开始 */
    private boolean startWhenPrepared;
    /**
     * 0 means no pending seek.
     */
    private int seekWhenPrepared;
    /**
     * Remembers across enterBackground and enterForeground whether to resume.
     */
    private boolean playingBeforeBackground;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private OnPlayerStateListener onPlayerStateListener;

    public BDCloudVideoView(Context context) {
        super(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        this.onPlayerStateListener = listener;
    }

    private void setState(PlayerState state) {
        // Repeated states are not reported, so listeners see each change only once.
        if (currentState != state) {
            currentState = state;
            if (onPlayerStateListener != null) {
                onPlayerStateListener.onPlayerStateChanged(state);
            }
        }
    }

    /**
     * 打开视频并开始准备，之前的视频被释放。
     */
    public void setVideoPath(String path) {
        // The previous player is released first, and the pending start and seek are reset so they
        // do not leak into the new video.
        releasePlayer();
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        currentMediaPlayer = new IMediaPlayer() {
            @Override
            public void release() {
                // A wrapper kept from an older video releases only its own player, so it cannot
                // stop the video that is playing now.
                if (mediaPlayer == mp) {
                    releasePlayer();
                    setState(PlayerState.STATE_IDLE);
                } else {
                    mp.release();
                }
            }
        };
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mediaPlayer) return;
                setState(PlayerState.STATE_PREPARED);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(currentMediaPlayer);
                }
                // The pending seek runs before any pending start, so playback begins at the
                // requested position.
                if (seekWhenPrepared > 0) {
                    mediaPlayer.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player != mediaPlayer) return;
                startWhenPrepared = false;
                setState(PlayerState.STATE_PLAYBACK_COMPLETED);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(currentMediaPlayer);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mediaPlayer) {
                    startWhenPrepared = false;
                    setState(PlayerState.STATE_ERROR);
                }
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with onCompletion.
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                // Reports false when there is no listener or the player is stale.
                return player == mediaPlayer && onInfoListener != null
                        && onInfoListener.onInfo(currentMediaPlayer, what, extra);
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer player) {
                if (player == mediaPlayer && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(currentMediaPlayer);
                }
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
            // The state becomes PREPARING only if setDataSource and prepareAsync both succeed.
            // Otherwise it becomes ERROR, and start then does nothing.
            setState(PlayerState.STATE_PREPARING);
        } catch (Exception e) {
            setState(PlayerState.STATE_ERROR);
        }
    }

    private boolean inPlaybackState() {
        return mediaPlayer != null && (currentState == PlayerState.STATE_PREPARED
                || currentState == PlayerState.STATE_PLAYING || currentState == PlayerState.STATE_PAUSED
                || currentState == PlayerState.STATE_PLAYBACK_COMPLETED);
    }

    public void start() {
        // Example: during PREPARING, start only sets the flag, and onPrepared calls start again
        // once the player is ready.
        if (inPlaybackState()) {
            mediaPlayer.start();
            setState(PlayerState.STATE_PLAYING);
        } else if (currentState == PlayerState.STATE_PREPARING) {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        // Clears the pending start too, so pausing during preparation stops playback from starting
        // automatically.
        startWhenPrepared = false;
        if (inPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public void seekTo(int msec) {
        if (inPlaybackState()) {
            mediaPlayer.seekTo(msec);
        } else {
            // The seek is stored for the next onPrepared, even in IDLE or ERROR, until
            // setVideoPath resets it.
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return inPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return inPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // A negative duration from the player is reported as 0.
        return inPlaybackState() ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    public PlayerState getCurrentPlayerState() {
        return currentState;
    }

    /** 当前的播放内核，没有打开视频时为 null */
    public IMediaPlayer getCurrentMediaPlayer() {
        // Returns null after release, even though the wrapper object is still held.
        return mediaPlayer == null ? null : currentMediaPlayer;
    }

    /**
     * 停止播放并释放当前视频，回到空闲状态。
     */
    public void stopPlayback() {
        releasePlayer();
        startWhenPrepared = false;
        setState(PlayerState.STATE_IDLE);
    }

    public void release() {
        stopPlayback();
    }

    /**
     * 重建渲染层；这个 View 不绘制画面，没有渲染层要重建。
     */
    public void reSetRender() {
    }

    /** 切到后台：在播就暂停，回到前台时继续 */
    public void enterBackground() {
        // A start queued during preparation counts as playing, so it is resumed on return to the
        // foreground.
        playingBeforeBackground = isPlaying() || startWhenPrepared;
        if (playingBeforeBackground) {
            pause();
        }
    }

    public void enterForeground() {
        // The flag is cleared before start, so a second enterForeground does nothing.
        if (playingBeforeBackground) {
            playingBeforeBackground = false;
            start();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            // The field is nulled before release, so any callback this player still delivers fails
            // the mediaPlayer check.
            mediaPlayer = null;
            mp.release();
        }
    }
}
