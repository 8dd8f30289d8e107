/*
 * Robolectric tests that drive the publish tab, the video and audio detail screens, and the video,
 * audio and media-account lists against the stub server held in the inherited server field. Each
 * test builds an activity, or hosts a fragment in a bare FragmentActivity, and waits with
 * waitUntil for the asynchronous loads. It then clicks views and checks shown text, started
 * intents, player states and counts of server requests. Screens started by a click are opened
 * through follow, and pager pages are reached through page and pageText. A test that swaps a
 * server route puts the old handler back in a finally block.
 */
package com.tj.shz.ui.videorfb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.TopComment;
import com.tj.shz.db.TopCommentDao;
import com.tj.shz.ui.audio.AudioDetailSaActivity;
import com.tj.shz.ui.audio.AudioDetailVerticalActivity;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.avplayer.audio.AudioPlayer;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.comment.HtmlCommentActivity;
import com.tj.shz.ui.pager.PagerWebFragment;
import com.tj.shz.ui.search.activity.SearchActivity;
import com.tj.shz.ui.share.ShareDialogFragment;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.video.activity.VideoDetailOneActivity;
import com.tj.shz.ui.video.activity.VideoDetailUpDownActivity;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.ui.video.viewholder.VideoPlayerViewHolder;
import com.tj.shz.ui.web.WebActivity;
import com.tj.tjplayer.video.vod.noraml.VodVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.util.Calendar;

import stubserver.StubServer;

/** The 融发布 tab, video and audio details, and the video / audio / media-account lists. */
public class RfbJobsTest extends AppTestCase {

