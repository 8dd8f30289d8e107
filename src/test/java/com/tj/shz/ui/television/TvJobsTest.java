/*
 * Tests the TV and radio screens with Robolectric against the stub server. Before each test the
 * default time zone is moved so local time reads about 10:30, and the live stream URLs are
 * registered with ShadowMediaPlayer so the GSY players can reach the playing state. The tests
 * cover the tab fragment's channels, highlights and paged issues; the detail screen's date tabs,
 * reservations with alarms, playback by playseek, channel switching through newIntent and
 * recreation; and radio channels. openDetail fetches the channel list through MMSApi and lets
 * OpenHandler build the detail intent, and programmeList finds a date's schedule fragment by its
 * datePosition argument.
 */
package com.tj.shz.ui.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Reservation;
import com.tj.shz.db.ReservationDao;
import com.tj.shz.ui.avplayer.videoplayer.LivePlayer;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.player.VideoPlayer;
import com.tj.shz.ui.television.activity.TVDetailActivity;
import com.tj.shz.ui.videorfb.TvAudioEssActivity;
import com.tj.shz.ui.videorfb.VideoPlayerTabVTFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.xutils.common.Callback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The TV and radio channels, the schedule by date, live and playback, reservations. */
@Config(qualifiers = "w360dp-h1600dp")
public class TvJobsTest extends AppTestCase {
    /**
     * The zone is captured when the test instance is built, before halfPastTen changes it, so
     * zoneBack can restore the real default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /** The schedules are daily: the clock is put at 10:30 local time, so 08:00-12:00 plays and 12:00 is coming. */
    @Before
    public void halfPastTen() {
        // GSYVideoManager holds shared player state, so a video left over from an earlier test is
        // released first.
        GSYVideoManager.releaseAllVideos();
        onWifi();
        // Milliseconds since UTC midnight, because currentTimeMillis counts from the epoch in UTC.
        long msOfDay = System.currentTimeMillis() % 86_400_000L;
        // This is the zone offset that makes local time 10:30, folded into the range from minus 12
        // hours up to but not including plus 12 hours. For example, at 03:00 UTC msOfDay is
        // 10,800,000; 37,800,000 minus 10,800,000 plus 43,200,000 is 70,200,000, the floorMod
        // keeps it, and subtracting 43,200,000 gives 27,000,000, that is +7:30.
        long offset = Math.floorMod(10 * 3_600_000L + 1_800_000L - msOfDay + 43_200_000L, 86_400_000L) - 43_200_000L;
        // The zone id is built from the sign, whole hours and leftover minutes of the absolute
        // offset, so 27,000,000 ms becomes GMT+07:30.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                Math.abs(offset) / 3_600_000L, Math.abs(offset) / 60_000L % 60)));
        // Each stream gets one hour of media so the shadow player can prepare and play it.
        for (String s : new String[]{"tv/3601/hd", "tv/3602/hd", "radio/3604/live"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://live.example/" + s + ".m3u8"),
                    new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
    }

    /** On wifi (the player asks first on a mobile network: PlayerJobsTest). */
    public static void onWifi() {
        // Sets a connected wifi network as the active one.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void zoneBack() {
        // Puts back the zone saved at construction so later tests see the real local time.
        TimeZone.setDefault(zone);
    }

    @Test
    public void tvTabListsChannelsPlaysLiveAndOpensHighlights() {
        // A bare FragmentActivity hosts the tab fragment. commitNow makes its views exist before
        // the lookups below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoPlayerTabVTFragment.newInstance(1)).commitNow();
        RecyclerView channels = host.findViewById(R.id.rv_channel);
        GridView highlights = host.findViewById(R.id.gridView);
        // Both lists fill asynchronously from the server, so the test waits until each shows two
        // rows.
        waitUntil(() -> channels.getChildCount() == 2 && highlights.getChildCount() == 2);
        assertEquals("张家港新闻综合 | 张家港社会生活", texts(channels)); // the local TV channels
        assertEquals("沙洲新闻联播 | 纪录沙洲", texts(highlights));
        LivePlayer player = host.findViewById(R.id.live_player);

        host.findViewById(R.id.iv_player_video).performClick(); // the cover starts the selected channel
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING); // 3601/hd.m3u8
        // Choosing the second channel asks for channel info again, hence the count of two, and the
        // player's title switches to that channel.
        channels.getChildAt(1).findViewById(R.id.tv_title).performClick();
        waitUntil(() -> server.count("getChannelInfo") == 2 && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                && "张家港社会生活".equals(player.getTitleTextView().getText().toString()));

        // Each issue gets content type 9, column 5101 and a December 1 to 9 publish time, so it
        // lands in the highlight column's issue list.
        for (int day = 1; day <= 9; day++) { // nine earlier issues: eleven, a first page of ten and one more
            JsonObject issue = new JsonObject();
            issue.addProperty("contentType", 9);
            JsonArray columns = new JsonArray();
            columns.add(5101);
            issue.add("columnIds", columns);
            issue.addProperty("title", "沙洲新闻联播 12月0" + day + "日");
            issue.addProperty("publishTime", "2026-12-0" + day + " 19:30:00");
            server.store().add("contents", issue);
        }
        // Robolectric does not start activities, so the started intent is taken from the shadow
        // and built by hand.
        highlights.performItemClick(highlights.getChildAt(0), 0, 0);
        Intent column = shadowOf(host).getNextStartedActivity();
        Activity ess = Robolectric.buildActivity(TvAudioEssActivity.class, column).setup().get();
        waitUntil(() -> texts(ess.getWindow().getDecorView()).contains("共11期"));
        assertTrue(texts(ess.getWindow().getDecorView()).contains("沙洲新闻联播 12月13日"));
        RecyclerView issues = ess.findViewById(R.id.recyclerView);
        View pull = ess.findViewById(R.id.refreshLayout); // a drag up at the end of the first page loads the next
        // All three events share one timestamp. They press at y 400 and drag to y 200 at x 100, a
        // 200-pixel drag upward.
        long now = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 100, e[1], 0));
        }
        waitUntil(() -> issues.getAdapter().getItemCount() == 11); // the eleventh added, the first ten not again
    }

    @Test
    public void detailShowsScheduleByDatePlaysBackAndReservesComingProgrammes() throws Exception {
        // Type 1 lists the TV channels, and index 0 is the channel the reservation is later stored
        // under.
        ActivityController<TVDetailActivity> controller = openDetail(1, 0);
        TVDetailActivity tv = controller.get();
        RecyclerView today = programmeList(tv, 2);
        // With the clock at 10:30, the 08:00 row is live, earlier rows offer playback and the noon
        // row offers a reservation.
        waitUntil(() -> today.getChildCount() == 8);
        assertEquals("08:00:00 | 生活大参考 | 直播", texts(today.getChildAt(2)));
        assertEquals("00:00:00 | 经典重播 | 回看", texts(today.getChildAt(0)));
        // Yesterday's page may not be created until the pager reaches it, so the wait also covers
        // a null list.
        waitUntil(() -> programmeList(tv, 1) != null && programmeList(tv, 1).getChildCount() == 8);
        assertTrue(texts(programmeList(tv, 1)).contains("20:30:00 | 黄金剧场 | 回看")); // yesterday: all played back

        // 预约 a coming programme: stored, its alarm set at its start; a second tap cancels both
        TextView reserve = today.getChildAt(3).findViewById(R.id.program_preview);
        assertEquals("12:00:00 | 午间新闻 | 预约", texts(today.getChildAt(3)));
        reserve.performClick();
        assertEquals("已预约", reserve.getText().toString());
        List<Reservation> stored = new ReservationDao().getReservations();
        assertEquals(1, stored.size());
        assertEquals("张家港新闻综合", stored.get(0).getChannel_title());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) tv.getSystemService(Context.ALARM_SERVICE));
        // Noon today in the shifted zone must match the alarm's trigger time to the millisecond.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        noon.set(Calendar.MILLISECOND, 0);
        assertEquals(noon.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        // The alarm's pending intent carries the reservation action, which shows what the alarm
        // will deliver.
        assertEquals("com.tj.shz.action.RESERVATION", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());
        reserve.performClick();
        assertEquals("预约", reserve.getText().toString());
        assertTrue(new ReservationDao().getReservations().isEmpty());
        assertNull(alarms.peekNextScheduledAlarm());

        // 回看: the programme's span of the channel's stream
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(noon.getTime());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://live.example/tv/3601/hd.m3u8?playseek="
                + day + "060000-" + day + "080000"), new ShadowMediaPlayer.MediaInfo(7_200_000, 0));
        today.getChildAt(1).findViewById(R.id.program_review).performClick();
        VideoPlayer player = tv.findViewById(R.id.video_player);
        waitUntil(() -> "早安沙洲".equals(tv.currentPlayName) && playing(player));
        // The played-back row shows its current-play marker once the player is on it.
        waitUntil(() -> today.getChildAt(1).findViewById(R.id.current_play).getVisibility() == View.VISIBLE);

        // 选台: another channel opens in the same screen
        ((TabLayout) tv.findViewById(R.id.video_detail_tab)).getTabAt(1).select();
        // Switching to the second tab shows the other channels in a list, which selectList waits
        // for.
        RecyclerView others = selectList(tv);
        waitUntil(() -> others.getChildCount() == 3);
        others.getChildAt(1).findViewById(R.id.content).performClick();
        Intent next = shadowOf(tv).getNextStartedActivity();
        // The picked row is channel 3602, handed over as a serialized Channel in the intent.
        assertEquals(3602, ((Channel) next.getSerializableExtra("channel")).getChannel_id());
        // The count is taken before newIntent so the check below only sees the requests made for
        // the new channel.
        int schedules = server.count("getOneDayScheduleByChannelid");
        // newIntent delivers the channel to the same activity instead of building a new one.
        controller.newIntent(next);
        // the channel's live stream (3602/hd.m3u8) and its schedules load in the same screen
        waitUntil(() -> server.count("getChannelInfo") == 2 && server.count("getOneDayScheduleByChannelid") == schedules + 2
                && playing(player));
    }

    /** A channel's detail, recreated (the app restored after the system ended it), still scrolls its schedule and changes day. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a schedule longer than its list
    public void detailScheduleWorksWhenRecreated() {
        ActivityController<TVDetailActivity> controller = openDetail(1, 0);
        waitUntil(() -> programmeList(controller.get(), 2) != null && programmeList(controller.get(), 2).getAdapter().getItemCount() == 8);
        // recreate destroys the activity and builds a new one from saved state; the lookups below
        // go through controller.get() to reach it.
        controller.recreate();
        TVDetailActivity tv = controller.get();
        waitUntil(() -> programmeList(tv, 2) != null && programmeList(tv, 2).getAdapter().getItemCount() == 8);
        waitUntil(() -> tv.currentPlayName != null); // the channel's playing programme has arrived
        // A 10-pixel scroll keeps the playing row visible, so the banner below depends only on the
        // day tab.
        programmeList(tv, 2).scrollBy(0, 10); // the playing programme stays in sight
        TabLayout days = tv.findViewById(R.id.program_tab);
        days.getTabAt(1).select(); // 昨天: the banner names the playing programme
        assertEquals(View.VISIBLE, tv.top_notice.getVisibility());
        days.getTabAt(2).select(); // back on 今天, where it is in sight
        assertEquals(View.GONE, tv.top_notice.getVisibility());
        days.getTabAt(1).select();
        // The banner's button jumps the pager back to today, at position 2.
        tv.findViewById(R.id.btn_programe_reserve).performClick(); // goes back to the playing day
        assertEquals(2, ((ViewPager) tv.findViewById(R.id.program_viewpager)).getCurrentItem());
    }

    @Test
    public void radioChannelPlaysAudioAndOffersListeningBack() throws Exception {
        // Type 2 lists the radio channels.
        TVDetailActivity radio = openDetail(2, 0).get();
        RecyclerView today = programmeList(radio, 2);
        waitUntil(() -> today.getChildCount() == 5);
        assertEquals("07:00:00 | 新闻早高峰 | 回听", texts(today.getChildAt(1)));
        VideoPlayer player = radio.findViewById(R.id.video_player);
        waitUntil(() -> playing(player));
        // A radio channel plays into the audio view rather than showing video.
        assertEquals(View.VISIBLE, player.findViewById(R.id.view_audio).getVisibility());
        assertEquals("张家港新闻广播", ((TextView) player.findViewById(R.id.audio_fm)).getText().toString());
    }

    @Test
    public void radioLiveRowPlaysAudio() throws Exception {
        TVDetailActivity radio = openDetail(2, 0).get();
        RecyclerView today = programmeList(radio, 2);
        waitUntil(() -> today.getChildCount() == 5);
        VideoPlayer player = radio.findViewById(R.id.video_player);
        waitUntil(() -> playing(player));
        assertEquals("09:00:00 | 音乐陪伴 | 直播", texts(today.getChildAt(2)));
        today.getChildAt(2).findViewById(R.id.program_live).performClick(); // 直播: the channel stays on the audio player
        assertEquals(View.VISIBLE, player.findViewById(R.id.view_audio).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** The channel list the TV fragments read (MMSApi.listChannel), and the intent OpenHandler builds for one of them. */
    public static ActivityController<TVDetailActivity> openDetail(int type, int index) {
        // The list is filled from the callback, and the wait below keeps the test from reading it
        // before then.
        List<Channel> channels = new ArrayList<>();
        MMSApi.listChannel(type, new Callback.CommonCallback<String>() {
            public void onSuccess(String result) {
                channels.addAll(JsonParser.listChannel(result));
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request fails the test immediately instead of leaving the wait to time
                // out.
                throw new AssertionError(ex);
            }

            public void onCancelled(CancelledException cex) {
            }

            public void onFinished() {
            }
        });
        waitUntil(() -> !channels.isEmpty());
        // A plain Activity only serves as the context OpenHandler starts from. Its started intent
        // then builds the detail screen, and the controller is returned so callers can recreate it
        // or send newIntent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OpenHandler.openLiveDetailActivity(from, channels.get(index));
        return Robolectric.buildActivity(TVDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static boolean playing(VideoPlayer player) {
        // The state is read from the inner video view that getmVV returns.
        return player.getmVV().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING;
    }

    /** The schedule list of a date tab (0 前天, 1 昨天, 2 今天) once it exists. */
    static RecyclerView programmeList(TVDetailActivity tv, int datePosition) {
        // Date tab fragments sit as children of the activity's top-level fragments. A fragment
        // matches only when it carries the wanted datePosition argument and has a view, and the
        // default of -1 keeps fragments without the argument from matching position 0. The method
        // returns null while the page is not yet created.
        for (Fragment date : tv.getSupportFragmentManager().getFragments()) {
            for (Fragment f : date.getChildFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("datePosition", -1) == datePosition && f.getView() != null) {
                    return f.getView().findViewById(R.id.fragment_program_list);
                }
            }
        }
        return null;
    }

    private static RecyclerView selectList(TVDetailActivity tv) {
        waitUntil(() -> tv.findViewById(R.id.ultimate_recycler_view) != null);
        // The first child of the ultimate recycler view is cast to the RecyclerView that holds the
        // channel rows.
        return (RecyclerView) ((ViewGroup) tv.findViewById(R.id.ultimate_recycler_view)).getChildAt(0);
    }
}
