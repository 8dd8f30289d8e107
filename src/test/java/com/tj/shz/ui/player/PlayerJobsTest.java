/*
 * Drives the app's players under Robolectric: video on a TV detail screen, a radio column played
 * through a background service, a tab fragment's live channel, a one-off auto-play screen, a live
 * room's ad video and the audio player's focus handling. Streams are faked by registering a
 * duration for each URL with the shadow media player, and the shared video manager and the radio
 * service's static fields are reset before each test, because static state outlives any single
 * screen. Tests step the clock with the base class's helpers and read playback state from the
 * shared video manager, the radio service's static media player and the shadows of system
 * services.
 */
package com.tj.shz.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.avplayer.videoplayer.LivePlayer;
import com.tj.shz.ui.avplayer.audio.AudioPlayer;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.television.TvJobsTest;
import com.tj.shz.ui.television.activity.TVDetailActivity;
import com.tj.shz.ui.videorfb.AudioDetailActivity;
import com.tj.shz.ui.videorfb.VideoPlayerTabVTFragment;
import com.tj.tjplayer.video.vod.noraml.VodVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The players. */
public class PlayerJobsTest extends AppTestCase {

    /**
     * Runs before each test: releases every video the shared manager holds and clears the radio
     * service's id and player, so no earlier test's playback carries over.
     */
    @Before
    public void streams() {
        GSYVideoManager.releaseAllVideos();
        RadioService.setId(0);
        RadioService.mMediaPlayer = null;
        for (String url : new String[]{"http://live.example/tv/3601/hd.m3u8", "http://audio.example/p5/5013.mp3",
                "http://video.example/p6/clip.mp4", "http://live.example/shz/7001.m3u8"}) {
            // The shadow media player can prepare a source only if it has info for it; 3_600_000
            // ms is one hour, and 0 is the preparation delay, so preparing is immediate.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
    }

    @Test
    public void videoPlayerAsksOnMobileThenPlaysPausesSeeksGoesFullScreenAndSetsVolume() {
        ActivityController<TVDetailActivity> controller = TvJobsTest.openDetail(1, 0); // on a mobile network
        TVDetailActivity tv = controller.get();
        VideoPlayer player = tv.findViewById(R.id.video_player);
        // On a mobile network the player first shows a confirmation layout and does not play until
        // the user answers.
        waitUntil(() -> player.findViewById(R.id.rel_net_mobile_layout).getVisibility() == View.VISIBLE);
        assertFalse(player.isPlaying());
        tap(player.findViewById(R.id.tv_play_net)); // 继续播放: remembered, and it plays
        // Continuing stores the choice: the flag reads true even though the default passed in is
        // false.
        assertTrue(ConfigKeep.isAllow4GPlay(false));
        waitUntil(() -> player.getmVV().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        SeekBar bar = player.findViewById(R.id.video_seekbar); // the player's own bar follows the stream
        // The bar's maximum becomes the stream's one-hour duration once the stream is known.
        waitUntil(() -> bar.getMax() == 3_600_000);

        tap(player.findViewById(R.id.player_btn_play)); // pause
        // Pausing from the player's own button and resuming from the video's play mark both act on
        // the same view, so its state can be read back at once.
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getmVV().getCurrentState());
        player.getmVV().getStartButton().performClick(); // the play mark on the video resumes it
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getmVV().getCurrentState());

        SeekBar progress = firstSeekBar(player.getmVV()); // the playing view's progress bar, in percent
        progress.setProgress(50);
        // The seek is driven through the listener's stop-tracking callback, as when a finger
        // lifts; 50 percent of 3_600_000 ms is 1_800_000 ms, which is the least position expected
        // after 100 ms.
        shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
        advance(100);
        assertTrue(GSYVideoManager.instance().getCurrentPosition() >= 1_800_000);

        tap(player.findViewById(R.id.player_btn_fullscreen));
        // Full screen asks for sensor landscape; the test then delivers a landscape configuration
        // itself, so back is pressed in a real landscape state.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, tv.getRequestedOrientation());
        Configuration land = new Configuration(tv.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(land);
        tv.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // back leaves full screen first
        // Back only leaves full screen: the requested orientation returns to portrait, and the
        // activity is not finishing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, tv.getRequestedOrientation());
        assertFalse(tv.isFinishing());

        ((SeekBar) player.findViewById(R.id.volume_seekbar)).setProgress(3);
        // Setting the volume bar to 3 sets the music stream's volume to 3.
        assertEquals(3, ((AudioManager) tv.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void videoPausesWhileItsScreenIsAwayAndGoesOnOnReturn() {
        // On Wi-Fi no confirmation is shown, so playback starts without a tap.
        TvJobsTest.onWifi();
        ActivityController<TVDetailActivity> controller = TvJobsTest.openDetail(1, 0);
        VideoPlayer player = controller.get().findViewById(R.id.video_player);
        waitUntil(() -> player.getmVV().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        controller.pause(); // another app comes to the front: no sound from the hidden screen
        assertFalse(GSYVideoManager.instance().isPlaying());
        // Resuming the screen restarts playback in the shared manager.
        controller.resume();
        assertTrue(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void mobileNetworkDeclinedKeepsThePlayerStopped() {
        VideoPlayer player = TvJobsTest.openDetail(1, 0).get().findViewById(R.id.video_player);
        waitUntil(() -> player.findViewById(R.id.rel_net_mobile_layout).getVisibility() == View.VISIBLE);
        // Cancel hides the layout, leaves the player in its idle normal state and stores the
        // refusal, so the flag reads false even with a default of true.
        tap(player.findViewById(R.id.tv_canle_net));
        advance(1000);
        assertEquals(View.GONE, player.findViewById(R.id.rel_net_mobile_layout).getVisibility());
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.getmVV().getCurrentState());
        assertFalse(ConfigKeep.isAllow4GPlay(true));
    }

    @Test
    public void radioPlaysInTheBackgroundServiceWithItsNotification() {
        // A high-definition URL is registered only for this test, for the stream switch below.
        String hd = "http://audio.example/p5/5013-hd.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hd), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Two named streams are attached to content 5013 in the fake server's store, so the radio
        // player offers a choice between them.
        JsonArray streams = new JsonArray();
        for (String[] s : new String[][]{{"标清", "http://audio.example/p5/5013.mp3"}, {"高清", hd}}) {
            JsonObject stream = new JsonObject();
            stream.addProperty("bitStreamName", s[0]);
            stream.addProperty("playUrl", s[1]);
            streams.add(stream);
        }
        server.store().find("contents", "id", 5013).add("streams", streams);
        // A bare FragmentActivity hosts the tab fragment, which is committed at once so its views
        // exist for the lookups below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoPlayerTabVTFragment.newInstance(2)).commitNow(); // 融发布 › 广播
        GridView highlights = host.findViewById(R.id.gridView);
        // The grid shows two highlights; the second is picked.
        waitUntil(() -> texts(highlights).equals("沙洲之声 | 午后音乐厅"));
        highlights.performItemClick(highlights.getChildAt(1), 1, 0);
        // The click only records the started intent; open builds that activity from its component
        // class.
        Activity column = open(shadowOf(host).getNextStartedActivity());
        RecyclerView episodes = column.findViewById(R.id.recyclerView);
        waitUntil(() -> episodes.getChildCount() == 1);
        episodes.getChildAt(0).performClick(); // a video-type programme of a radio highlight column
        // The detail screen is built from the intent that the column's click started.
        ActivityController<AudioDetailActivity> detail = Robolectric.buildActivity(AudioDetailActivity.class,
                next(column)).setup();
        // Robolectric records a service start instead of running the service, so the test waits
        // for the app's request, builds the service from that intent and delivers it with
        // startCommand; every later command is delivered the same way with a rising start id.
        waitUntil(() -> shadowOf(host.getApplication()).peekNextStartedService() != null);
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class, next()).create().startCommand(0, 1);
        waitUntil(() -> RadioService.mMediaPlayer.isPlaying());
        NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's text joins the column's and the programme's names with a full-width
        // colon.
        assertEquals("午后音乐厅：江南丝竹", shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText());

        RadioPlayer player = detail.get().findViewById(R.id.video_player);
        ((ViewGroup) player.findViewById(R.id.stream_group)).getChildAt(1).performClick(); // 高清 plays at once
        // Delivers the stream-switch command, after which the static player must be playing the
        // high-definition source.
        service.withIntent(next()).startCommand(0, 2);
        waitUntil(() -> DataSource.toDataSource(hd).equals(shadowOf(RadioService.mMediaPlayer).getDataSource())
                && RadioService.mMediaPlayer.isPlaying());
        // Pause and resume reach the service only as commands, so each tap's command is delivered
        // before the player state is checked.
        tap(player.findViewById(R.id.player_btn_play)); // pause, then resume, through the service
        service.withIntent(next()).startCommand(0, 3);
        assertFalse(RadioService.mMediaPlayer.isPlaying());
        tap(player.findViewById(R.id.player_btn_play));
        service.withIntent(next()).startCommand(0, 4);
        assertTrue(RadioService.mMediaPlayer.isPlaying());
        detail.pause().stop().destroy(); // leaving the screen stops it and takes the notification away
        // The command sent while leaving stops playback, and no notification remains.
        service.withIntent(next()).startCommand(0, 5);
        assertFalse(RadioService.mMediaPlayer.isPlaying());
        assertEquals(0, nm.getActiveNotifications().length);
    }

    @Test
    public void tvTabStopsWhenItsPageIsLeftAndPlaysAgainOnReturn() {
        TvJobsTest.onWifi();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayerTabVTFragment tv = VideoPlayerTabVTFragment.newInstance(1); // 融发布 › 电视
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tv).commitNow();
        // Waits for both channels to load before starting playback.
        waitUntil(() -> ((RecyclerView) host.findViewById(R.id.rv_channel)).getChildCount() == 2);
        LivePlayer player = host.findViewById(R.id.live_player);
        // The play image starts the live player on the tab.
        host.findViewById(R.id.iv_player_video).performClick();
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);

        tv.setUserVisibleHint(false); // another 融发布 tab is chosen: no sound from the hidden page
        assertFalse(GSYVideoManager.instance().isPlaying());
        tv.setUserVisibleHint(true); // back on the tab: the channel plays again
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // Removing the fragment also stops the shared manager's playback.
        host.getSupportFragmentManager().beginTransaction().remove(tv).commitNow(); // the page goes
        assertFalse(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void autoPlayActivityPlaysTheGivenVideo() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty URL is refused with a toast, and no activity starts.
        OpenHandler.openAutoVideoPlayer(from, "现场视频", "", 1280, 720);
        assertEquals("没有视频播放地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(from).getNextStartedActivity());

        OpenHandler.openAutoVideoPlayer(from, "现场视频", "http://video.example/p6/clip.mp4", 1280, 720);
        Activity auto = open(shadowOf(from).getNextStartedActivity());
        // 1280 by 720 is wider than tall, so the screen asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, auto.getRequestedOrientation()); // a wide video
        // The player is added to the container at run time, as its first child.
        VodVideoPlayer player = (VodVideoPlayer) ((ViewGroup) auto.findViewById(R.id.video_player_container)).getChildAt(0);
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("现场视频", player.getTitleTextView().getText().toString());
        // The back button finishes the screen and stops the shared manager's playback.
        player.getBackButton().performClick();
        assertTrue(auto.isFinishing());
        assertFalse(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void adVideoPlaysBeforeTheLiveRoomVideoCountsDownAndCanBeSkipped() {
        TvJobsTest.onWifi();
        JsonObject room = server.store().find("contents", "id", 7001);
        // Gives the live room's ad a video URL registered with a 15_000 ms duration, so an ad
        // plays before the room's own stream.
        room.getAsJsonObject("videoAd").addProperty("videoUrl", "http://video.example/p6/ad.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/p6/ad.mp4"), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Content live = new Content();
        live.setId(7001);
        live.setType(Content.Type.LIVEROOM);
        OpenHandler.openLiveRoomActivity(from, live, 0);
        Activity liveRoom = open(shadowOf(from).getNextStartedActivity());
        VideoPlayer player = liveRoom.findViewById(R.id.video_player);
        TextView title = player.findViewById(R.id.player_title);
        waitUntil(() -> "沙洲新春文艺晚会".contentEquals(title.getText())); // the room, with its ad, has come
        advance(500);
        // Play first shows the ad player, while the room's video stays idle.
        tap(player.findViewById(R.id.liveroom_btn_play));
        ViewGroup ad = player.findViewById(R.id.ad_video_player);
        assertEquals(View.VISIBLE, ad.getVisibility());
        TextView secondsLeft = ad.findViewById(R.id.ad_time);
        waitUntil(() -> secondsLeft.getVisibility() == View.VISIBLE); // shown once the ad is prepared
        advance(1000);
        int first = Integer.parseInt(secondsLeft.getText().toString()); // seconds left of the 15 s ad
        // One second into a 15 s ad about 14 s are left, so the first reading is at least 14;
        // three seconds later it must be exactly 3 less, for example 14 then 11.
        assertTrue(first >= 14);
        advance(3000);
        assertEquals(first - 3, Integer.parseInt(secondsLeft.getText().toString())); // counting down
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.getmVV().getCurrentState()); // the content waits
        ad.findViewById(R.id.jump_ad).performClick(); // 跳过广告
        // Skipping hides the ad, and the room's own stream then starts.
        assertEquals(View.GONE, ad.getVisibility());
        waitUntil(() -> player.getmVV().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING); // 7001.m3u8
    }

    @Test
    public void audioPlayerPausesOnFocusLossAndResumesWhenItComesBack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Lists the audio items of column 3303.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AudioListFragment.newInstance(3303)).commitNow();
        RecyclerView rows = host.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() > 1);
        // The row is found by its text, not its position; each row whose text contains that
        // programme is clicked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("沙洲之声 第12期")) {
                rows.getChildAt(i).performClick();
            }
        }
        ShadowAudioManager audio = shadowOf((AudioManager) host.getSystemService(Context.AUDIO_SERVICE));
        // Builds the screen that the row's click started.
        open(next(host));
        // the player is one instance for the whole app: wait for this screen's focus request, not an earlier one's play
        waitUntil(() -> audio.getLastAudioFocusRequest() != null && AudioPlayer.getInstance().isPlaying());
        // The listener from the last focus request lets the test play the system's part in focus
        // changes.
        AudioManager.OnAudioFocusChangeListener focus = audio.getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT); // a call: paused, focus kept
        assertTrue(AudioPlayer.getInstance().isPausing());
        assertNull(audio.getLastAbandonedAudioFocusListener());
        // Regaining focus after a transient loss resumes playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(AudioPlayer.getInstance().isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); // another player took over: paused, focus given up
        assertTrue(AudioPlayer.getInstance().isPausing());
        assertSame(focus, audio.getLastAbandonedAudioFocusListener());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(AudioPlayer.getInstance().isPausing()); // only a transient loss resumes
    }

    // ------------------------------------------------------------------ helpers

    private static Intent next(Activity from) {
        // Waits until the app has started some activity, then takes its intent off the queue, so
        // the next call sees the one after it.
        waitUntil(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** The next command the app sent to a service. */
    private static Intent next() {
        // Takes the oldest pending service start off the queue, or null when there is none.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * Builds and fully sets up an activity of the class named in the intent's component, so an
     * intent can be followed whatever screen it targets.
     */
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that does not load fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    /**
     * Searches depth first, children in index order, and returns the first SeekBar it reaches.
     */
    private static SeekBar firstSeekBar(View v) {
        if (v instanceof SeekBar) {
            return (SeekBar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SeekBar found = firstSeekBar(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when neither the view nor any view beneath it is a SeekBar.
        return null;
    }
}