    /**
     * Runs before every test, so the player singleton and the fake media start each test in the
     * same state.
     */
    @Before
    public void streams() {
        // GSYVideoManager is process-wide, so a stream left playing by an earlier test would
        // otherwise change the states the player assertions read.
        GSYVideoManager.releaseAllVideos();
        // ShadowMediaPlayer can only prepare sources registered here; the MediaInfo gives each
        // stream 60_000 ms of length and no preparation delay. Only 5001.mp4 and 5002.mp4 exist,
        // so a detail that asks for any other address does not reach the playing state.
        for (String v : new String[]{"5001", "5002"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/p5/" + v + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    /**
     * Checks the tab strip order, three tab pages and both search entries of the publish tab on
     * the main screen.
     */
    @Test
    public void publishTabShowsServerAndFixedSubTabsAndHeaderButtons() {
        // setup() takes the activity through create, start and resume, so its fragments and views
        // exist on return.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment rfb = null;
        // Keeps the last fragment of the publish type; if there is none, rfb stays null and the
        // next line fails with a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            rfb = f instanceof LiveRFBPublicshFragment ? f : rfb;
        }
        View root = rfb.getView();
        // The tab layout's first child is the strip that holds one view per tab, so its child
        // count is the number of tabs.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.column_tab_layout)).getChildAt(0);
        // Eight tabs appear only after the server's columns arrive and the fixed tabs are merged
        // in.
        waitUntil(() -> tabs.getChildCount() == 8);
        // the server's 融发布 columns with the fixed tabs put among them
        assertEquals("要闻 | 短视频 | 明珠号 | 直播 | 广播 | 电视 | 广播 | 电子报", texts(tabs));
        ViewPager pager = root.findViewById(R.id.column_view_pager);

        // Clicking the tab at index 5 must move the pager to page 5; tab and page indexes match
        // one to one.
        tabs.getChildAt(5).performClick(); // 电视 (-3): the TV channels and their 精彩栏目
        assertEquals(5, pager.getCurrentItem());
        // pageText gives "" until the page has a view, so this condition stays false rather than
        // throwing while the page loads.
        waitUntil(() -> pageText(pager, 5).contains("张家港新闻综合 | 张家港社会生活")
                && pageText(pager, 5).contains("沙洲新闻联播 | 纪录沙洲"));
        tabs.getChildAt(2).performClick(); // 明珠号 (-5): the media accounts
        waitUntil(() -> pageText(pager, 2).startsWith("最新 | 榜单 | 订阅 | 石城教育"));
        tabs.getChildAt(7).performClick(); // 电子报 (-6): the paper's page, default address when none is stored
        // instanceof is false for a null page, and the view check waits until that page's fragment
        // has built its layout.
        waitUntil(() -> page(pager, 7) instanceof PagerWebFragment && page(pager, 7).getView() != null);
        WebView web = page(pager, 7).getView().findViewById(R.id.webview);
        assertEquals("https://newspaper.example/h5/", shadowOf(web).getLastLoadedUrl());

        // Two entries open the search screen. getNextStartedActivity removes the intent it
        // returns, so the second assertion sees a new start and not the first one again.
        root.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(root.findViewById(R.id.rfb_search));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Follows a short video into the one-page detail, plays it, and checks like, collect, share,
     * comment, description link and the related list.
     */
    @Test
    public void videoItemOpensDetailByStyleAndPlaysRelatedLikeCollectShareComment() {
        // 3302 is the short-video column the stub server fills; 5001 and 5002 are its streams.
        FragmentActivity list = host(ShortVideoFragment.newInstance(3302));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() > 0);
        row(rows, "沙洲新闻联播 12月13日").performClick(); // detailTheme "0": the one-page detail
        // follow opens the started detail as a real activity; the list activity stays alive behind
        // it.
        Activity detail = follow(list);
        assertTrue(detail instanceof VideoDetailOneActivity);
        // The player is added at runtime as the first child of the container, not declared in the
        // layout.
        VodVideoPlayer player = (VodVideoPlayer) ((ViewGroup) detail.findViewById(R.id.ll_video_player)).getChildAt(0);
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals("沙洲新闻联播 12月13日", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-12-13", ((TextView) detail.findViewById(R.id.tv_day)).getText().toString());

        tap(detail.findViewById(R.id.iv_detail_dianzan));
        // The count goes from the server's stored value to 4 after one like, and the stored
        // topCount below must match it.
        waitUntil(() -> "4".contentEquals(((TextView) detail.findViewById(R.id.video_detail_dianzan)).getText()));
        assertEquals(4, server.store().find("contents", "id", 5001).get("topCount").getAsInt());
        // The refusal is made on the device: the server still counts exactly one like request
        // afterwards.
        tap(detail.findViewById(R.id.iv_detail_dianzan)); // a second like is refused here
        waitUntil(() -> "已经点过点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.count("addTopDataByContent"));
        // Collect toggles: the first tap adds and the second removes, each shown by its own toast.
        tap(detail.findViewById(R.id.video_detail_collect_btn));
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.video_detail_collect_btn));
        waitUntil(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        tap(detail.findViewById(R.id.video_detail_share_btn));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialogFragment);
        tap(detail.findViewById(R.id.iv_detail_common));
        assertEquals(HtmlCommentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        WebView description = detail.findViewById(R.id.webView_text); // a link in the description opens the web screen
        // The WebViewClient is called directly because the Robolectric WebView does not load pages
        // or follow links; this stands in for a tap on a link.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "http://portal.example/citizen/index.html");
        assertEquals(WebActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        RecyclerView related = detail.findViewById(R.id.recyclerView);
        // Two related rows must be shown before one can be picked by its title.
        waitUntil(() -> related.getChildCount() == 2);
        row(related, "沙洲新闻联播 12月12日").performClick(); // detailTheme "1": the up-down detail plays it
        Activity second = follow(detail);
        assertTrue(second instanceof VideoDetailUpDownActivity);
        waitUntil(() -> texts(second.getWindow().getDecorView()).contains("沙洲新闻联播 12月12日"));
        VodVideoPlayer secondPlayer = (VodVideoPlayer) ((ViewGroup) second.findViewById(R.id.ll_video_player)).getChildAt(0);
        waitUntil(() -> secondPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING); // 5002.mp4 (any other fails)
        // Starting the second detail's stream puts the first player back to its normal state,
        // since only one stream plays at a time.
        assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.getCurrentState()); // one stream at a time
    }

    /** A video detail left while it plays (the home key) goes on from where it was when the user comes back. */
    @Test
    public void videoDetailLeftWhilePlayingGoesOnWhereItWas() {
        FragmentActivity list = host(ShortVideoFragment.newInstance(3302));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() > 0);
        row(rows, "沙洲新闻联播 12月12日").performClick(); // detailTheme "1": the up-down detail
        // peekNextStartedActivity leaves the intent queued; the next line then takes it with
        // getNextStartedActivity.
        waitUntil(() -> shadowOf(list.getApplication()).peekNextStartedActivity() != null);
        // screen returns a controller, so the test can drive pause, stop, restart and resume
        // itself instead of only reaching the resumed state.
        ActivityController<VideoDetailUpDownActivity> detail = screen(VideoDetailUpDownActivity.class,
                shadowOf(list.getApplication()).getNextStartedActivity());
        VodVideoPlayer player = (VodVideoPlayer) ((ViewGroup) detail.get().findViewById(R.id.ll_video_player)).getChildAt(0);
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // Moves the clock on 5000 ms so the playback position is at least that far in before the
        // screen is left.
        advance(5000);
        // pause then stop is the lifecycle order when the home key is pressed.
        detail.pause().stop();
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, player.getCurrentState());
        detail.restart().resume();
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // A position of 5000 or more shows playback went on from where it stopped and did not
        // restart from zero.
        assertTrue(player.getCurrentPositionWhenPlaying() >= 5000);
    }

    /** The same for the one-page video detail. */
    @Test
    public void oneVideoDetailLeftWhilePlayingGoesOnWhereItWas() {
        FragmentActivity list = host(ShortVideoFragment.newInstance(3302));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> rows.getChildCount() > 0);
        row(rows, "沙洲新闻联播 12月13日").performClick(); // detailTheme "0": the one-page detail
        waitUntil(() -> shadowOf(list.getApplication()).peekNextStartedActivity() != null);
        ActivityController<VideoDetailOneActivity> detail = screen(VideoDetailOneActivity.class,
                shadowOf(list.getApplication()).getNextStartedActivity());
        VodVideoPlayer player = (VodVideoPlayer) ((ViewGroup) detail.get().findViewById(R.id.ll_video_player)).getChildAt(0);
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        advance(5000);
        // Same lifecycle as the up-down test; the paused state is not checked here, only the
        // resumed position.
        detail.pause().stop();
        detail.restart().resume();
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertTrue(player.getCurrentPositionWhenPlaying() >= 5000);
    }

