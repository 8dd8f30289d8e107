/*
 * Robolectric tests that drive the live-room screens end to end against the stub server in the
 * shared `server` field, checking on-screen text, started intents, calls into WebViews and the
 * records the stub stores. Data arrives asynchronously, so each step waits with waitUntil for a
 * visible result before acting on it. Screens are reached the way the app reaches them: a click or
 * OpenHandler.openContent starts an intent, next() takes that intent and open() builds the
 * activity from it. The stub's store is shared state: tests read scores and logs from it, and some
 * change it before a screen loads.
 */
package com.tj.shz.ui.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.comment.CommentEditTextActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.liveroom.adapter.LiveListOlderAdapter;
import com.tj.shz.ui.liveroom.adapter.LiveRoomListAdapter;
import com.tj.shz.ui.liveroom.dialog.BulletPublishActivity;
import com.tj.shz.ui.liveroom.dialog.FlowerDialog;
import com.tj.shz.ui.liveroom.dialog.RewardDialog;
import com.tj.shz.ui.liveroom.dialog.RewardPayDialog;
import com.tj.shz.ui.player.VideoPlayer;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.videorfb.LiveRFBPublicshFragment;
import com.tj.shz.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** The live list, the live room, gifts and rewards, the live-start notice. */
public class LiveJobsTest extends AppTestCase {

