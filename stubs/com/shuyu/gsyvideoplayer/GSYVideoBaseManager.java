/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: the shared media kernel behind
 * the player views. It plays one stream at a time with the platform MediaPlayer (like GSY's system-player kernel),
 * renders no picture, and reports prepared / completion / error / buffering / seek to the view that is its current
 * listener, on the main thread. The view that held it before full screen or the small window is the last listener. */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class GSYVideoBaseManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5, ERROR = 6;

    private MediaPlayer mediaPlayer;
    private int playerState = IDLE;
    private WeakReference<GSYMediaPlayerListener> listener;
    private WeakReference<GSYMediaPlayerListener> lastListener;
    private String playTag = "";
    private int playPosition = -22;
    private boolean needMute;
    private int bufferPoint;
    private int currentVideoWidth;
    private int currentVideoHeight;

    public GSYMediaPlayerListener listener() {
        return listener == null ? null : listener.get();
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener == null ? null : lastListener.get();
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener == null ? null : new WeakReference<>(listener);
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener == null ? null : new WeakReference<>(lastListener);
    }

    /** Opens url (with request headers when given) and prepares it asynchronously; the old stream is dropped. */
    public void prepare(Context context, String url, Map<String, String> headers) {
        releasePlayer();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        // The player is made and prepared on the calling thread. GSY's kernel does this, and the
        // release, on a handler thread of its own.
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        playerState = PREPARING;
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnInfoListener(this);
        mp.setOnBufferingUpdateListener(this);
        mp.setOnSeekCompleteListener(this);
        mp.setOnVideoSizeChangedListener(this);
        try {
            if (headers != null && !headers.isEmpty()) {
                mp.setDataSource(context.getApplicationContext(), Uri.parse(url), headers);
            } else {
                mp.setDataSource(url);
            }
            applyVolume();
            mp.prepareAsync();
        } catch (Exception e) {
            // A source that can't be opened fails like a device does: an error event after the call returns.
            playerState = ERROR;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == mp && listener() != null) {
                        listener().onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                    }
                }
            });
        }
    }

    private boolean hasStream() {
        return mediaPlayer != null && (playerState == PREPARED || playerState == STARTED
                || playerState == PAUSED || playerState == COMPLETED);
    }

    public void start() {
        if (hasStream()) {
            mediaPlayer.start();
            playerState = STARTED;
        }
    }

    public void pause() {
        if (mediaPlayer != null && playerState == STARTED) {
            mediaPlayer.pause();
            playerState = PAUSED;
        }
    }

    public void seekTo(long time) {
        if (hasStream()) {
            mediaPlayer.seekTo((int) time);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && playerState == STARTED && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return hasStream() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return hasStream() ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    public int getBufferedPercentage() {
        return bufferPoint;
    }

    /** Stops and frees the stream; like GSY it also clears the tag, list position and the mute flag. */
    public void releaseMediaPlayer() {
        releasePlayer();
        playTag = "";
        playPosition = -22;
        needMute = false;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            try {
                mp.release();
            } catch (Exception ignored) {
            }
        }
        playerState = IDLE;
        bufferPoint = 0;
    }

    private void applyVolume() {
        if (mediaPlayer != null && playerState != ERROR) {
            try {
                float v = needMute ? 0f : 1f;
                mediaPlayer.setVolume(v, v);
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyVolume();
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getCurrentVideoWidth() {
        return currentVideoWidth;
    }

    public int getCurrentVideoHeight() {
        return currentVideoHeight;
    }

    // ---- MediaPlayer events (delivered on the looper the player was made on, the main one) ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        playerState = PREPARED;
        applyVolume();
        if (listener() != null) listener().onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer) return;
        playerState = COMPLETED;
        if (listener() != null) listener().onAutoCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) return true;
        playerState = ERROR;
        if (listener() != null) listener().onError(what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer && listener() != null) listener().onInfo(what, extra);
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp != mediaPlayer) return;
        bufferPoint = percent;
        if (listener() != null) listener().onBufferingUpdate(percent);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp == mediaPlayer && listener() != null) listener().onSeekComplete();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mp != mediaPlayer) return;
        currentVideoWidth = width;
        currentVideoHeight = height;
        if (listener() != null) listener().onVideoSizeChanged();
    }
}
