/*
 * Plays one audio stream at a time through a single shared IjkMediaPlayer and tracks its own state
 * (idle, preparing, playing, paused) instead of asking the player. init must be called once before
 * any other method, because it creates the player, the focus manager and the main-thread handler.
 * play resets the player and prepares a new source. The prepared callback then calls start, which
 * asks AudioFocusManager for focus, starts output and begins a 500 ms progress loop that reports
 * to the listeners. pause, stop and errors end that loop and update the state.
 */
package com.tj.shz.ui.avplayer.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tj.shz.ui.avplayer.model.AudioModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 音频播放
 */
public class AudioPlayer {
    private Context mContext;
    /**
     * Created lazily by getInstance, which is synchronized so concurrent first calls cannot build
     * two instances.
     */
    private static AudioPlayer instance;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    /**
     * Progress loop interval in milliseconds: listeners get onPublish about twice a second while
     * playing.
     */
    private static final long TIME_UPDATE = 500L;
    private int currentState = STATE_IDLE; // 默认状态为闲置
    private AudioFocusManager audioFocusManager;//焦点
    private IjkMediaPlayer ijkMediaPlayer;//多媒体

    private Handler mHandler;

    /**
     * 回调接口
     */
    private final List<AudioPlayerEventListener> listeners = new ArrayList<>();

    private AudioPlayer() {

    }

    /**
     * 单例获取实例
     */
    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context 理论上是ApplicationContext
     */
    public void init(Context context) {
        // The singleton keeps only the application context, though the focus manager is still
        // given the passed context.
        this.mContext = context.getApplicationContext();
        audioFocusManager = new AudioFocusManager(context);
        ijkMediaPlayer = new IjkMediaPlayer();
        // Main looper, so progress ticks posted by start reach listeners on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());

        ijkMediaPlayer.setOnPreparedListener(mPreparedListener);
        ijkMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        ijkMediaPlayer.setOnCompletionListener(mCompletionListener);
        ijkMediaPlayer.setOnErrorListener(mOnErrorListener);
    }

    /**
     * 添加监听
     */
    public void addOnPlayEventListener(AudioPlayerEventListener listener) {
        // Duplicates are ignored, so each listener receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移除监听
     */
    public void removeOnPlayEventListener(AudioPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Acts only from the paused state; idle and preparing are left alone.
        if (isPausing()) {
            start();
        }
    }

    /**
     * 播放与暂停
     */
    public void playPause() {
        // Toggles by state: a preparing load is cancelled, playing pauses, paused restarts, and
        // idle does nothing.
        if (isPreparing()) {
            stop();
        } else if (isPlaying()) {
            pause();
        } else if (isPausing()) {
            start();
        }
    }

    /**
     * 播放
     */
    public void play(AudioModel model) {
        if (model != null) {
            try {
                // Returns the player to idle so a new data source can be set even while something
                // is playing.
                ijkMediaPlayer.reset();
                ijkMediaPlayer.setDataSource(model.getPath());
                ijkMediaPlayer.prepareAsync();
                // The state changes and listeners hear onChange only if setDataSource did not
                // throw; on IOException everything stays as it was.
                currentState = STATE_PREPARING;
                for (AudioPlayerEventListener listener : listeners) {
                    listener.onChange(model);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始
     */
    public void start() {
        // Without granted focus nothing changes: the state, the loop and the listeners stay as
        // they were.
        if (audioFocusManager.requestAudioFocus()) {
            ijkMediaPlayer.start();
            currentState = STATE_PLAYING;
            // Removing before posting keeps a single progress loop even if start is called twice
            // in a row.
            mHandler.removeCallbacks(mPublishRunnable);
            mHandler.post(mPublishRunnable);
            for (AudioPlayerEventListener listener : listeners) {
                listener.onPlayerStart();
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (isIdle()) {
            return;
        }
        // Pausing first ends the loop, abandons focus and sends onPlayerPause before the reset.
        pause();
        ijkMediaPlayer.reset();
        currentState = STATE_IDLE;
    }

    /**
     * 暂停
     */
    public void pause() {
        pause(true);
    }

    /**
     * 暂停 可选择是否放弃焦点
     */
    public void pause(boolean releaseFocus) {
        // Runs in any state and always records the state as paused.
        ijkMediaPlayer.pause();
        currentState = STATE_PAUSE;
        mHandler.removeCallbacks(mPublishRunnable);
        if (releaseFocus) {
            audioFocusManager.abandonAudioFocus();
        }
        for (AudioPlayerEventListener listener : listeners) {
            listener.onPlayerPause();
        }
    }

    /**
     * 调到指定进度
     */
    public void seekTo(int msec) {
        // Ignored while idle or preparing; listeners get the target position at once instead of
        // waiting for the next tick.
        if (isPlaying() || isPausing()) {
            ijkMediaPlayer.seekTo(msec);
            for (AudioPlayerEventListener listener : listeners) {
                listener.onPublish(msec);
            }
        }
    }

    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // When playback ends, start is called again on the same player rather than moving on
            // to another model.
            AudioPlayer.getInstance().start();
        }
    };
    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Playback begins automatically once asynchronous preparation finishes, provided focus
            // is granted.
            AudioPlayer.getInstance().start();
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        }
    };

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Any error returns the player to idle through stop; returning true reports the error
            // as handled.
            AudioPlayer.getInstance().stop();
            return true;
        }
    };

    public int getAudioSessionId(){
        return ijkMediaPlayer.getAudioSessionId();
    }

    private Runnable mPublishRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 500 ms until pause removes it; a tick while not playing
            // only reschedules.
            if (isPlaying()) {
                for (AudioPlayerEventListener listener : listeners) {
                    listener.onPublish(getCurrentPosition());
                }
            }
            mHandler.postDelayed(this, TIME_UPDATE);
        }
    };

    public long getCurrentPosition() {
        // Reads 0 outside the playing and paused states.
        return isPlaying() || isPausing() ? ijkMediaPlayer.getCurrentPosition() : 0L;
    }

    public long getTotalPosition() {
        // Falls back to 1000 instead of 0, so a caller dividing position by total gets 0 / 1000 =
        // 0 rather than dividing by zero.
        return (isPlaying() || isPausing())  ? ijkMediaPlayer.getDuration() : 1000L;
    }

    public IjkMediaPlayer getIjkMediaPlayer() {
        return ijkMediaPlayer;
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public boolean isPausing() {
        return currentState == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return currentState == STATE_PREPARING;
    }

    public boolean isIdle() {
        return currentState == STATE_IDLE;
    }
}
