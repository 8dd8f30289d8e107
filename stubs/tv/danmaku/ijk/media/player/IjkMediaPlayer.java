/* Stand-in for ijkplayer-java (tv.danmaku.ijk.media.player, which no registry serves; the real one is a
 * native player). This one has no decoder: it keeps the player's state (data source, prepared, playing,
 * position set by seekTo, volume) and calls the listeners on the main thread the way the app waits for
 * them: prepareAsync → onPrepared, or onError when the data source can't be played (an empty path, or a local
 * file that does not exist). Duration is 0 (nothing decoded) and playback never advances or completes. */
package tv.danmaku.ijk.media.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;

    private boolean sourceSet;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public IjkMediaPlayer() {
    }

    public void setDataSource(String path) throws IOException {
        if (sourceSet) {
            throw new IllegalStateException("data source already set; call reset() first");
        }
        sourceSet = true;
        dataSource = path;
    }

    public void prepareAsync() {
        if (!sourceSet) {
            throw new IllegalStateException("no data source");
        }
        // reset() drops this if it comes first
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (canOpen(dataSource)) {
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(IjkMediaPlayer.this);
                    }
                } else if (onErrorListener != null) {
                    onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                }
            }
        });
    }

    /** A local source must exist; a network source can't be checked without fetching it. */
    private static boolean canOpen(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        Uri uri = Uri.parse(source);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return new File(source).isFile();
        }
        if ("file".equals(scheme)) {
            return uri.getPath() != null && new File(uri.getPath()).isFile();
        }
        return true;
    }

    public void start() {
        if (prepared) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(long msec) {
        if (prepared) {
            position = Math.max(0, msec);
        }
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        sourceSet = false;
        dataSource = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** No audio track is ever opened, so there is no audio session. */
    public int getAudioSessionId() {
        return 0;
    }

    /**
     * The levels are only stored and change nothing; the real player passes them to its native
     * output.
     */
    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Stored only: this stub never calls it, whereas the real player reports the percent buffered
     * while it loads a stream.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }
}
