/*
 * Drives the app's platform entry points through Robolectric broadcasts and activity intents, then
 * checks the effects on the StubServer, notifications, toasts, dialogs and the clipboard. Each
 * test sends what the outside platform would send: a JPush or Huawei push broadcast, a WeChat SDK
 * response bundle, or a download-complete broadcast. It then waits, with the base class's helpers,
 * for the started activity or the server's call count. Before each test the LocalBroadcastManager
 * singleton and the static screens held by WXPayEntryActivity are cleared, since both outlive a
 * test. Private helpers build the push intent, open a news article, open its share sheet and
 * deliver a WeChat answer.
 */
package com.tj.shz.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.baoliao.BaoliaoJobsTest;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.gallery.activity.GalleryDetailActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.activity.OrderDetailActivity;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.share.ShareDialogFragment;
import com.tj.shz.ui.videorfb.AudioDetailActivity;
import com.tj.shz.wxapi.WXEntryActivity;
import com.tj.shz.wxapi.WXPayEntryActivity;
import com.tj.update.ShinyvUpdateAgent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;

/** Push, share, the WeChat entries, the playing notification and the update check. */
public class PlatformJobsTest extends AppTestCase {
    /**
     * Set in freshLocalBroadcasts; broadcasts are sent from this application context, and the
     * activities it starts are read from it.
     */
    private Application app;