    /**
     * Plays an audio item in the detail, toggles pause, then opens the vertical detail with its
     * episode list and description link.
     */
    @Test
    public void audioItemPlaysPausesAndListsEpisodes() {
        FragmentActivity list = host(AudioListFragment.newInstance(3303));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // More than one child is awaited before any row is looked up by its title.
        waitUntil(() -> rows.getChildCount() > 1);
        row(rows, "沙洲之声 第12期").performClick();
        Activity sa = follow(list);
        assertTrue(sa instanceof AudioDetailSaActivity);
        // AudioPlayer is a singleton, so its play state is read from getInstance rather than from
        // the screen.
        waitUntil(() -> AudioPlayer.getInstance().isPlaying());
        assertTrue(texts(sa.getWindow().getDecorView()).startsWith("沙洲之声 第12期 | 2026年12月13日 | 浏览112次"));
        // Each tap on the same button flips between pausing and playing.
        tap(sa.findViewById(R.id.iv_audio_play_pause));
        assertTrue(AudioPlayer.getInstance().isPausing());
        tap(sa.findViewById(R.id.iv_audio_play_pause));
        assertTrue(AudioPlayer.getInstance().isPlaying());

        // The list activity is still alive, so its rows can be clicked again after the first
        // detail was opened.
        row(rows, "沙洲之声 第11期").performClick(); // detailTheme "1": the vertical detail with the episodes
        Activity vertical = follow(list);
        assertTrue(vertical instanceof AudioDetailVerticalActivity);
        RecyclerView episodes = vertical.findViewById(R.id.recyclerView);
        waitUntil(() -> episodes.getChildCount() == 2);
        // The first episode row reads title, date, length and channel, joined by the texts helper.
        assertTrue(texts(episodes).startsWith("沙洲之声 第12期 | 2026-12-13 | 30:00 | 广播：早安沙洲"));
        assertTrue(texts(vertical.findViewById(R.id.tv_audio_title)).contains("沙洲之声 第11期"));
        WebView description = vertical.findViewById(R.id.webView_text); // a link in the description opens the web screen
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, "http://portal.example/citizen/index.html");
        assertEquals(WebActivity.class.getName(), shadowOf(vertical).getNextStartedActivity().getComponent().getClassName());
    }

    /** Reopened, the audio detail hands its page the comments the user has liked as liked, and the others as not. */
    @Test
    public void audioDetailMarksTheCommentsTheUserLiked() throws Exception {
        // Wraps the existing handler for this route so the real response is kept and only a
        // commentList is added to its data object.
        String url = StubServer.AMC + "getAudionContentById";
        // The current handler is kept both to build on and to restore in the finally block.
        StubServer.Handler old = server.route(url);
        server.on(url, req -> {
            JsonObject o = (JsonObject) old.handle(req);
            JsonArray comments = new JsonArray();
            // Two comments in fixed order, 7701 then 7702, so index 0 of the list sent to the page
            // is 7701.
            for (String id : new String[]{"7701", "7702"}) {
                JsonObject c = new JsonObject();
                c.addProperty("id", id);
                comments.add(c);
            }
            o.getAsJsonObject("data").add("commentList", comments);
            return o;
        });
        try {
            // Stores 7701 in the local table of liked comments before the detail opens, so only
            // that one should come out marked.
            TopComment top = new TopComment();
            top.setCommentId("7701");
            new TopCommentDao().addTop(top);
            FragmentActivity list = host(AudioListFragment.newInstance(3303));
            RecyclerView rows = list.findViewById(R.id.recyclerView);
            waitUntil(() -> rows.getChildCount() > 1);
            row(rows, "沙洲之声 第12期").performClick();
            WebView page = follow(list).findViewById(R.id.wv);
            waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
            // Robolectric's WebView does not finish loading on its own, so onPageFinished is
            // called by hand to run the detail's on-finish step.
            shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            // The bridge the page reaches under the name "java"; its class is not visible here, so
            // getBody is found and called by reflection.
            Object bridge = shadowOf(page).getJavascriptInterface("java");
            Method getBody = bridge.getClass().getMethod("getBody");
            // setAccessible lets the call go through even if the bridge's class is not public.
            getBody.setAccessible(true);
            // From the body JSON, 7701 at index 0 must carry isToped 1 and 7702 at index 1 must
            // carry 0.
            JsonArray sent = JsonParser.parseString((String) getBody.invoke(bridge)).getAsJsonObject().getAsJsonArray("commentList");
            assertEquals(1, sent.get(0).getAsJsonObject().get("isToped").getAsInt());
            assertEquals(0, sent.get(1).getAsJsonObject().get("isToped").getAsInt());
        } finally {
            // Restores the original handler even when an assertion above fails.
            server.on(url, old);
        }
    }

    /** An audio column whose screen is recreated (the device turned) still lists that column. */
    @Test
    public void audioListKeepsItsColumnWhenRecreated() {
        // A controller is kept so the screen can be recreated as on a device rotation.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, AudioListFragment.newInstance(3303)).commitNow();
        // One column request shows the first fragment has loaded before the recreate.
        waitUntil(() -> server.count("getColumnHomePageData") == 1);
        // recreate destroys the activity and builds a new one; its fragment manager restores the
        // fragment, which must keep column 3302.
        screen.recreate();
        // get() now returns the new activity, so the list is looked up after the recreate.
        RecyclerView rows = screen.get().findViewById(R.id.recyclerView);
        // A second request, made by the restored fragment, shows it loaded its column again rather
        // than showing nothing.
        waitUntil(() -> server.count("getColumnHomePageData") == 2);
        waitUntil(() -> rows.getChildCount() > 1);
        assertTrue(texts(rows).contains("沙洲之声 第12期"));
    }

    /** A highlight column whose screen is recreated (the device turned) still lists that column, in one list. */
    @Test
    public void highlightColumnKeepsItsColumnWhenRecreated() {
        // type 1 with an id opens the highlight column screen for that programme.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TvAudioEssActivity.class);
        open.putExtra("type", 1);
        open.putExtra("id", 5101); // 沙洲新闻联播
        ActivityController<TvAudioEssActivity> screen = screen(TvAudioEssActivity.class, open);
        waitUntil(() -> texts(screen.get().findViewById(R.id.fragment_container)).contains("沙洲新闻联播 12月13日"));
        screen.recreate();
        waitUntil(() -> texts(screen.get().findViewById(R.id.fragment_container)).contains("沙洲新闻联播 12月13日")
                && texts(screen.get().findViewById(R.id.total)).equals("共2期"));
        // One child in the container means the recreate did not add a second list on top of the
        // restored one.
        assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.fragment_container)).getChildCount());
    }

    /** The 广播 tab, recreated (the app restored after the system ended it), still shows the radio highlights. */
    @Test
    public void radioTabKeepsItsTypeWhenRecreated() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // newInstance(2) opens the tab as the radio type; the same two radio titles must still
        // show after the recreate.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, VideoPlayerTabVTFragment.newInstance(2)).commitNow();
        waitUntil(() -> texts(screen.get().findViewById(R.id.gridView)).equals("沙洲之声 | 午后音乐厅"));
        screen.recreate();
        waitUntil(() -> texts(screen.get().findViewById(R.id.gridView)).equals("沙洲之声 | 午后音乐厅"));
    }

    /** A radio programme's detail, recreated, still lists the programmes of its column below the player. */
    @Test
    public void audioDetailKeepsItsRelatedListWhenRecreated() {
        // The extra key typyimage is used as the screen reads it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AudioDetailActivity.class);
        open.putExtra("id", 5013); // 午后音乐厅：江南丝竹
        open.putExtra("typyimage", true);
        ActivityController<AudioDetailActivity> screen = screen(AudioDetailActivity.class, open);
        waitUntil(() -> texts(screen.get().findViewById(R.id.video_detail_viewpager)).contains("午后音乐厅：江南丝竹"));
        screen.recreate();
        // A second related-list request with the title shown again means the recreated screen
        // reloaded that list.
        waitUntil(() -> server.count("listContentByEssenceChannel") == 2
                && texts(screen.get().findViewById(R.id.video_detail_viewpager)).contains("午后音乐厅：江南丝竹"));
    }

    /**
     * Checks paging of the short-video list and inline playing in the video list.
     */
    @Test
    public void videoListsPageFromServerAndPlayInTheRow() {
        // Adds 22 short videos to column 3302, with publish days 1 to 22 so each has a distinct
        // time.
        for (int i = 0; i < 22; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 5500 + i);
            c.addProperty("contentType", 9);
            JsonArray cols = new JsonArray();
            cols.add(3302);
            c.add("columnIds", cols);
            c.addProperty("title", "往期短视频 " + i);
            c.addProperty("publishTime", String.format("2026-01-%02d 08:00:00", i + 1));
            server.store().add("contents", c);
        }
        FragmentActivity shortList = host(ShortVideoFragment.newInstance(3302));
        RecyclerView rows = shortList.findViewById(R.id.recyclerView);
        // The first request returns a full page of 20.
        waitUntil(() -> rows.getAdapter().getItemCount() == 20); // pages of 20
        rows.scrollToPosition(19); // the end of the list loads the next page
        // The second page adds 7, bringing the list to 27; a page under 20 does not end the list,
        // since one more request follows.
        waitUntil(() -> rows.getAdapter().getItemCount() == 27);
        rows.scrollToPosition(26);
        // Reaching the end again makes a third request, which comes back empty.
        waitUntil(() -> server.count("getColumnHomePageData") == 3);
        rows.scrollToPosition(0);
        // Scrolling away and back to the end would request again if the empty page had not ended
        // the list.
        rows.scrollToPosition(26); // the empty third page ended the list: no more requests
        // Moves the clock on 500 ms so any load the scroll started would have been sent before
        // counting.
        advance(500);
        assertEquals(3, server.count("getColumnHomePageData"));
        assertEquals(27, rows.getAdapter().getItemCount());

        // Registers the stream the first row of column 3102 plays, as in the @Before step.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/p3/3003.mp4"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        FragmentActivity videoList = host(VideoListFragment.newInstance(3102)); // 生活 › 视频
        RecyclerView videos = videoList.findViewById(R.id.recyclerView);
        waitUntil(() -> videos.getChildCount() > 0);
        GSYVideoView rowPlayer = videos.getChildAt(0).findViewById(R.id.video_player);
        // Off wifi the row player first shows a dialog; only its positive button starts playback.
        rowPlayer.getStartButton().performClick(); // not on wifi: asked first
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rowPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // The play tag names the row view holder as the owner of the playing stream.
        assertEquals(VideoPlayerViewHolder.TAG, GSYVideoManager.instance().getPlayTag());
    }

    /**
     * Checks the newest, rank and subscription pages of the media-account screen.
     */
    @Test
    public void mediaAccountListsRankAndSubscriptions() {
        // Empties the heat records so the three added below are the only ones.
        JsonArray heat = server.store().list("selfMediaHeat");
        while (heat.size() > 0) {
            heat.remove(0);
        }
        // Setting the day to 1 before going back a month gives the first day of last month
        // whatever today's day is.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        // Each pair is a media id and its heat; the rank orders them 900, 500, 300.
        int[][] counts = {{4601, 500}, {4602, 300}, {4603, 900}};
        for (int[] h : counts) {
            JsonObject o = new JsonObject();
            o.addProperty("mediaId", h[0]);
            // %tY and %<tm take year and month from the same calendar, and the day is fixed at 15,
            // so each record falls in the middle of last month.
            o.addProperty("date", String.format("%tY-%<tm-15", lastMonth));
            o.addProperty("num", h[1]);
            server.store().add("selfMediaHeat", o);
        }
        FragmentActivity a = host(MediaSZHFragment.newInstance());
        ViewPager pager = a.findViewById(R.id.column_view_pager);
        // 最新: the accounts by their newest content
        waitUntil(() -> pageText(pager, 0).startsWith("石城教育 | 教育资讯与招生信息 | 石城教育：寒假安全提示 | 2026-12-12 09:00:00 | "
                + "石城发布 | 石城市人民政府新闻办公室官方账号 | 石城新区建设全面提速"));
        // last month's rank, the first three on the podium (second, first, third)
        waitUntil(() -> pageText(pager, 1).contains("石城发布 | 500热度值 | 石城教育 | 900热度值 | 石城文旅 | 300热度值"));
        // The podium shows second, first, third: 500, 900, 300.
        View rank = page(pager, 1).getView();
        tap(rank.findViewById(R.id.tv_week));
        // Choosing last week leaves no heat record in range, so the empty view shows and no
        // account is listed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // last week: no heat
        waitUntil(() -> rank.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertFalse(pageText(pager, 1).contains("石城发布"));

        // Logged out, the subscription page shows a login prompt that opens the login screen.
        pager.setCurrentItem(2); // 订阅: logged out, it asks to log in
        waitUntil(() -> page(pager, 2).getView() != null);
        TextView more = page(pager, 2).getView().findViewById(R.id.tv_more_sub);
        assertEquals("请先登录", more.getText().toString());
        more.performClick();
        assertEquals(UserLoginActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        login("13800000001", "123456"); // subscribes 石城文旅
        // onResume is called directly so the page reloads after login with the new subscriptions.
        page(pager, 2).onResume();
        waitUntil(() -> texts(page(pager, 2).getView()).contains("古城墙夜游线路开放"));
        assertFalse(texts(page(pager, 2).getView()).contains("寒假安全提示"));
        // Empties the subscriptions on the server, then a pull to refresh must bring the empty
        // view.
        JsonArray subs = server.store().list("mediaSubscriptions"); // all dropped elsewhere, then a pull to refresh
        while (subs.size() > 0) {
            subs.remove(0);
        }
        ((SmartRefreshLayout) page(pager, 2).getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> page(pager, 2).getView().findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertFalse(texts(page(pager, 2).getView()).contains("古城墙夜游线路开放"));
    }

    // ------------------------------------------------------------------ helpers

    private static FragmentActivity host(Fragment f) {
        // commitNow attaches the fragment at once, so its view exists when this returns.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private static Fragment page(ViewPager pager, int position) {
        // Asks the pager adapter for the fragment at that position; the test reads its view from
        // it.
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String pageText(ViewPager pager, int position) {
        // A page without a view yet gives "", so waitUntil conditions fail instead of throwing.
        View v = page(pager, position).getView();
        return v == null ? "" : texts(v);
    }

    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists the text of every visible row to show what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Waits for the screen the app starts (the detail template is asked first) and opens it. */
    static Activity follow(Activity from) {
        // The started screen's class is known only from the queued intent.
        waitUntil(() -> shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        try {
            // The screen is built with that intent so its extras reach it, and setup brings it to
            // the resumed state.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }
}
