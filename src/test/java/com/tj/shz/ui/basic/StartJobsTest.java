package com.tj.shz.ui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechUtility;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.web.WebActivity;
import com.tj.shz.utils.utilcode.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.ServerSocket;

import stubserver.StubServer;

/** The start from the launcher (privacy consent, start ads, countdown, skip) to MainActivity. */
public class StartJobsTest extends AppTestCase {

    /** First run: 不同意 closes the app; 同意 stores the flag, starts the SDKs and shows the image ads in turn. */
    @Test
    public void firstRunConsentThenImageAds() {
        SPUtils.getInstance().put("SP_PRIVACY", false);
        ActivityController<SplashActivity> refused = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("《隐私政策》"));
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(refused.get().isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("SP_PRIVACY"));
        assertNull(shadowOf(refused.get()).getNextStartedActivity());

        ActivityController<SplashActivity> agreed = launch();
        SplashActivity splash = agreed.get();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(SPUtils.getInstance().getBoolean("SP_PRIVACY"));
        assertNotNull(SpeechUtility.getUtility());
        waitUntil(() -> splash.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        advance(1000);
        // two slides of 2 s each: the countdown covers both
        assertEquals(View.VISIBLE, splash.findViewById(R.id.daojishi_ll).getVisibility());
        assertEquals("4", countdown(splash));
        advance(2000);
        assertEquals("2", countdown(splash));
        // the second slide shows now: a tap opens its content (news 3001) and coming back goes on into the app
        click(splash.findViewById(R.id.image_switcher));
        waitUntil(() -> next(splash, NewsDetailTemplateActivity.class));
        agreed.pause().resume();
        assertTrue(next(splash, MainActivity.class));
    }

    /** Second run: no dialog; the slideshow ends in MainActivity. */
    @Test
    public void secondRunSkipsDialogAndEndsInMain() {
        SPUtils.getInstance().put("SP_PRIVACY", true);
        SplashActivity splash = launch().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        waitUntil(() -> server.count("startAd.json") == 1 && splash.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        advance(1000);
        assertFalse(next(splash, MainActivity.class));
        advance(4000);
        assertTrue(next(splash, MainActivity.class));
    }

    /** Without published ads the node's video ad plays in the player with its countdown; skip goes on at once. */
    @Test
    public void videoAdPlaysWithCountdownAndSkip() {
        videoAdOnly();
        SplashActivity splash = launch().get();
        GSYVideoView player = splash.findViewById(R.id.video_ad_player);
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        assertEquals(1, server.count("getStartAd"));
        assertEquals(View.GONE, splash.findViewById(R.id.image_switcher).getVisibility());
        advance(1000);
        assertEquals("5", countdown(splash));
        advance(2000);
        assertEquals("3", countdown(splash));
        splash.findViewById(R.id.daojishi_ll).performClick();
        assertTrue(next(splash, MainActivity.class));
        assertFalse(player.isInPlayingState());
        advance(4000); // the countdown stopped with the skip: the app is not opened again
        assertFalse(next(splash, MainActivity.class));

        SplashActivity early = launch().get(); // a skip within the cover time: no countdown starts after it
        GSYVideoView second = early.findViewById(R.id.video_ad_player);
        waitUntil(() -> second.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        early.findViewById(R.id.daojishi_ll).performClick();
        assertTrue(next(early, MainActivity.class));
        advance(7000);
        assertFalse(next(early, MainActivity.class));
    }

    /** A tap on the video ad opens its link; the countdown runs out meanwhile, and coming back goes on into the app. */
    @Test
    public void videoAdTapOpensLinkAndAppOnReturn() {
        videoAdOnly();
        ActivityController<SplashActivity> controller = launch();
        SplashActivity splash = controller.get();
        GSYVideoView player = splash.findViewById(R.id.video_ad_player);
        waitUntil(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        advance(1000);
        player.getChildAt(0).performClick(); // the video itself
        ShadowActivity.IntentForResult link = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals("http://portal.example/ad/start3.html", link.intent.getDataString());
        assertTrue(next(splash, WebActivity.class));
        controller.pause().stop();
        advance(6000);
        assertFalse(next(splash, MainActivity.class));
        shadowOf(splash).receiveResult(link.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        assertTrue(next(splash, MainActivity.class));
    }

    /** Ads that answer after the cover time: the app has opened by then, and the late slideshow does not open it again. */
    @Test
    public void lateAdsAfterCoverTimeStayUnshown() {
        SPUtils.getInstance().put("SP_PRIVACY", true);
        String url = "http://app.example:8080/res/startAd.json";
        StubServer.Handler answer = server.route(url);
        server.on(url, req -> {
            Thread.sleep(1500); // the image ads come late
            return answer.handle(req);
        });
        try {
            SplashActivity splash = launch().get();
            advance(1000);
            assertTrue(next(splash, MainActivity.class));
            waitUntil(() -> server.count("startAd.json") == 1 && splash.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            advance(5000);
            assertFalse(next(splash, MainActivity.class));
        } finally {
            server.on(url, answer);
        }
    }

    /** No network: a toast, and MainActivity after the cover time. */
    @Test
    public void noNetworkOpensMainAfterTimeout() throws IOException {
        SPUtils.getInstance().put("SP_PRIVACY", true);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); // nothing answers there
        }
        SplashActivity splash = launch().get();
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast());
        advance(900);
        assertFalse(next(splash, MainActivity.class));
        advance(100);
        assertTrue(next(splash, MainActivity.class));
    }

    /** A second run with no published image ads: the node's 8-second video ad is the one shown. */
    private void videoAdOnly() {
        SPUtils.getInstance().put("SP_PRIVACY", true);
        for (JsonObject ad : server.store().where("startAds", "res", true)) {
            ad.addProperty("res", false);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/p3/start.mp4"),
                new ShadowMediaPlayer.MediaInfo(8000, 0));
    }

    private static ActivityController<SplashActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String countdown(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.daojishi_miaoshu)).getText().toString();
    }

    /** Whether the next activity the splash started is of that class. */
    private static boolean next(SplashActivity splash, Class<?> cls) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        return started != null && cls.getName().equals(started.getComponent().getClassName());
    }
}