    /** Share dialogs of earlier tests keep their receivers in the app-wide local broadcast manager. */
    @Before
    @SuppressWarnings("deprecation")
    public void freshLocalBroadcasts() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        // Nulling mInstance makes LocalBroadcastManager.getInstance build an empty manager on its
        // next call.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // These static setters hold the screens a pay answer is passed to; nulling them keeps a
        // pay answer in one test from reaching a screen left by an earlier test.
        WXPayEntryActivity.setActivity(null);
        WXPayEntryActivity.setFlashSalePayActivity(null);
        WXPayEntryActivity.setShopactivity(null);
        WXPayEntryActivity.setLiveroomPayActivity(null);
    }

    // ---- a tapped JPush notification opens the content its extras name; in front, it asks first

    @Test
    public void jpushNotificationOpensItsContent() {
        // The intent is addressed to the app's own package, and the content it names is started
        // from the application context, so next(app) finds it; 3002 is the id the jpush helper put
        // in the EXTRA JSON.
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        Intent opened = next(app);
        assertEquals(GalleryDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3002, ((Content) opened.getSerializableExtra("content")).getId());
        // Opening the content also reports to the server once under addPlayDataByContent.
        waitUntil(() -> server.count("addPlayDataByContent") == 1);

        start(MainActivity.class, null);   // the app in front: a dialog instead of the tray entry
        app.sendBroadcast(jpush("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
        advance(10);   // broadcasts arrive on the main looper
        // The receiver's dialog carries the notification title from jpush as its message, and its
        // positive button opens the same gallery.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("春日沙洲图集上线", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(GalleryDetailActivity.class.getName(), next(app).getComponent().getClassName());
    }

    // ---- the Huawei push token is sent to the server when it arrives; a tapped notification is cleared

    @Test
    public void huaweiTokenSentAndTappedNotificationCleared() {
        // The stored record is checked for the token and for a nodeCode the intent does not carry,
        // so the app fills it in itself.
        Intent token = new Intent("com.huawei.android.push.intent.REGISTRATION").setPackage(app.getPackageName())
                .putExtra("device_token", "hw-token-0001").putExtra("belongId", "1");
        app.sendBroadcast(token);
        // Waits for exactly one deviceTokens record, so a token stored twice keeps the wait
        // failing until it times out.
        waitUntil(() -> server.store().list("deviceTokens").size() == 1);
        JsonObject stored = server.store().list("deviceTokens").get(0).getAsJsonObject();
        assertEquals("hw-token-0001", stored.get("token").getAsString());
        assertEquals("shz", stored.get("nodeCode").getAsString());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 7 is posted first, so the CLICK broadcast's pushNotifyId 7 has
        // something to clear; an empty manager afterwards shows it was cancelled.
        manager.notify(7, new NotificationCompat.Builder(app, "push").setSmallIcon(R.mipmap.ic_launcher).build());
        app.sendBroadcast(new Intent("com.huawei.android.push.intent.CLICK").setPackage(app.getPackageName())
                .putExtra("pushNotifyId", 7));
        advance(10);
        assertEquals(0, shadowOf(manager).size());
    }

    // ---- the share sheet of a news article: WeChat (not installed here), WeChat's success answer
    // counts the share and gives points, QQ answers cancelled, copy link fills the clipboard

    @Test
    public void shareSheetPlatformsSuccessPointsAndCopyLink() {
        // Sharing points go to user 10001, so the test logs in first and reads the score before
        // sharing, to compare it later with points + 3.
        login("13800000001", "123456");
        int points = server.store().find("users", "id", "10001").get("score").getAsInt();
        NewsDetailTemplateActivity news = newsDetail(4001);

        ShareDialogFragment sheet = shareSheet(news);
        // startsWith, because the sheet lists further texts after 复制链接.
        assertTrue(texts(sheet.getWindow().getDecorView()).startsWith("微信好友 | 朋友圈 | 新浪微博 | QQ | 更多 | 字体大小 | 复制链接"));
        sheet.findViewById(R.id.share_weixin).performClick();
        // With no WeChat package present, the click only shows the install toast and closes the
        // sheet, and no share is sent.
        assertEquals("请安装最新的微信客户端！", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        PackageInfo weChat = new PackageInfo();   // installed now: the share waits for WeChat's answer
        weChat.packageName = "com.tencent.mm";
        // After installPackage the shadow package manager reports com.tencent.mm, so the same
        // click no longer ends in the install toast.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        shareSheet(news).findViewById(R.id.share_weixin).performClick();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();   // WeChat answers: shared
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(shared, WXEntryActivity.class);
        // Each wait spins the looper until the server has seen the call; one successful share
        // raises the score by exactly 3.
        waitUntil(() -> server.count("addScoreByshareContent") == 1);
        waitUntil(() -> server.store().find("users", "id", "10001").get("score").getAsInt() == points + 3);
        waitUntil(() -> server.count("addTransDataByContent") == 2);   // counted as it starts and on the answer
        assertTrue(ShadowToast.showedToast("分享成功"));

        // A cancelled answer leaves the count at 2; advance(100) gives a late report time to
        // arrive before the check.
        shareSheet(news).findViewById(R.id.share_qq).performClick();   // the QQ stand-in answers cancelled
        advance(100);
        assertEquals(2, server.count("addTransDataByContent"));

        shareSheet(news).findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the shareUrl of content 4001 from the server's store, so the
        // copied link comes from the loaded article.
        assertEquals(server.store().find("contents", "id", 4001).get("shareUrl").getAsString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- WeChat's login answer (cancelled) and pay answers reach the screens that asked

    @Test
    public void weChatLoginAndPayAnswers() {
        // No login is needed for a cancelled login answer: the entry screen only toasts and
        // finishes.
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity entry = weChatAnswers(login, WXEntryActivity.class);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        login("13800000001", "123456");
        // The order screen is open before any pay answer arrives, so a paid answer has a screen
        // whose order it can fetch again.
        start(OrderDetailActivity.class, new Intent().putExtra("orderFormId", 11301));   // an order waiting for payment
        waitUntil(() -> server.count("getOrderFormDetailed") == 1);
        PayResp unpaid = new PayResp();
        unpaid.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Activity pay = weChatAnswers(unpaid, WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        weChatAnswers(failed, WXPayEntryActivity.class);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Cancelled and failed answers do not fetch the order again; the count stays at 1 until
        // the paid answer.
        assertEquals(1, server.count("getOrderFormDetailed"));
        PayResp paid = new PayResp();   // this test's own answer: paid, so the order is asked for again
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(paid, WXPayEntryActivity.class);
        waitUntil(() -> server.count("getOrderFormDetailed") == 2);
    }

    // ---- playing audio shows the notification; tapping it opens the audio again

    @Test
    public void playingNotificationOpensTheAudio() {
        Content audio = new Content();
        audio.setId(5013);
        audio.setContentId(5013);
        audio.setType(Content.Type.VIDEO);
        audio.setEssType(2);   // a video item that is audio
        Activity from = start(FragmentActivity.class, null);
        // OpenHandler picks the detail screen from these fields and starts it from a plain
        // FragmentActivity; the intent it started is then used to build AudioDetailActivity.
        OpenHandler.openVideoDetailActivity(from, audio, 0);
        start(AudioDetailActivity.class, next(from));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected: its text is the audio's title and its content
        // title is the app name.
        waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("午后音乐厅：江南丝竹", shadowOf(shown).getContentText().toString());
        assertEquals(app.getString(R.string.app_name), shadowOf(shown).getContentTitle().toString());

        // getSavedIntent reads the intent inside the PendingIntent; a new AudioDetailActivity
        // built from it must load the same title.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AudioDetailActivity.class.getName(), tap.getComponent().getClassName());
        AudioDetailActivity again = start(AudioDetailActivity.class, tap);
        waitUntil(() -> "午后音乐厅：江南丝竹".equals(((TextView) again.findViewById(R.id.tv_audio_title)).getText().toString()));
    }

    // ---- at start MainActivity asks for the latest version: a newer one offers the update, the same shows nothing

    @Test
    public void newerVersionOffersUpdateSameVersionNothing() {
        start(MainActivity.class, null);
        // Moves the looper clock 3 s so that delayed posts run before the wait, which covers the
        // server round trip and the building of the dialog.
        advance(3000);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.shinyv_update_content) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.shinyv_update_content)).getText().toString()
                .startsWith("发现新版本 v1.4.0 build140"));
        update.findViewById(R.id.shinyv_update_id_ok).performClick();   // the download is queued
        assertEquals("正在下载更新包...", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());

        // Lowers the server's latest versionCode to 139, below the build140 the first dialog
        // offered.
        server.store().list("appVersions").get(0).getAsJsonObject().addProperty("versionCode", 139);
        // reset forgets the first dialog, so getLatestDialog stays null unless the second check
        // shows one.
        ShadowDialog.reset();
        start(MainActivity.class, null);
        advance(3000);
        // Waits for the second getAppVersion call, then a little longer, so a dialog built from
        // its answer would have appeared before the null check.
        waitUntil(() -> server.count("getAppVersion") == 2);
        advance(100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- when the system download service finishes the update package, the installer opens

    @Test
    public void downloadedUpdateOpensTheInstaller() throws Exception {
        start(MainActivity.class, null);
        advance(3000);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.shinyv_update_content) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.shinyv_update_id_ok).performClick();   // the download is queued
        // The update agent saves the queued download's id under LastDownloadId; the same id finds
        // the shadow request and keys the completion broadcast.
        long id = app.getSharedPreferences("shinyv_update", Context.MODE_PRIVATE).getLong("LastDownloadId", 0);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(downloads).getRequest(id));
        // The package file is written at this path, the request is marked successful, and the
        // downloads provider's row for this id is given a cursor whose DATA column points at the
        // file.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/com.tj.shz/shz-1.4.0.apk");
        apk.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(apk)) {
            o.write(new byte[600]);   // what the download service wrote
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RoboCursor file = new RoboCursor();
        file.setColumnNames(Collections.singletonList(MediaStore.MediaColumns.DATA));
        file.setResults(new Object[][]{{apk.getAbsolutePath()}});
        shadowOf(app.getContentResolver()).setCursor(
                ContentUris.withAppendedId(Uri.parse("content://downloads/all_downloads"), id), file);
        BaoliaoJobsTest.freshFileProviderPaths();
        // The field is opened before the broadcast so the finally block can clear it whatever the
        // assertions do.
        Field downloaded = ShinyvUpdateAgent.class.getDeclaredField("uri");
        downloaded.setAccessible(true);
        try {
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // The installer is started from the application context as ACTION_VIEW with the
            // package-archive MIME type.
            Intent install = next(app);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            downloaded.set(null, null);   // the agent keeps the package for the app's next tap on 立即升级
        }
    }

    // ---- helpers

    /** The next activity started from a context (waits for it). */
    private static Intent next(Context from) {
        // The cast selects Robolectric's ContextWrapper shadow, which serves the application and
        // an activity alike; getNextStartedActivity then removes the intent it returns.
        waitUntil(() -> shadowOf((android.content.ContextWrapper) from).peekNextStartedActivity() != null);
        return shadowOf((android.content.ContextWrapper) from).getNextStartedActivity();
    }

    /** JPush's broadcast about a notification naming the gallery 3002. */
    private Intent jpush(String action) {
        // The category and package address the broadcast to the app's own receiver; the
        // NOTIFICATION_CONTENT_TITLE becomes the foreground dialog's message, and the EXTRA JSON
        // names content 3002.
        return new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "春日沙洲图集上线")
                .putExtra("cn.jpush.android.EXTRA", "{\"id\":3002,\"contentId\":3002,\"contentType\":6}");
    }

    /**
     * Opens the article as the app does: OpenHandler.openContent starts a screen from a throwaway
     * FragmentActivity, and the intent it started builds NewsDetailTemplateActivity.
     */
    private NewsDetailTemplateActivity newsDetail(int id) {
        Content c = new Content();
        c.setId(id);
        c.setContentId(id);
        c.setType(Content.Type.NEWS);
        Activity from = start(FragmentActivity.class, null);
        OpenHandler.openContent(from, c);
        NewsDetailTemplateActivity news = start(NewsDetailTemplateActivity.class, next(from));
        waitUntil(() -> news.findViewById(R.id.webView_text) != null);   // the article has loaded
        return news;
    }

    private static ShareDialogFragment shareSheet(NewsDetailTemplateActivity news) {
        // click clears the debounce timers, so repeated shareSheet calls in one test each open a
        // new sheet; the latest dialog is cast to ShareDialogFragment.
        click(news.findViewById(R.id.btn_share));
        return (ShareDialogFragment) ShadowDialog.getLatestDialog();
    }

    /** WeChat answering the app: the response's bundle, sent to the entry activity as the SDK's channel sends it. */
    private Activity weChatAnswers(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // MMessageActV2.send starts the entry from the application context, so next(app) reads
        // that intent and start builds the entry screen with it.
        return start(entry, next(app));
    }
}