    /** The 融发布 tab's 直播 (column -2) lists the rooms, pages on, and a click opens the room. */
    @Test
    public void liveListPagesAndOpensRoom() {
        // Builds MainActivity through its full lifecycle, then finds the publish fragment by class
        // among the support manager's fragments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment rfb = fragment(main.getSupportFragmentManager(), LiveRFBPublicshFragment.class);
        // The tab layout's first child holds the tab views, so index 3 is the fourth tab. The wait
        // covers tabs that are added only after the columns load.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) rfb.getView().findViewById(R.id.column_tab_layout)).getChildAt(0);
        waitUntil(() -> tabs.getChildCount() > 3);
        assertEquals("直播", texts(tabs.getChildAt(3)));
        tabs.getChildAt(3).performClick();
        // Clicking the tab attaches LiveFragmentTab inside the publish fragment, so it is looked
        // up in that fragment's child manager, not the activity's.
        RecyclerView list = fragment(rfb.getChildFragmentManager(), LiveFragmentTab.class).getView().findViewById(R.id.recyclerView);
        LiveListOlderAdapter rooms = (LiveListOlderAdapter) list.getAdapter();
        // The first page holds 10 rooms. Scrolling to the last one (position 9) loads the next
        // page, which adds 3 rooms for a total of 13. By then the stub has counted exactly one
        // listLiveroomsByTags request.
        waitUntil(() -> rooms.getItemCount() == 10);
        assertEquals("政务访谈：城市更新", rooms.getItem(0).getTitle());
        list.scrollToPosition(9);
        waitUntil(() -> rooms.getItemCount() == 13);
        assertEquals(1, server.count("listLiveroomsByTags"));
        assertEquals("民乐音乐会", rooms.getItem(12).getTitle());

        // Scrolling back and waiting for the holder makes sure row 3 is bound before its text is
        // read and it is clicked.
        list.scrollToPosition(3);
        waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        assertTrue(texts(list.findViewHolderForAdapterPosition(3).itemView).contains("沙洲新春文艺晚会"));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // open() checks that the started intent names this activity and builds it from that
        // intent, so the roomId of 7001 comes from the clicked row.
        LiveRoomTemplateActivity room = open(LiveRoomTemplateActivity.class);
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("晚会圆满结束，感谢收看！"));
        assertEquals(7001, room.getIntent().getIntExtra("roomId", 0));
    }

    /** The room's info, stream, live text, comments (posting one), introduction and share. */
    @Test
    public void liveRoomPlaysAndTakesComments() {
        // Registers a media length of 3,600,000 ms (one hour) for the room's stream, so
        // ShadowMediaPlayer can prepare that source and the player can reach the playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://live.example/shz/7001.m3u8"),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        LiveRoomTemplateActivity room = room(7001);
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("晚会圆满结束，感谢收看！"));
        assertEquals("沙洲新春文艺晚会", ((TextView) room.findViewById(R.id.base_title)).getText().toString());
        VideoPlayer player = room.findViewById(R.id.video_player);
        // Both the play button and the network-play button are clicked before the player's state
        // is expected to become playing.
        click(player.findViewById(R.id.liveroom_btn_play));
        click(player.findViewById(R.id.tv_play_net));
        waitUntil(() -> player.getmVV().getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        // On open, the live-text tab's list holds the first page of 10 speeches.
        RecyclerView speeches = fragment(room, LiveRoomTabTemplateFragment.class).getView().findViewById(R.id.recyclerView);
        assertEquals(10, speeches.getAdapter().getItemCount());

        // Page 1 of the pager is the comment tab, and the bottom bar with the publish button is
        // visible while it is shown.
        ViewPager pager = room.findViewById(R.id.live_room_view_pager);
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_room_bottom_layout).getVisibility());
        WebView page = fragment(room, LiveRoomCommentFragment.class).getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/live1.html", shadowOf(page).getLastLoadedUrl());
        // Simulates the page finishing loading. Only after this does the fragment pass the
        // comments in by evaluating setBody(...). String.valueOf turns the null returned before
        // any script has run into text, so startsWith cannot throw.
        loaded(page);
        waitUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("setBody("));
        String body = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(body, body.contains("节目太精彩了！") && body.contains("给家乡点赞。"));

        // Without a login the publish button starts UserLoginActivity2. After login() the same
        // click opens the comment editor.
        click(room.findViewById(R.id.btn_comment_publish));
        assertEquals(UserLoginActivity2.class.getName(), next().getComponent().getClassName());
        login("13800000001", "123456");
        click(room.findViewById(R.id.btn_comment_publish));
        CommentEditTextActivity edit = open(CommentEditTextActivity.class);
        ((EditText) edit.findViewById(R.id.et_emotion)).setText("晚会真好看");
        click(edit.findViewById(R.id.emotion_send_button));
        // The posted comment is pushed back into the page. The stub stores it with contentId 7001
        // and memberId 10001, the logged-in account.
        waitUntil(() -> shadowOf(page).getLastEvaluatedJavascript().contains("晚会真好看"));
        JsonObject stored = server.store().find("comments", "comment", "晚会真好看");
        assertEquals(7001, stored.get("contentId").getAsInt());
        assertEquals(10001, stored.get("memberId").getAsInt());

        // The bullet toggle shows the bullet view, its comment button opens BulletPublishActivity,
        // and publishing finishes that activity.
        click(player.bullet_btn);
        assertEquals(View.VISIBLE, player.bullet_view.getVisibility());
        click(player.bullet_comment);
        BulletPublishActivity bullet = open(BulletPublishActivity.class);
        ((EditText) bullet.findViewById(R.id.comment_edit)).setText("好看");
        click(bullet.findViewById(R.id.bullet_publish));
        assertTrue(bullet.isFinishing());

        // Page 2 is the info tab. It loads the white box template, then runs javascript:setBody(),
        // and the page pulls the room's introduction HTML through the bridge registered as "java".
        pager.setCurrentItem(2);
        WebView info = fragment(room, LiveRoomInfoFragment.class).getView().findViewById(R.id.liveroom_info);
        assertEquals("file:///android_asset/web_box_white.html", shadowOf(info).getLastLoadedUrl());
        loaded(info);
        waitUntil(() -> "javascript:setBody()".equals(shadowOf(info).getLastLoadedUrl()));
        LiveRoomInfoFragment.JSBridgeInterface bridge =
                (LiveRoomInfoFragment.JSBridgeInterface) shadowOf(info).getJavascriptInterface("java");
        assertEquals("<p>沙洲新春文艺晚会在市民中心举行，欢迎收看。</p>", bridge.getBody());

        // Sharing shows a dialog, which is the latest one created.
        click(room.findViewById(R.id.btn_share));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The 直播间 tab: guests' live text paged by speech id, a guest's card, pictures, like and comment on a speech. */
    @Test
    public void liveTextTab() {
        // Logs in first so that liking and commenting on a speech are not diverted to the login
        // screen.
        login("13800000001", "123456");
        LiveRoomTemplateActivity room = room(7001);
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("晚会圆满结束，感谢收看！"));
        RecyclerView speeches = fragment(room, LiveRoomTabTemplateFragment.class).getView().findViewById(R.id.recyclerView);
        // Reaching row 9 of the first 10 speeches loads 2 more, for 12. Index 11, the last row,
        // holds the opening speech.
        speeches.scrollToPosition(9);
        waitUntil(() -> speeches.getAdapter().getItemCount() == 12);
        assertEquals("晚会即将开始，观众陆续入场。", ((LiveRoomListAdapter) speeches.getAdapter()).getmList().get(11).getText());

        // Tapping the guest's photo in row 0 shows a popup card with the guest's description. It
        // is dismissed so the test does not leave it showing.
        View first = holder(speeches, 0);
        click(first.findViewById(R.id.icon_live_room_user_photo));
        waitUntil(() -> texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .contains("沙洲电视台主持人。"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // Liking speech 7012 makes the row show 12 and sets the stub's topCount to 12.
        click(first.findViewById(R.id.zan_num));
        waitUntil(() -> "12".equals(((TextView) first.findViewById(R.id.zan_num)).getText().toString()));
        assertEquals(12, server.store().find("liveSpeeches", "id", 7012).get("topCount").getAsInt());
        // The comment count starts an intent carrying type 2 and the speech id, 7012.
        click(first.findViewById(R.id.comment_num));
        Intent comment = next();
        assertEquals(2, comment.getIntExtra("type", 0));
        assertEquals(7012, comment.getIntExtra("guestSpeechId", 0));

        // Row 9 has three pictures. Tapping the third passes the zero-based position 2 and all 3
        // URLs to the picture viewer.
        click(holder(speeches, 9).findViewById(R.id.iv_live_room_image_three));
        Intent images = next();
        assertEquals(2, images.getIntExtra("current_img_position", -1));
        assertEquals(3, images.getStringArrayListExtra("img_urls_array").size());
    }

    /** The comment page's calls into the app: reply (login first), like (the page gets the new count), more (a failed page is asked for again). */
    @Test
    public void commentPageCalls() {
        // This test does not log in at the start, so the first reply call through the bridge is
        // expected to open the login screen.
        LiveRoomTemplateActivity room = room(7001);
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("直播介绍"));
        WebView page = fragment(room, LiveRoomCommentFragment.class).getView().findViewById(R.id.webView);
        loaded(page);
        waitUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("setBody("));
        LiveRoomCommentFragment.JSBridgeInterface bridge =
                (LiveRoomCommentFragment.JSBridgeInterface) shadowOf(page).getJavascriptInterface("java");
        // Calls the bridge method directly, as the page's script would.
        bridge.onClickComment("7001", 1, 0);
        assertEquals(UserLoginActivity2.class.getName(), next().getComponent().getClassName());
        login("13800000002", "abc123");
        bridge.onClickComment("7001", 1, 0);
        CommentEditTextActivity reply = open(CommentEditTextActivity.class);
        ((EditText) reply.findViewById(R.id.et_emotion)).setText("同感");
        click(reply.findViewById(R.id.emotion_send_button));
        waitUntil(reply::isFinishing);
        // The reply is stored with parentId "7001", and the page is then sent the comment again
        // with replyCount 1.
        assertEquals("7001", server.store().find("comments", "comment", "同感").get("parentId").getAsString());
        waitUntil(() -> shadowOf(page).getLastEvaluatedJavascript().contains("\"replyCount\":1"));

        // A like goes to the stub and comes back as a setCommentTop call carrying the new count,
        // 4, which also equals the stored topCount.
        bridge.onClickTopComment("7001", 0);
        waitUntil(() -> "javascript:setCommentTop('7001',4)".equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(4, server.store().find("comments", "id", "7001").get("topCount").getAsInt());
        // Keeps the route's current handler so the wrapper can delegate to it and the finally
        // block can put it back.
        String url = StubServer.AMC + "newListCommentByContentIdAndType";
        StubServer.Handler answer = server.route(url);
        // A synchronized list, because the stub's handler may record requests on a thread other
        // than the one running the test.
        List<Integer> asked = Collections.synchronizedList(new ArrayList<>());
        // Records every pageNo requested (-1 if absent) and throws on the first request, so that
        // request fails while later ones get the normal answer.
        server.on(url, req -> {
            asked.add(req.intParam("pageNo", -1));
            if (asked.size() == 1) {
                throw new IllegalStateException("down");   // the next page answers 500 once
            }
            return answer.handle(req);
        });
        try {
            bridge.onClickMoreComment();
            // After the failure the fragment steps its page counter back to 0, so the next "more"
            // call requests the same pageNo. The two recorded values being equal proves that
            // retry.
            waitUntil(() -> fragment(room, LiveRoomCommentFragment.class).page.getPageNo() == 0);   // the failed page is stepped back
            bridge.onClickMoreComment();   // more again asks for the page that failed
            waitUntil(() -> asked.size() == 2);
            assertEquals(asked.toString(), asked.get(0), asked.get(1));
        } finally {
            // Restoring in finally keeps the failing handler from staying on the route when an
            // assertion above fails.
            server.on(url, answer);
        }
        // The retried page is empty and reaches the page as "list":[].
        waitUntil(() -> shadowOf(page).getLastEvaluatedJavascript().contains("\"list\":[]"));
    }

    /** A turned screen rebuilds the room; the comment page it brings back still loads the room's comments. */
    @Test
    public void commentPageAfterTurn() {
        // Uses an ActivityController rather than open() because recreate() needs the controller,
        // not just the activity.
        Content content = new Content();
        content.setId(7001);
        content.setType(Content.Type.LIVEROOM);
        OpenHandler.openContent(RuntimeEnvironment.getApplication(), content);
        ActivityController<LiveRoomTemplateActivity> screen = Robolectric.buildActivity(LiveRoomTemplateActivity.class, next()).setup();
        waitUntil(() -> texts(screen.get().getWindow().getDecorView()).contains("直播介绍"));
        // recreate() destroys the activity and builds a new one. The comment fragment is therefore
        // looked up again in the new instance, and its page has to be marked loaded once more.
        screen.recreate();
        LiveRoomTemplateActivity room = screen.get();
        WebView page = fragment(room, LiveRoomCommentFragment.class).getView().findViewById(R.id.webView);
        loaded(page);
        waitUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("setBody("));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("节目太精彩了！"));
    }

    /** Points flowers are sent and their gift flies in; a reward orders a WeChat payment that is not paid. */
    @Test
    public void flowersAndRewards() {
        // Logs in so the flower and reward buttons open their dialogs instead of the login screen.
        login("13800000001", "123456");
        LiveRoomTemplateActivity room = room(7001);
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("直播介绍"));
        click(room.findViewById(R.id.ful_flowler));
        FlowerDialog flowers = (FlowerDialog) ShadowDialog.getLatestDialog();
        AdapterView<?> options = flowers.findViewById(R.id.flower_list);
        // Picks the second option with a null view. The dialog then loads and shows the user's
        // points.
        options.performItemClick(null, 1, 1);
        // Reads the score from the stub so the expected text matches whatever the store holds.
        int points = server.store().find("users", "id", 10001).get("score").getAsInt();
        waitUntil(() -> texts(flowers.getWindow().getDecorView()).contains("现有" + points + "积分"));
        ((EditText) flowers.findViewById(R.id.edit_num)).setText("2");
        click(flowers.findViewById(R.id.flower_sure));
        waitUntil(() -> "送花成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two flowers of this option take 20 points, 10 each. The stored log records number 2 and
        // the gift name 掌声.
        assertEquals(points - 20, server.store().find("users", "id", 10001).get("score").getAsInt());
        JsonObject sent = last("flowerLogs");
        assertEquals(2, sent.get("number").getAsInt());
        assertEquals("掌声", sent.getAsJsonObject("flowerJson").get("name").getAsString());
        // The sent gift adds one view to the room's gift container.
        ViewGroup gifts = room.findViewById(R.id.ll_gift_container);
        assertEquals(1, gifts.getChildCount());
        assertTrue(texts(gifts).contains("掌声"));

        click(room.findViewById(R.id.ful_money));
        RewardDialog reward = (RewardDialog) ShadowDialog.getLatestDialog();
        // The amount grid exists only once the reward options have loaded, hence the wait before
        // reading it. Option 1 is the 5元 choice.
        waitUntil(() -> reward.findViewById(R.id.grid_price) != null);
        AdapterView<?> amounts = reward.findViewById(R.id.grid_price);
        amounts.performItemClick(null, 1, 1);
        click(reward.findViewById(R.id.reward_sure));
        // the order is stored first; then the room's answer hands it the WeChat payment to wait for
        waitUntil(() -> server.store().list("donationLogs").size() == 2 && payingRoom() == room);
        JsonObject order = last("donationLogs");
        assertEquals("5", order.get("amount").getAsString());
        assertEquals("WeChat", order.get("payType").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        // errCode -1 stands for an unpaid result. Passed through WXPayEntryActivity to the room,
        // it shows 支付失败, keeps the dialog open and adds no gift view.
        PayResp unpaid = new PayResp();
        unpaid.errCode = -1;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(unpaid);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(reward.isShowing());
        assertEquals(1, gifts.getChildCount());

        // a typed amount is paid, and the chosen 5元 option is still 5 when the field is emptied
        EditText custom = reward.findViewById(R.id.edit_amount);
        // A typed amount of 8 overrides the chosen option. After the field is emptied, the next
        // order falls back to the chosen 5.
        custom.setText("8");
        click(reward.findViewById(R.id.reward_sure));
        waitUntil(() -> server.store().list("donationLogs").size() == 3);
        assertEquals("8", last("donationLogs").get("amount").getAsString());
        custom.setText("");
        click(reward.findViewById(R.id.reward_sure));
        waitUntil(() -> server.store().list("donationLogs").size() == 4);
        assertEquals("5", last("donationLogs").get("amount").getAsString());
        assertTrue(texts(amounts).contains("5元"));
    }

    /**
     * Gifts need a login and a room that takes them; with two pay methods Alipay is refused, WeChat orders.
     * The room's theme picks the page style; a room the server doesn't know is reported.
     */
    @Test
    public void roomRules() {
        // Room 7002 loads live2.html for its comment page, where room 7001 loads live1.html. With
        // no login, the flower button opens the login screen.
        LiveRoomTemplateActivity room = room(7002);
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("直播介绍"));
        WebView page = fragment(room, LiveRoomCommentFragment.class).getView().findViewById(R.id.webView);
        assertEquals("file:///android_asset/live2.html", shadowOf(page).getLastLoadedUrl());
        click(room.findViewById(R.id.ful_flowler));
        assertEquals(UserLoginActivity2.class.getName(), next().getComponent().getClassName());
        login("13800000002", "abc123");
        click(room.findViewById(R.id.ful_flowler));
        FlowerDialog flowers = (FlowerDialog) ShadowDialog.getLatestDialog();
        AdapterView<?> options = flowers.findViewById(R.id.flower_list);
        // Option 2 needs payment, so confirming opens RewardPayDialog with amount 1. Confirming
        // before WeChat is picked only shows the toast. After picking WeChat, an unpaid flower log
        // with chargeType 2 is stored and the dialog closes.
        options.performItemClick(null, 2, 2);
        click(flowers.findViewById(R.id.flower_sure));
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof RewardPayDialog);
        assertEquals("1", ((TextView) pay.findViewById(R.id.pay_amount)).getText().toString());
        click(pay.findViewById(R.id.reward_pay_sure));
        assertEquals("尚未配置打赏支付方式!", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.weixin));
        click(pay.findViewById(R.id.reward_pay_sure));
        waitUntil(() -> server.store().list("flowerLogs").size() == 2);
        JsonObject order = last("flowerLogs");
        assertEquals(2, order.get("chargeType").getAsInt());
        assertFalse(order.get("paid").getAsBoolean());
        assertFalse(pay.isShowing());

        // Room 7004 takes no gifts, so both gift buttons are GONE.
        LiveRoomTemplateActivity plain = room(7004);
        waitUntil(() -> texts(plain.getWindow().getDecorView()).contains("直播介绍"));
        assertEquals(View.GONE, plain.findViewById(R.id.ful_flowler).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.ful_money).getVisibility());

        // The stub does not know roomId 7999. The activity is built directly, and it reports the
        // failed lookup with a toast.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), LiveRoomTemplateActivity.class).putExtra("roomId", 7999);
        Robolectric.buildActivity(LiveRoomTemplateActivity.class, gone).setup();
        waitUntil(() -> "直播间信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A reminder set in LiveDetilasActivity fires AlarmReceiver, whose notification opens the room. */
    @Test
    public void reminderNotificationOpensRoom() {
        // Opens the detail screen for room 7002. Booking there schedules an alarm, firing it posts
        // a notification, and the notification's intent builds that room.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetilasActivity.class).putExtra("roomId", 7002);
        LiveDetilasActivity detail = Robolectric.buildActivity(LiveDetilasActivity.class, intent).setup().get();
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("直播介绍"));
        click(detail.findViewById(R.id.yu_yue_layout));
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        fireNextAlarm(detail);
        NotificationManager manager = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("你预约的<政务访谈：城市更新>直播开始了", shadowOf(notice).getContentTitle().toString());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        LiveRoomTemplateActivity room = Robolectric.buildActivity(LiveRoomTemplateActivity.class, tap).setup().get();
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("访谈将于12月1日晚开始，欢迎预约。"));
        assertEquals("政务访谈：城市更新", ((TextView) room.findViewById(R.id.base_title)).getText().toString());
    }

    /** Reminders set in two rooms fire in turn; the notification left opens the later room, not the earlier one. */
    @Test
    public void laterReminderOpensItsOwnRoom() {
        // Setting status 1 in the stub's store before any detail screen loads lets room 7004 take
        // a reminder as well.
        server.store().find("contents", "id", 7004).addProperty("status", 1);   // a second room not yet started
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each room is opened, booked and has its alarm fired before the next one, so the two
        // reminders fire in order.
        for (int id : new int[]{7002, 7004}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetilasActivity.class).putExtra("roomId", id);
            LiveDetilasActivity detail = Robolectric.buildActivity(LiveDetilasActivity.class, intent).setup().get();
            waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("直播介绍"));
            click(detail.findViewById(R.id.yu_yue_layout));
            fireNextAlarm(detail);
        }
        // The notification held under id 1 carries 7004's title and roomId, so the later
        // reminder's notice is the one left there.
        Notification notice = shadowOf(manager).getNotification(1);
        assertEquals("你预约的<乡村振兴现场>直播开始了", shadowOf(notice).getContentTitle().toString());
        assertEquals(7004, shadowOf(notice.contentIntent).getSavedIntent().getIntExtra("roomId", 0));
    }

    /** The live room WXPayEntryActivity hands WeChat's pay answer to. */
    private static Object payingRoom() {
        // Reads the private static field through reflection, so get(null) needs no instance.
        // Reflection failures become an AssertionError, which keeps checked exceptions out of the
        // waitUntil lambda that calls this.
        try {
            Field room = WXPayEntryActivity.class.getDeclaredField("liveroomPayActivity");
            room.setAccessible(true);
            return room.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The reminder's alarm goes off now. */
    private static void fireNextAlarm(Context context) {
        // Sends the pending intent of the next scheduled alarm. It then idles the main looper so
        // the receiver runs and posts its notification before the caller reads it. If no alarm is
        // scheduled, the call fails here.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            shadowOf(alarms).getNextScheduledAlarm().operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screens nothing opens start with a room and show it. */
    @Test
    public void unreachedScreensStart() {
        // Starts LiveRoomActivity with room 7001 directly, and hosts LiveQlyFragmentTab in a bare
        // activity, then waits for each to show its content.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("roomId", 7001);
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        waitUntil(() -> texts(room.getWindow().getDecorView()).contains("晚会圆满结束，感谢收看！"));
        FragmentActivity host = host(new LiveQlyFragmentTab());
        waitUntil(() -> texts(host.getWindow().getDecorView()).contains("新春晚会回看"));
    }

    /**
     * Scrolls and waits for the row to be bound before returning its view, since an unbound
     * position has no holder to search.
     */
    private static View holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The store lists records in the order they were added, so the last one is the newest. An
     * empty collection would throw on index -1.
     */
    private JsonObject last(String collection) {
        JsonArray all = server.store().list(collection);
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** Opens a room the way the app does: OpenHandler.openContent on a LIVEROOM content. */
    private static LiveRoomTemplateActivity room(int id) {
        // openContent only starts an activity, so open() follows the started intent to build the
        // room.
        Content content = new Content();
        content.setId(id);
        content.setType(Content.Type.LIVEROOM);
        OpenHandler.openContent(RuntimeEnvironment.getApplication(), content);
        return open(LiveRoomTemplateActivity.class);
    }

    /**
     * Returns the first fragment of the class among the manager's current fragments, searching
     * neither deeper nor in child managers. If none matches, it fails with the class name.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The page has loaded: the web view tells its client, as a WebView does. */
    private static void loaded(WebView view) {
        // Passes the last loaded URL to the client's onPageFinished, as a real load would, so the
        // fragment's follow-up scripts run.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    /**
     * commitNow adds the fragment at once, so its view exists when the host is returned.
     */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The activity the app started last (waiting for it). */
    private static Intent next() {
        // Uses a one-element array because the lambda cannot assign a local variable.
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees a
        // different intent.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Follows the activity the app started last (waiting for it) and builds it. */
    static <T extends Activity> T open(Class<T> cls) {
        // Builds the activity from the very intent the app started, so its extras such as roomId
        // reach it.
        Intent next = next();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }
}
