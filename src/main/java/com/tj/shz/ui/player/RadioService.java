/*
 * Plays a single audio stream from a URL in a background Android service and reports its state to
 * the rest of the app through local broadcasts. Start intents carry play, resume-or-pause and stop
 * commands. Play resets a shared MediaPlayer and prepares it asynchronously on a new thread, and
 * MediaPlayerListener then starts playback, broadcasts duration, buffering, errors and completion,
 * and starts a one-second progress timer. Seek requests arrive as a local broadcast handled by
 * mStateReceiver. The player, its prepared flag and the loaded item's id and localProgramID are
 * static, so they outlive any one service instance.
 */
package com.tj.shz.ui.player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tj.shz.ui.handler.NotificationHandler;
import com.tj.shz.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RadioService extends Service {
    public static final String TAG = RadioService.class.getSimpleName();
    /**
     * Together with id, identifies the loaded item; ACTION_PLAY compares against both to decide
     * whether to restart or only report state.
     */
    private static String localProgramID;
    private static int id;
    /**
     * Created in initMediaPlayer only when null, and released and nulled in onDestroy.
     */
    public static MediaPlayer mMediaPlayer;
    /**
     * True only between onPrepared or onSeekComplete and the next reset, seek, stop or error.
     * While it is false, startPlay and pausePlay do nothing, and isPlaying and getCurrentPosition
     * return false and 0.
     */
    public static boolean isPrepared;

    private IBinder binder = new LocalBinder();
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_RESUME_OR_PAUSE = "resume_or_pause";
    public static final String ACTION_STOP = "stop";

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_localProgramID = "localProgramID";
    public static final String action_onPrepared = "onPrepared";
    public static final String action_onBufferingUpdate = "onBufferingUpdate";
    public static final String extra_duration = "duration";
    public static final String extra_buffer_progress = "bufferProgress";

    public static final String action_onCompletion = "onCompletion";

    public static final String action_onError = "onError";
    public static final String extra_what = "what";
    public static final String extra_extra = "extra";

    public static final String action_onInfo = "onInfo";

    public static final String action_onSeekComplete = "onSeekComplete";

    public static final String action_onPlayStateChange = "onPlayStateChange";

    public static final String extra_isPlaying = "isPlaying";

    public static final String action_onProgressChanged = "onProgressChanged";
    public static final String extra_current_position = "currentPosition";

    public static final String action_onADSPrepared = "onADSPrepared";

    public static final String action_onSeekTo = "onSeekTo";
    public static final String extra_seekTo = "seekTo";

    /**
     * Milliseconds, set in onPrepared and refreshed by the progress timer; used to turn buffering
     * percentages into positions.
     */
    private int duration;

    private Timer mTimer;
    private WifiManager.WifiLock wifiLock;

    /**
     * Lets other code record which item is loaded, so a later ACTION_PLAY for it does not restart
     * the stream.
     */
    public static void setId(int id) {
        RadioService.id = id;
    }

    public static void setLocalProgramID(String localProgramID) {
        RadioService.localProgramID = localProgramID;
    }

    /**
     * Afterwards id is 0, so an ACTION_PLAY with id 0 (also the default when EXTRA_ID is missing)
     * restarts only if it brings a non-null localProgramID.
     */
    private static void clearLoadedItem() {
        RadioService.id = 0;
        RadioService.localProgramID = null;
    }

    public RadioService() {
    }

    /**
     * Binder that hands this service instance to bound clients.
     */
    public class LocalBinder extends Binder {
        /**
         * Bound clients use the returned instance to read duration, position and playing state
         * directly.
         */
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("onBind()");
        return binder;
    }

    @Override
    public void onCreate() {
        log("onCreate()");
        // Audio focus is requested once per service creation, before the player exists.
        initAudioManager();
        initMediaPlayer();
        LocalBroadcastManager mLocalBroadcastManager1 = LocalBroadcastManager.getInstance(this);
        IntentFilter filter1 = new IntentFilter();

        // Only seek requests come through this receiver; the other commands come through
        // onStartCommand.
        filter1.addAction(action_onSeekTo);

        mLocalBroadcastManager1.registerReceiver(mStateReceiver, filter1);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            log(String.format("onStartCommand(%s %s %s)", action, flags, startId));
            // Intents without an action are ignored.
            if (action == null) {
            } else if (ACTION_PLAY.equals(action)) {
                // A String URL put with putExtra is returned here because String is Serializable;
                // any other extra type would fail the cast.
                String url = (String) intent.getSerializableExtra(EXTRA_URL);
                int id = intent.getIntExtra(EXTRA_ID, 0);
                String localProgramID = intent.getStringExtra(EXTRA_localProgramID);
                // Example: with id 7 and localProgramID "a" loaded, a request for id 8 restarts,
                // and id 7 with "b" restarts. Id 7 with "a", or with no localProgramID, only
                // rebroadcasts whether the player is playing.
                if (id != RadioService.id) {
                    RadioService.id = id;
                    RadioService.localProgramID = localProgramID;
                    // Cleared before play so that commands arriving while the new stream prepares
                    // do not act on the old one.
                    isPrepared = false;
                    play(url);
                } else if (localProgramID != null && !localProgramID.equals(RadioService.localProgramID)) {
                    RadioService.localProgramID = localProgramID;
                    isPrepared = false;
                    play(url);
                } else {
                    Intent broadcastIntent = new Intent(action_onPlayStateChange);
                    broadcastIntent.putExtra(extra_isPlaying, isPlaying());
                    LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
                    mLocalBroadcastManager.sendBroadcast(broadcastIntent);
                }
            } else if (ACTION_RESUME_OR_PAUSE.equals(action)) {
                // Toggles on the player's actual state. While the player is unprepared, isPlaying
                // is false and startPlay does nothing, so the command has no effect.
                if (isPlaying()) {
                    pausePlay();
                } else {
                    startPlay();
                }
            } else if (ACTION_STOP.equals(action)) {
                // Stop acts only while playing; a paused item stays loaded and prepared.
                if (isPlaying()) {
                    stopPlay();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void startPlay() {
        // Does nothing before preparation finishes; onPrepared calls this itself once the stream
        // is ready.
        if (isPrepared()) {
            mMediaPlayer.start();
            Intent broadcastIntent = new Intent(action_onPlayStateChange);
            broadcastIntent.putExtra(extra_isPlaying, true);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
        }
    }

    private void pausePlay() {
        if (isPrepared()) {
            mMediaPlayer.pause();
            Intent broadcastIntent = new Intent(action_onPlayStateChange);
            broadcastIntent.putExtra(extra_isPlaying, false);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
        }
    }

    private void stopPlay() {
        if (isPrepared()) {
            // The flag is cleared before stop so the progress timer and other callers stop using
            // the player. A stopped player must be reset before it takes a new source, which play
            // does.
            isPrepared = false;
            mMediaPlayer.stop();
            clearLoadedItem();
        }
    }

    private boolean isPrepared() {
        return mMediaPlayer != null && isPrepared;
    }

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

            // Both kinds of loss pause playback; regaining focus only logs and does not resume.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                // Pause playback
                log("AUDIOFOCUS_LOSS_TRANSIENT");
                pausePlay();
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                log("AUDIOFOCUS_GAIN");
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // Pause playback
                log("AUDIOFOCUS_LOSS");
                pausePlay();
            }
        }
    };

    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Requests focus on the music stream. The result is only logged, and playback goes ahead
        // even if the request is refused.
        int result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            log("AUDIOFOCUS_REQUEST_GRANTED");
        }
    }

    class MediaPlayerListener implements
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnBufferingUpdateListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnInfoListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Set before startPlay, whose isPrepared check would otherwise skip the start.
            isPrepared = true;
            duration = mp.getDuration();
            Intent broadcastIntent = new Intent(action_onPrepared);
            broadcastIntent.putExtra(extra_duration, duration);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(RadioService.this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
            RadioService.this.startPlay();
            RadioService.this.startRefreshProgressTimer();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // Example: at 40 percent of a 200000 ms stream, the broadcast carries 80000. Before
            // onPrepared, duration is 0, so the value is 0.
            int secondaryProgress = (int) (percent / 100f * duration);
            Intent broadcastIntent = new Intent(action_onBufferingUpdate);
            broadcastIntent.putExtra(extra_buffer_progress, secondaryProgress);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(RadioService.this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Intent broadcastIntent = new Intent(action_onCompletion);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(RadioService.this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            // Restores the flag that the seek receiver cleared, so progress broadcasts and play
            // controls resume.
            isPrepared = true;
            Intent broadcastIntent = new Intent(action_onSeekComplete);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(RadioService.this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            isPrepared = false;
            Intent broadcastIntent = new Intent(action_onError);
            broadcastIntent.putExtra(extra_what, what);
            broadcastIntent.putExtra(extra_extra, extra);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(RadioService.this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
            // Reset returns the player to idle so a later play can set a new source. Clearing the
            // item makes the next ACTION_PLAY for the same id restart.
            resetMediaPlayer();
            clearLoadedItem();
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Intent broadcastIntent = new Intent(action_onInfo);
            broadcastIntent.putExtra(extra_what, what);
            broadcastIntent.putExtra(extra_extra, extra);
            LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(RadioService.this);
            mLocalBroadcastManager.sendBroadcast(broadcastIntent);
            // Returning false leaves the info event marked as unhandled by this listener.
            return false;
        }
    }

    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            // The Wi-Fi lock is taken together with the player so streaming can keep the radio
            // awake; it is released only in onDestroy.
            takeWifiLock();
            isPrepared = false;
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // One listener object receives all six callback types for this player.
            MediaPlayerListener listener = new MediaPlayerListener();
            mMediaPlayer.setOnPreparedListener(listener);
            mMediaPlayer.setOnBufferingUpdateListener(listener);
            mMediaPlayer.setOnCompletionListener(listener);
            mMediaPlayer.setOnSeekCompleteListener(listener);
            mMediaPlayer.setOnErrorListener(listener);
            mMediaPlayer.setOnInfoListener(listener);
        }
    }



    private void play(String url) {
        log("play " + url);
        // A null or empty URL returns before the player is touched, but ACTION_PLAY has already
        // stored the new id and cleared isPrepared.
        if (TextUtils.isEmpty(url)) return;
        // setDataSource and prepareAsync run off the calling thread; the outcome arrives later
        // through onPrepared or onError.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initMediaPlayer();
                    // A player that already holds a source must be reset before setDataSource; a
                    // freshly created one accepts it directly.
                    resetMediaPlayer();
                    mMediaPlayer.setDataSource(url);
                    mMediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    isPrepared = false;
                    clearLoadedItem();
                    // Errors from this path carry only extra_what, set to MEDIA_ERROR_UNKNOWN, and
                    // no extra_extra.
                    Intent broadcastIntent = new Intent(action_onError);
                    broadcastIntent.putExtra(extra_what, MediaPlayer.MEDIA_ERROR_UNKNOWN);
                    LocalBroadcastManager.getInstance(RadioService.this).sendBroadcast(broadcastIntent);
                }
            }
        });
        mThread.start();
    }

    public void resetMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns 0 while unprepared, including during a seek.
     */
    public int getCurrentPosition() {
        if (isPrepared()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public boolean isPlaying() {
        if (isPrepared()) {
            return mMediaPlayer.isPlaying();
        }
        return false;
    }

    private void startRefreshProgressTimer() {
        // Cancelling first keeps at most one timer running when onPrepared fires again for a new
        // stream.
        cancelRefreshProgressTimer();
        mTimer = new Timer("ProgressTimer");
        // The first tick runs immediately, then one every 1000 ms on the timer's own thread.
        mTimer.schedule(new RefreshProgressTask(), 0, 1000);
    }

    private class RefreshProgressTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Sends only while actually playing, so paused or seeking streams produce no
                // progress broadcasts. Exceptions from the player are printed here so the timer
                // thread keeps running.
                if (isPlaying()) {
                    int position = mMediaPlayer.getCurrentPosition();
                    duration = mMediaPlayer.getDuration();
                    Intent broadcastIntent = new Intent(action_onProgressChanged);
                    broadcastIntent.putExtra(extra_current_position, position);
                    broadcastIntent.putExtra(extra_duration, duration);
                    LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(RadioService.this);
                    mLocalBroadcastManager.sendBroadcast(broadcastIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void cancelRefreshProgressTimer() {
        // A cancelled Timer cannot be reused, so startRefreshProgressTimer always builds a new
        // one.
        if (mTimer != null) mTimer.cancel();
    }

    @Override
    public void onDestroy() {
        // All cleanup sits in one try, so an exception in an early step skips the later ones;
        // super.onDestroy still runs.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                // Nulled so that a later onCreate builds a new player through initMediaPlayer.
                mMediaPlayer = null;
                log("MediaPlayer release");
            }
            clearLoadedItem();
            cancelRefreshProgressTimer();
            NotificationHandler.cancelPlayingNotification(this);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mStateReceiver);
            releaseWifiLock();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void takeWifiLock() {
        if (wifiLock == null) {
            WifiManager manager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL, "WifiLock");
            // Not reference-counted, so a single release undoes any number of acquire calls.
            wifiLock.setReferenceCounted(false);
        }
        wifiLock.acquire();
    }

    private BroadcastReceiver mStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(action_onSeekTo)) {
                        // Cleared before seeking; onSeekComplete sets it back, so play controls
                        // and progress broadcasts pause during the seek. The position is in
                        // milliseconds and defaults to 0 when missing.
                        isPrepared = false;
                        int position = intent.getIntExtra(extra_seekTo, 0);
                        mMediaPlayer.seekTo(position);
                        log("seekTo " + Utils.formatTime(position));
                    }
                }
            }
        }
    };

    private void releaseWifiLock() {
        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
        }
    }

    // Logging is disabled.
    private void log(String msg) {
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only removes the playing notification; neither the service nor playback is stopped here.
        NotificationHandler.cancelPlayingNotification(this);
    }
}
