/*
 * Drives the app's event, vote, survey, shake and wheel screens under Robolectric against the
 * test's stub server, starting each screen the way the app reaches it and checking both what the
 * screen shows and what the server's store holds afterwards. A flow is a chain of click and next:
 * next waits for the application's next started intent, checks its class and builds that activity
 * from the intent, so each screen gets the extras its caller really put. listed and openItem pass
 * list items through the same column parser and OpenHandler the app uses, and openItem first
 * empties the queue of started intents so that leftovers from earlier steps are not taken for the
 * item's screen. The tests share the server's store, the latest toast and that intent queue; a
 * test that swaps a server route puts the saved handler back in a finally.
 */
package com.tj.shz.ui.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.net.Uri;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.dialog.ObtainRaffleDialog;
import com.tj.shz.ui.dialog.ShowTimesContinueDialog;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.huodong.fragment.HuoDongInfoFragment;
import com.tj.shz.ui.huodong.fragment.RedModelDetailFragment;
import com.tj.shz.ui.huodong.fragment.HuodongJoinListSortFragment;
import com.tj.shz.ui.share.ShareDialogFragment;
import com.tj.shz.ui.shake.ShakeActivity;
import com.tj.shz.ui.shake.ShakeListActivity;
import com.tj.shz.ui.shake.WebShakeActivity;
import com.tj.shz.ui.shake.dialog.DialogAwardWinActivity;
import com.tj.shz.ui.shake.dialog.DialogNoWinActivity;
import com.tj.shz.ui.shake.dialog.ShowGoldActivity;
import com.tj.shz.ui.survey.QuestionSubjectsActivity;
import com.tj.shz.ui.survey.SurveyDetailActivity;
import com.tj.shz.ui.survey.SurveyListActivity;
import com.tj.shz.ui.survey.SurveyMemberFieldsActivity;
import com.tj.shz.ui.survey.dialog.DialogSurveyScoreAwardActivity;
import com.tj.shz.ui.survey.dialog.DialogSurveyThanksActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.vote.VoteDetailActivity;
import com.tj.shz.ui.vote.VoteDetailOneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Events (huodong), votes, surveys and shake, each started the way the app reaches it. */
public class HuodongJobsTest extends AppTestCase {

    /** An ACTIVITY item opens the event: info, status, organisers and sponsors, rules, share. */
    @Test
    public void eventDetailFromList() {
        // Event 9001 is taken from the parsed column list and opens HuodongDetailActivity;
        // openEvent returns only once the loading layout is gone, so the texts read below are the
        // loaded ones.
        HuodongDetailActivity detail = openEvent(9001);
        String shown = texts(detail.getWindow().getDecorView());
        // Each string must appear somewhere in the joined texts of the whole window: title,
        // sign-up count, status, time range, place, introduction, organiser and sponsor names, the
        // entry list button and the sign-up button.
        for (String s : new String[]{"沙洲摄影大赛", "已有2人参加", "进行中", "2026-01-01 08:00-2030-12-31 20:00", "沙洲文化广场",
                "沙洲摄影大赛的活动介绍", "沙洲文旅局", "石城摄影协会", "沙洲融媒中心", "沙洲图书馆", "参赛列表", "我要报名"}) {
            // The message carries the whole shown text, so a failure shows what the page did show.
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // a sponsor without a link answers 暂无信息; one with a link opens it
        RecyclerView sponsors = detail.findViewById(R.id.recyclerview_sponsor);
        // Sponsor rows are read as laid-out children, so child 1 is the second sponsor; it has no
        // link and answers only with a toast.
        click(sponsors.getChildAt(1).findViewById(R.id.rl_huodongdetail_sponsorandbacker));
        assertEquals("暂无信息", ShadowToast.getTextOfLatestToast());
        // The first sponsor has a link: the tap starts a screen whose intent carries that link as
        // its data string.
        click(sponsors.getChildAt(0).findViewById(R.id.rl_huodongdetail_sponsorandbacker));
        Intent site = started();
        assertEquals("http://portal.example/p9/sponsor1.html", site.getDataString());

        click(detail.findViewById(R.id.tv_huodongdetail_rule));
        HuodongDetailRuleActivity rule = next(HuodongDetailRuleActivity.class);
        WebView page = rule.findViewById(R.id.webview_huodongrule);
        // The rules screen fills its page only when the WebView reports it has finished loading,
        // which Robolectric's WebView does not do by itself; calling onPageFinished by hand with
        // the last loaded URL lets the bridge's body be read.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        HuodongDetailRuleActivity.JSBridgeInterface bridge =
                (HuodongDetailRuleActivity.JSBridgeInterface) shadowOf(page).getJavascriptInterface("java");
        // The bridge is the object registered under the name "java"; its getBody must hold the
        // event's rules text.
        assertTrue(bridge.getBody(), bridge.getBody().contains("沙洲摄影大赛活动规则"));

        // the linked vote opens from the event page
        click(detail.findViewById(R.id.tv_huodongdetail_vote));
        // The vote screen loads its question after it is built, hence the wait; the isFromHD extra
        // tells it that it was opened from an event page.
        VoteDetailActivity vote = next(VoteDetailActivity.class);
        waitUntil(() -> texts(vote.getWindow().getDecorView()).contains("哪张照片最美？"));
        assertTrue(vote.getIntent().getBooleanExtra("isFromHD", false));

        click(detail.findViewById(R.id.special_share));
        // ShareDialogFragment is a Dialog here, so ShadowDialog reports it as the latest dialog,
        // and it must be showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialogFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // status by date: 9002 has not started, 3009 has ended
        String later = texts(openEvent(9002).getWindow().getDecorView());
        // The date-based status must be shown and "进行中" must be absent, so a page that shows both
        // statuses fails.
        assertTrue(later, later.contains("即将开始") && !later.contains("进行中"));
        String ended = texts(openEvent(3009).getWindow().getDecorView());
        assertTrue(ended, ended.contains("已结束") && !ended.contains("进行中"));
    }

    /** The blue and the red event pages share the loaded event; QQ takes it (its stand-in answers cancelled). */
    @Test
    public void themedEventPagesShare() {
        // Each themed page is built straight from an intent carrying only activityId; shareToQQ
        // waits for it to load before tapping.
        shareToQQ(Robolectric.buildActivity(HuodongBlueModelDetailActivity.class,
                new Intent().putExtra("activityId", 9001)).setup().get());
        shareToQQ(Robolectric.buildActivity(HuodongRedModelDetailActivity.class,
                new Intent().putExtra("activityId", 9001)).setup().get());
    }

    /** Signing up from the blue or the red event page hands the form the event's sign-up raffle. */
    @Test
    public void themedEventPagesSignUpWithRaffle() {
        // Sign-up needs a member, so the login comes first and holds for both pages of the loop.
        login("13800000001", "123456");
        for (Class<? extends Activity> page : List.of(HuodongBlueModelDetailActivity.class, HuodongRedModelDetailActivity.class)) {
            // Each page is built fresh with the same event id and must finish loading before its
            // sign-up button is tapped.
            Activity detail = Robolectric.buildActivity(page, new Intent().putExtra("activityId", 9001)).setup().get();
            waitUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
            click(detail.findViewById(R.id.button_signuphuodong));
            HuodongModelSignUpActivity form = next(HuodongModelSignUpActivity.class);
            // 9401 is the event's sign-up raffle; the form receives it as an int extra, and 0
            // would mean the page handed none.
            assertEquals(9401, form.getIntent().getIntExtra("signUpRaffleId", 0));
        }
    }

    /** The blue and the red event pages recreated (the device turned): their rules tab still hands the page the rules, and the red page still shows its detail. */
    @Test
    public void themedEventPagesKeepTheirRulesWhenRecreated() throws Exception {
        for (Class<? extends FragmentActivity> page : List.of(HuodongBlueModelDetailActivity.class, HuodongRedModelDetailActivity.class)) {
            // screen keeps the ActivityController, which recreate needs; detail.get() is read
            // again after each step because recreate puts a new activity in the controller.
            ActivityController<? extends FragmentActivity> detail = screen(page, new Intent().putExtra("activityId", 9001));
            waitUntil(() -> detail.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
            // recreate destroys the activity and builds a new one as a configuration change does,
            // so the second wait covers the new instance's own load.
            detail.recreate();
            waitUntil(() -> detail.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
            // The rules live in the WebView of HuoDongInfoFragment, looked up in the new activity;
            // a fragment that came back without its rules would give an empty body.
            WebView rules = fragment(detail.get(), HuoDongInfoFragment.class).getView().findViewById(R.id.liveroom_info);
            shadowOf(rules).getWebViewClient().onPageFinished(rules, shadowOf(rules).getLastLoadedUrl());
            Object bridge = shadowOf(rules).getJavascriptInterface("java");
            // The bridge class differs between the two pages, so getBody is found by reflection on
            // the object itself rather than through a cast, and setAccessible lets the call
            // through whatever that class's access.
            Method getBody = bridge.getClass().getMethod("getBody");
            getBody.setAccessible(true);
            assertTrue(page.getSimpleName(), String.valueOf(getBody.invoke(bridge)).contains("沙洲摄影大赛活动规则"));
        }
        // A fresh red page for the second check, separate from the loop's instances.
        ActivityController<HuodongRedModelDetailActivity> red = screen(HuodongRedModelDetailActivity.class, new Intent().putExtra("activityId", 9001));
        waitUntil(() -> red.get().findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // Right after recreate, with no wait, the restored RedModelDetailFragment must already
        // show the event title.
        red.recreate();
        assertEquals("沙洲摄影大赛", ((TextView) fragment(red.get(), RedModelDetailFragment.class).getView().findViewById(R.id.title_huodongdetail)).getText().toString());
    }

    /** The red event page's play opens the event's video. */
    @Test
    public void redEventPagePlaysItsVideo() {
        // The red page is built directly with event 9001 and used once loaded.
        HuodongRedModelDetailActivity detail = Robolectric.buildActivity(HuodongRedModelDetailActivity.class,
                new Intent().putExtra("activityId", 9001)).setup().get();
        waitUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        click(detail.findViewById(R.id.iv_videoplay));
        Intent player = started();
        // The player screen's playUrl extra must be the event's full video address, server prefix
        // included.
        assertEquals("http://app.example:8080/res/video/p9/promo9001.mp4", player.getStringExtra("playUrl"));
    }

    /** Signing up builds the form from the server's fields; an empty required field is refused; twice answers as the server says. */
    @Test
    public void signUpWithForm() {
        login("13800000001", "123456");
        // The logged-in member's sign-up button opens the custom form, which loads the event's
        // member fields from the server before it hides its loading layout.
        HuodongDetailActivity detail = openEvent(9001);
        click(detail.findViewById(R.id.button_signuphuodong));
        HuodongSignUpActivity form = next(HuodongSignUpActivity.class);
        waitUntil(() -> form.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        String shown = texts(form.getWindow().getDecorView());
        // The joined texts give the fields in their sort order, each required one followed by its
        // "*" mark and each choice field followed by its options; the optional remark comes last.
        assertTrue(shown, shown.contains("所在单位 | * | 参赛组别 | * | 成人组 | 青少年组 | 了解渠道 | 沙洲融媒 | 朋友推荐 | 海报 | 备注"));

        // Asking for a code makes the server store one for the member's phone; the test waits for
        // that record and types the stored code.
        click(form.findViewById(R.id.huodong_signup_getphonecode));
        waitUntil(() -> server.store().find("authCodes", "mobilephone", "13800000001") != null);
        String code = server.store().find("authCodes", "mobilephone", "13800000001").get("code").getAsString();
        ((EditText) form.findViewById(R.id.huodong_signup_inputphonecode)).setText(code);
        // The unit field is required and still empty, so the form refuses before sending anything:
        // the toast names the field and the server has counted no addApplyMember request.
        click(form.findViewById(R.id.huodong_signup_btn));
        assertEquals("所在单位是必填选项，不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.count("addApplyMember"));

        ((EditText) form.findViewById(15100)).setText("沙洲中学");
        RadioGroup group = form.findViewById(15101);
        // Checking child 1 picks the second option, which appears as 青少年组 in the stored value list
        // below.
        group.check(group.getChildAt(1).getId());
        click(form.findViewById(R.id.huodong_signup_btn));
        // stored, and the sign-up raffle (9401) gives a chance: the dialog offers it, 确定 opens the shake screen
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ObtainRaffleDialog);
        // The sign-up earns a chance on raffle 9401: the dialog says so and the store holds
        // exactly one chance for member 10001.
        Dialog chance = ShadowDialog.getLatestDialog();
        assertTrue(texts(chance.getWindow().getDecorView()).contains("报名成功,恭喜您获得一次抽奖机会~"));
        assertEquals(1, server.store().where("raffleChances", "memberId", 10001).size());
        // 确定 starts ShakeActivity with the raffle id as its id extra; assertStarted takes that
        // intent from the queue.
        click(chance.findViewById(R.id.btn_ok));
        Intent shake = assertStarted(ShakeActivity.class);
        assertEquals(9401, shake.getIntExtra("id", 0));
        // a second submit: the server refuses it
        click(form.findViewById(R.id.huodong_signup_btn));
        waitUntil(() -> "您已经报过名了".equals(ShadowToast.getTextOfLatestToast()));
        // The loop leaves the last of the member's stored activities in stored, which must be the
        // sign-up just made for event 9001.
        JsonObject stored = null;
        for (JsonObject m : server.store().where("memberActivities", "memberId", 10001)) {
            stored = m;
        }
        assertEquals(9001, stored.get("activityId").getAsInt());
        // Each field is stored with its type as a string and its customUUID; the multiple-choice
        // field sends an array, and the remark left empty goes as an empty string rather than
        // being left out.
        assertEquals("[{\"type\":\"1\",\"customUUID\":\"m9001a\",\"value\":\"沙洲中学\"},{\"type\":\"3\",\"customUUID\":\"m9001b\",\"value\":\"青少年组\"},"
                + "{\"type\":\"4\",\"customUUID\":\"m9001c\",\"value\":[\"沙洲融媒\"]},{\"type\":\"2\",\"customUUID\":\"m9001d\",\"value\":\"\"}]", stored.get("valueList").toString());
    }

    /** A field of a kind the sign-up form does not draw is sent empty; the fields after it keep their inputs. */
    @Test
    public void signUpWithUndrawnField() {
        // A field of customType 5, which the form has no view for, is built with customSort 0 so
        // it sorts first and required 0 so it cannot block the submit.
        JsonObject file = new JsonObject();
        file.addProperty("customUUID", "m9001e");
        file.addProperty("customType", 5);
        file.addProperty("customSort", 0);
        file.addProperty("displayName", "附件");
        file.addProperty("required", 0);
        // It is added to the stored event's own memberFields, so the form opened below loads it
        // with the others.
        server.store().find("activities", "id", 9001).getAsJsonArray("memberFields").add(file);
        login("13800000001", "123456");
        click(openEvent(9001).findViewById(R.id.button_signuphuodong));
        HuodongSignUpActivity form = next(HuodongSignUpActivity.class);
        waitUntil(() -> form.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        click(form.findViewById(R.id.huodong_signup_getphonecode));
        waitUntil(() -> server.store().find("authCodes", "mobilephone", "13800000001") != null);
        String code = server.store().find("authCodes", "mobilephone", "13800000001").get("code").getAsString();
        ((EditText) form.findViewById(R.id.huodong_signup_inputphonecode)).setText(code);
        ((EditText) form.findViewById(15101)).setText("沙洲中学");
        RadioGroup group = form.findViewById(15102);
        // Child 0 picks the first group, 成人组, as the value list below shows.
        group.check(group.getChildAt(0).getId());
        click(form.findViewById(R.id.huodong_signup_btn));
        // The store already holds two sign-ups for event 9001, so a count of three means this one
        // has arrived, and get(2) is read as the new one.
        waitUntil(() -> server.store().where("memberActivities", "activityId", 9001).size() == 3);
        List<JsonObject> signUps = server.store().where("memberActivities", "activityId", 9001);
        // The undrawn field leads the list with an empty value, while the fields after it keep the
        // inputs typed into their shifted views.
        assertEquals("[{\"type\":\"5\",\"customUUID\":\"m9001e\",\"value\":\"\"},{\"type\":\"1\",\"customUUID\":\"m9001a\",\"value\":\"沙洲中学\"},"
                + "{\"type\":\"3\",\"customUUID\":\"m9001b\",\"value\":\"成人组\"},{\"type\":\"4\",\"customUUID\":\"m9001c\",\"value\":[\"沙洲融媒\"]},"
                + "{\"type\":\"2\",\"customUUID\":\"m9001d\",\"value\":\"\"}]",
                signUps.get(2).get("valueList").toString());
    }

    /** An approved entrant uploads a work: the server's form, a picture through the Qiniu SDK, title and text. */
    @Test
    public void uploadWorkThroughQiniu() throws Exception {
        // This member is already an approved entrant, so the same sign-up button leads to the work
        // upload screen instead of the form.
        login("13800000002", "abc123");
        HuodongDetailActivity detail = openEvent(9001);
        click(detail.findViewById(R.id.button_signuphuodong));
        HuodongUploadWorkQiNiuActivity upload = next(HuodongUploadWorkQiNiuActivity.class);
        waitUntil(() -> upload.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        String shown = texts(upload.getWindow().getDecorView());
        assertTrue(shown, shown.contains("作品说明 | 作品类别 | 风光 | 人像"));
        // The submit checks run in a fixed order: the required description, then a picture, then
        // the title; each tap below meets the next missing item.
        View submit = upload.findViewById(R.id.tv_huodong_uploadwork);
        click(submit);
        assertEquals("作品说明是必填选项，不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(10100)).setText("拍摄于沙洲港");
        click(submit);
        assertEquals("上传图片不能为空", ShadowToast.getTextOfLatestToast());

        // 添加图片 → 确定 → the picture selector; it answers with the picked file
        click(upload.findViewById(R.id.tv_upload_pic));
        // 添加图片 asks first in an alert dialog; its positive button goes on to the picture selector.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast gives how many pictures may still be added; the selector's start is then taken
        // from the queue.
        waitUntil(() -> "还可添加3张图片".equals(ShadowToast.getTextOfLatestToast()));
        assertStarted(PictureSelectorActivity.class);
        // A temp file with a few fixed bytes is the picked picture; only its path and mime type go
        // into the LocalMedia.
        File picked = File.createTempFile("work", ".jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setMimeType("image/jpeg");
        // The selector delivers picks through the static listener in PictureSelectionConfig;
        // calling onResult with one LocalMedia does what a pick does, and the screen then shows
        // one picture.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        assertEquals(1, ((ViewGroup) upload.findViewById(R.id.selected_layout_pic)).getChildCount());
        // 添加视频 → 选取视频: the chooser answers with a file
        click(upload.findViewById(R.id.tv_upload_video));
        // Item 1 of the video dialog is 选取视频, which starts a chooser for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File clip = File.createTempFile("work", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The started-for-result intent is answered with RESULT_OK and the temp clip's file Uri,
        // the way a chooser returns its pick.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        assertEquals(1, ((ViewGroup) upload.findViewById(R.id.selected_layout_video)).getChildCount());
        // With a picture and a video in place, the submit now stops at the empty title.
        click(submit);
        assertEquals("参赛标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) upload.findViewById(R.id.tv_content_huodong_custom)).setText("港口日落");
        click(submit);
        // The submit uploads the media and stores the work; the raffle dialog appears once the
        // server has granted the upload's chance.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ObtainRaffleDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("上传成功,恭喜您获得一次抽奖机会~"));
        // The server's recorded calls must include the upload service's host, showing the media
        // went through the SDK's upload path.
        assertTrue(server.calls().toString(), server.calls().toString().contains("upload.qiniup.com"));
        // The work is found by its title and belongs to member 10002; its picture and video URLs
        // must match stored picture and stream records, and the custom answers keep form order.
        JsonObject work = server.store().find("applyForms", "applyFormTitle", "港口日落");
        assertEquals(10002, work.get("memberId").getAsInt());
        String url = work.getAsJsonArray("pictures").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(url, server.store().find("pictures", "accessUrl", url) != null);
        String video = work.getAsJsonArray("video").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue(video, server.store().find("streams", "url", video) != null);
        assertEquals("拍摄于沙洲港", work.getAsJsonArray("custom").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("风光", work.getAsJsonArray("custom").get(1).getAsJsonObject().get("value").getAsString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_close));
        // Closing the raffle dialog finishes the upload screen.
        assertTrue(upload.isFinishing());

        // that was the third work of the three allowed
        click(detail.findViewById(R.id.button_signuphuodong));
        // Back on the event page, another tap is refused because this member has now sent the most
        // works the event allows.
        waitUntil(() -> "您提交的作品已达到上限".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The entries of a multi-vote event in both sort tabs; a vote for two entries needs login, counts once a day. */
    @Test
    public void entriesSortedAndMultiVote() {
        // Event 9003 allows several entries per vote, which the note below states.
        HuodongDetailActivity detail = openEvent(9003);
        click(detail.findViewById(R.id.button_joinlist));
        HuodongJoinlistActivity list = next(HuodongJoinlistActivity.class);
        // The wait covers both sort pages: the votes page shows the zero-count vote label, and the
        // time page lists the three entries newest first before the label.
        waitUntil(() -> texts(tab(list, 2).getView()).contains("（0）投票")
                && texts(tab(list, 1).getView()).matches(".*05-12.*05-11.*05-10.*（0）投票.*"));
        waitUntil(() -> texts(list.findViewById(R.id.tv_mul_num_info_show)).contains("注：每人每天限1次投票,一次限对2人投票"));
        click(list.findViewById(R.id.huodong_joinlist_rank_hot));
        // The hot button switches the ViewPager to page 1, the page sorted by votes.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.huodong_joinlist_viewpager)).getCurrentItem());
        View hot = tab(list, 2).getView();
        // newest first, most votes first: 古桥倒影 (9112, 05-11, 15), 春日花海 (9111, 05-10, 8), 市集烟火 (9113, 05-12, 3)
        waitUntil(() -> texts(hot).matches(".*05-11 09:00:00 \\| 15 .*05-10 09:00:00 \\| 8 .*05-12 09:00:00 \\| 3 .*"));

        // Entries are chosen by their full time text, which differs per row; choose climbs from
        // that text to the row's check box.
        choose(hot, "2026-05-11 09:00:00");
        choose(hot, "2026-05-12 09:00:00");
        TextView submit = hot.findViewById(R.id.tv_submit);
        // The submit label counts the ticked entries: two ticks give (2).
        assertEquals("（2）投票", submit.getText().toString());
        click(submit);
        // Without a member the vote is refused with a toast and the login screen is started.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertStarted(UserLoginActivity2.class);
        login("13800000001", "123456");
        // After login the same two ticks are sent: the label turns to the daily-done text and each
        // chosen entry's stored count rises by one, 15 to 16 and 3 to 4.
        click(submit);
        waitUntil(() -> "今日已投票".equals(submit.getText().toString()));
        assertEquals("投票成功呦！", ShadowToast.getTextOfLatestToast());
        assertEquals(16, server.store().find("applyForms", "applyFormId", 9112).get("supportCount").getAsInt());
        assertEquals(4, server.store().find("applyForms", "applyFormId", 9113).get("supportCount").getAsInt());

        // one vote a day: the server refuses another
        choose(hot, "2026-05-10 09:00:00");
        click(submit);
        waitUntil(() -> "今天的投票次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        // The refused third entry keeps its 8 votes.
        assertEquals(8, server.store().find("applyForms", "applyFormId", 9111).get("supportCount").getAsInt());
    }

    /** One entry from the list: its fields and pictures; a like needs login and counts once a day. */
    @Test
    public void entryDetailAndLike() {
        HuodongDetailActivity detail = openEvent(9001);
        click(detail.findViewById(R.id.button_joinlist));
        HuodongJoinlistActivity list = next(HuodongJoinlistActivity.class);
        // Page 1 sorts by time; the entry list of event 9001 must include 运河夜色 before it is
        // tapped.
        waitUntil(() -> texts(tab(list, 1).getView()).contains("运河夜色"));
        // clickable gives the tappable view that holds the title, so the tap opens that entry's
        // detail.
        click(clickable(tab(list, 1).getView(), "运河夜色"));
        HuodongJoinItemDetailActivity entry = next(HuodongJoinItemDetailActivity.class);
        waitUntil(() -> entry.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        String shown = texts(entry.getWindow().getDecorView());
        // The detail shows author, time, title, each custom field's label and value, and the like
        // count 30.
        assertTrue(shown, shown.contains("微信网友 | 2026-06-03 21:10:00 | 运河夜色 | 作品说明: | 运河夜色，拍摄于沙洲。 | 作品类别: | 风光 | 30"));
        assertTrue(((ViewGroup) entry.findViewById(R.id.image_layout)).getChildCount() > 0);

        click(entry.findViewById(R.id.iv_dianzan));
        // A like without login only answers with a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login("13800000001", "123456");
        click(entry.findViewById(R.id.iv_dianzan));
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first like raises both the shown count and the stored supportCount from 30 to 31.
        assertEquals("31", ((TextView) entry.findViewById(R.id.huodongContent_topcount)).getText().toString());
        assertEquals(31, server.store().find("applyForms", "applyFormId", 9102).get("supportCount").getAsInt());
        click(entry.findViewById(R.id.iv_dianzan));
        // A second like the same day is refused by the server, and the stored count stays 31.
        waitUntil(() -> "今天已经给这个作品投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(31, server.store().find("applyForms", "applyFormId", 9102).get("supportCount").getAsInt());
    }

    /** A VOTE item: options, the default and the most allowed, login, then the results. */
    @Test
    public void multipleVoteWithinLimit() {
        // Ballot 9202 is a VOTE item and opens VoteDetailOneActivity.
        openItem(9202);
        VoteDetailOneActivity vote = next(VoteDetailOneActivity.class);
        View page = vote.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("便民维修"));
        // The page shows the title, the limit, the question and the multiple-choice mark before
        // any vote.
        assertTrue(texts(page), texts(page).contains("社区服务项目征集投票 | 最多选两项 | 你希望社区增加哪些服务？ | (多选)"));
        // 老年食堂 is chosen by default: one more is allowed, a third is refused
        click(clickable(page, "儿童托管"));
        click(clickable(page, "健身步道"));
        // Two options are already chosen, so the third tap is refused with the limit toast and
        // 健身步道 is not sent.
        assertEquals("最多可选2项", ShadowToast.getTextOfLatestToast());
        // voteButton is called for each use because the button sits in the options list's last
        // row, which scrolling may rebind.
        click(voteButton(vote));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login("13800000001", "123456");
        click(voteButton(vote));
        waitUntil(() -> texts(page).contains("已有1投票"));
        // The shown shares drop the fraction: the four stored amounts add up to 27 (11, 9, 5 and
        // 2), and 11 of 27 is 40.7%, shown as 40%, 5 of 27 is 18.5%, shown as 18%.
        assertTrue(texts(page), texts(page).matches(".*老年食堂 \\| 40% \\| 儿童托管 \\| 33% \\| 健身步道 \\| 18% \\| 便民维修 \\| 7%.*"));
        assertEquals("已投票", voteButton(vote).getText().toString());
        // The two sent options hold 11 and 9 in the store while the refused 健身步道 holds 5.
        assertEquals(11, item(9202, 0).get("amount").getAsInt());
        assertEquals(9, item(9202, 1).get("amount").getAsInt());
        assertEquals(5, item(9202, 2).get("amount").getAsInt());
    }

    /** A single vote with pictures earns its raffle chance; an ended vote shows only its results. */
    @Test
    public void singleVoteWithImagesAndEndedVote() {
        // Login comes first, so the vote goes straight through and earns its chance.
        login("13800000001", "123456");
        openItem(9201);
        VoteDetailOneActivity vote = next(VoteDetailOneActivity.class);
        View page = vote.getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("水乡人家"));
        // This ballot's options carry pictures, so the option image view is visible.
        assertEquals(View.VISIBLE, vote.findViewById(R.id.iv_vote_options_image).getVisibility());
        click(clickable(page, "竹林小径"));
        click(voteButton(vote));
        waitUntil(() -> texts(page).contains("已有2投票"));
        // The chosen option, index 1, holds 4 votes in the store after the vote.
        assertEquals(4, item(9201, 1).get("amount").getAsInt());
        // The chance is asked for in a separate getDrawRaffleChance request after the vote; the
        // stored chance then points at raffle 9401.
        waitUntil(() -> server.count("getDrawRaffleChance") == 1);
        JsonObject chance = server.store().where("raffleChances", "memberId", 10001).get(0);
        assertEquals(9401, chance.get("drawRaffleId").getAsInt());

        // Ballot 3007 has ended: its page opens on the results, and the vote button is gone.
        openItem(3007);
        VoteDetailOneActivity ended = next(VoteDetailOneActivity.class);
        waitUntil(() -> texts(ended.getWindow().getDecorView()).contains("沙洲老街"));
        assertTrue(texts(ended.getWindow().getDecorView()).matches(".*平江街 \\| 40% \\| 山塘街 \\| 25% \\| 沙洲老街 \\| 35%.*"));
        // Visibility is GONE rather than INVISIBLE, so the button takes no room.
        assertEquals(View.GONE, voteButton(ended).getVisibility());
    }

    /** A SURVEY item: all question kinds, a required one left empty is refused, scored, the award dialog opens the lottery. */
    @Test
    public void surveyScoredWithAward() {
        // Questionnaire 3008 is a SURVEY item; its detail shows the participant count, status,
        // span, intro and rules tabs and the join button.
        openItem(3008);
        SurveyDetailActivity detail = next(SurveyDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("公共交通满意度调查 | 参与人数： | 0 | 正在进行 | 2026-01-01~2030-12-31 | 问卷简介 | 问卷规则 | 了解市民对公共交通的评价 | 立即参加"));
        click(detail.findViewById(R.id.tv_join_add));
        // Joining without login gives a toast and starts the login screen.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertStarted(UserLoginActivity2.class);
        login("13800000001", "123456");
        click(detail.findViewById(R.id.tv_join_add));
        QuestionSubjectsActivity questions = next(QuestionSubjectsActivity.class);
        ViewGroup list = questions.findViewById(R.id.layout_anwser);
        // The question screen adds one child view per question; five are expected, one of each
        // kind checked below.
        waitUntil(() -> list.getChildCount() == 5);
        String asked = texts(list);
        for (String kind : new String[]{"[单选题]", "[多选题]", "[填空题]", "[问答题]", "[判断题]"}) {
            assertTrue(asked, asked.contains(kind));
        }
        View submit = questions.findViewById(R.id.tv_submit_anwser);
        click(submit);
        // With nothing answered, the refusal names the first required question.
        assertEquals("第1题为必答题", ShadowToast.getTextOfLatestToast());
        // Question 1 gets its first option, question 2 its first two, and the answer box of
        // question 4 gets text; question 3 stays empty and does not block the submit.
        pick(list.getChildAt(0).findViewById(R.id.listview_anwser), 0);
        pick(list.getChildAt(1).findViewById(R.id.listview_ques_checkbox), 0);
        pick(list.getChildAt(1).findViewById(R.id.listview_ques_checkbox), 1);
        editText(list.getChildAt(3)).setText("希望增加夜班车");
        click(submit);
        // Question 5, the true/false one, is still required, so the next refusal names it.
        assertEquals("第5题为必答题", ShadowToast.getTextOfLatestToast());
        // Answering true completes the required set, and the submit goes through.
        judge(list.getChildAt(4), true);
        click(submit);

        // all three scored answers right: 15 points, over the 10 that earn a draw of raffle 9401
        DialogSurveyScoreAwardActivity award = next(DialogSurveyScoreAwardActivity.class);
        // The score shown and the score stored are both 15, and the stored answers include the
        // typed text.
        assertEquals("15", ((TextView) award.findViewById(R.id.tv_score)).getText().toString());
        JsonObject answer = server.store().where("questionAnswers", "memberId", 10001).get(0);
        assertEquals(15, answer.get("score").getAsInt());
        assertTrue(answer.get("subjectValue").getAsString().contains("希望增加夜班车"));
        // The award button starts ShakeActivity on raffle 9401 with lotteyr_type 2.
        click(award.findViewById(R.id.rel_winning_btn));
        ShakeActivity shake = next(ShakeActivity.class);
        assertEquals(9401, shake.getIntent().getIntExtra("id", 0));
        assertEquals(2, shake.getIntent().getIntExtra("lotteyr_type", 0));
    }

    /** A survey that asks for member fields first (empty ones refused) and takes one participant. */
    @Test
    public void surveyWithMemberFieldsAndPlaces() {
        login("13800000001", "123456");
        // Questionnaire 9302 asks for member fields before its questions.
        openItem(9302);
        SurveyDetailActivity detail = next(SurveyDetailActivity.class);
        // The join button is visible only after the detail has loaded.
        waitUntil(() -> detail.findViewById(R.id.tv_join_add).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_join_add));
        SurveyMemberFieldsActivity fields = next(SurveyMemberFieldsActivity.class);
        waitUntil(() -> fields.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // Only the fields the survey asks for are shown: the name row is, the origin row is not.
        assertEquals(View.VISIBLE, fields.findViewById(R.id.rel_fields_name).getVisibility());
        assertEquals(View.GONE, fields.findViewById(R.id.rel_field_oragin).getVisibility());
        ((EditText) fields.findViewById(R.id.et_ques_field_name)).setText("王沙洲");
        click(fields.findViewById(R.id.tv_join_anwser));
        // With the phone still empty the fields are refused with a toast.
        assertEquals("填写信息未完整", ShadowToast.getTextOfLatestToast());
        ((EditText) fields.findViewById(R.id.et_ques_field_phone)).setText("13800000001");
        click(fields.findViewById(R.id.tv_join_anwser));
        QuestionSubjectsActivity questions = next(QuestionSubjectsActivity.class);
        ViewGroup list = questions.findViewById(R.id.layout_anwser);
        // This survey has one question, a text one, and it is required.
        waitUntil(() -> list.getChildCount() == 1);
        click(questions.findViewById(R.id.tv_submit_anwser));
        assertEquals("第1题为必答题", ShadowToast.getTextOfLatestToast());
        editText(list.getChildAt(0)).setText("多开居民议事会");
        click(questions.findViewById(R.id.tv_submit_anwser));
        // A survey with no score ends on the thanks screen rather than the score screen.
        next(DialogSurveyThanksActivity.class);
        JsonObject answer = server.store().where("questionAnswers", "memberId", 10001).get(0);
        // The member fields are stored as one JSON string holding the typed name and phone.
        assertEquals("{\"memberName\":\"王沙洲\",\"memberPhone\":\"13800000001\"}", answer.get("memberInfo").getAsString());

        // its one place is taken now
        login("13800000002", "abc123");
        openItem(9302);
        SurveyDetailActivity full = next(SurveyDetailActivity.class);
        waitUntil(() -> full.findViewById(R.id.tv_join_add).getVisibility() == View.VISIBLE);
        click(full.findViewById(R.id.tv_join_add));
        assertEquals("参与人数已经到达上限", ShadowToast.getTextOfLatestToast());
    }

    /** The survey list (the find tab's entry): a page that fails is asked for again at the end of the list, and the list gets all surveys. */
    @Test
    public void surveyListAsksAgainForAFailedPage() throws InterruptedException {
        // Each copy is 3008 deep-copied with a new id, so the store gains twenty surveys beside
        // the stored ones.
        JsonObject survey = server.store().find("questionnaires", "id", 3008);
        for (int id = 9311; id <= 9330; id++) {   // 23 surveys: two full pages and three more
            JsonObject copy = survey.deepCopy();
            copy.addProperty("id", id);
            server.store().add("questionnaires", copy);
        }
        String url = StubServer.AMC + "listQuestionnaireByCode";
        // The normal handler is saved first so the finally can put it back.
        StubServer.Handler answer = server.route(url);
        boolean[] down = {false};
        // failNextPageOnce wraps the route so that, once down[0] is set, one later page answers
        // 500; asked receives the page numbers the list requests.
        List<Integer> asked = failNextPageOnce(url, down);   // the next page answers 500 once
        try {
            // A plain set-up activity starts the survey list through the find tab's code 9.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            OpenHandler.openFindItemActivity(from, 9);
            SurveyListActivity surveys = next(SurveyListActivity.class);
            RecyclerView list = surveys.findViewById(R.id.loadmore_recycler_view);
            waitUntil(() -> texts(list).contains("公共交通满意度调查"));
            Thread.sleep(300);   // a page the empty list asked for meanwhile has its answer
            advance(100);
            // Armed only now, after the first page has loaded, so the next page the scroll asks
            // for fails.
            down[0] = true;
            // The scroll goes on until the adapter holds all 23 surveys plus the footer row, which
            // can only happen if the failed page is fetched again.
            scrollToEndUntil(list, () -> list.getAdapter().getItemCount() == 23 + 1);   // and the footer
            // The first two recorded pages must be equal: the failed page number was asked a
            // second time rather than skipped.
            assertEquals(asked.toString(), asked.get(0), asked.get(1));
        } finally {
            // Restoring the saved handler keeps later tests from seeing the wrapped route.
            server.on(url, answer);
        }
    }

    /** A question-bank survey: random questions, a draw chance for submitting, then another round offered. */
    @Test
    public void questionBankRoundsAndContinueDialog() {
        login("13800000001", "123456");
        // Questionnaire 9301 draws two random questions from its bank each round.
        openItem(9301);
        SurveyDetailActivity detail = next(SurveyDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.tv_join_add).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.tv_join_add));
        QuestionSubjectsActivity questions = next(QuestionSubjectsActivity.class);
        ViewGroup list = questions.findViewById(R.id.layout_anwser);
        waitUntil(() -> list.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View q = list.getChildAt(i);
            // A true/false question has the radio group and is answered true; any other is
            // answered by its first option.
            if (q.findViewById(R.id.rg_survey_field) != null) {
                judge(q, true);
            } else {
                pick(q.findViewById(R.id.listview_anwser), 0);
            }
        }
        click(questions.findViewById(R.id.tv_submit_anwser));
        DialogSurveyScoreAwardActivity award = next(DialogSurveyScoreAwardActivity.class);
        // The award screen is for raffle 9402, and one chance for the member is now stored.
        assertEquals(9402, award.getIntent().getIntExtra("raffleId", 0));
        assertEquals(1, server.store().where("raffleChances", "memberId", 10001).size());

        // the dialog closes: one more round today is offered, 确定 draws new questions
        click(award.findViewById(R.id.rel_back_btn));
        shadowOf(questions).receiveResult(shadowOf(questions).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Dialog more = ShadowDialog.getLatestDialog();
        assertTrue(more instanceof ShowTimesContinueDialog);
        // The dialog shows 1, the rounds still open today.
        assertEquals("1", ((TextView) more.findViewById(R.id.dialog_times)).getText().toString());
        click(more.findViewById(R.id.btn_sure));
        // 确定 asks the server for new random questions: a second getQuestionnaireRondomSubjects
        // request, and again two question views.
        waitUntil(() -> server.count("getQuestionnaireRondomSubjects") == 2 && list.getChildCount() == 2);
    }

    /** A LOTTERY item: login needed; each shake draws from the server's prize stock (prize, coins, nothing), then no draws left. */
    @Test
    public void shakeDrawsFromPrizeStock() {
        // Raffle 3012 is a LOTTERY item; without login it only toasts and starts the login screen.
        openItem(3012);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertStarted(UserLoginActivity2.class);
        login("13800000001", "123456");
        // The shake screen listens on the accelerometer, so one is added to the shadow sensor
        // manager before the screen opens.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        openItem(3012);
        ShakeActivity shake = next(ShakeActivity.class);
        // The award log count is taken before any draw, so the check below counts only this test's
        // draws.
        int logs = server.store().list("awardLogs").size();
        TextView left = shake.findViewById(R.id.tv_shake_num);
        // The screen shows three draws left once the raffle has loaded.
        waitUntil(() -> "3".equals(left.getText().toString()));
        assertTrue(texts(shake.getWindow().getDecorView()).contains("新春摇一摇"));

        // First shake: one draw, two left, the first prize.
        shake(sensors, shake, "2");
        DialogAwardWinActivity prize = next(DialogAwardWinActivity.class);
        assertTrue(texts(prize.getWindow().getDecorView()).contains("摇到一等奖!"));
        // Second shake: 50 coins; award 0's stock is now 0 and award 1's is 1, and two award logs
        // were added.
        shake(sensors, shake, "1");
        Intent coins = assertStarted(ShowGoldActivity.class);
        assertEquals(50, coins.getIntExtra("awardNum", 0));
        assertEquals(0, raffleAward(3012, 0).get("stock").getAsInt());
        assertEquals(1, raffleAward(3012, 1).get("stock").getAsInt());
        assertEquals(logs + 2, server.store().list("awardLogs").size());

        // Emptying the coin award's stock in the store leaves nothing to win, so the third shake
        // shows the no-win dialog.
        raffleAward(3012, 1).addProperty("stock", 0);
        shake(sensors, shake, "0");
        next(DialogNoWinActivity.class);
        // With no draws left, the fourth shake is stopped in the app: the toast shows, and the
        // server has still counted three draws.
        shake(sensors, shake, null);
        assertEquals("暂无摇奖次数,暂不能摇奖!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.count("doDrawRaffle"));
    }

    /** The lottery list (the find tab's entry) opens a wheel raffle in the web lottery screen with its prizes; a turn tells the page the draws left before and after it, and a failed turn is told. */
    @Test
    public void lotteryListOpensWheel() throws Exception {
        // Raffle 9402 gets two draws a day, the number the page must report before the first turn.
        server.store().find("raffles", "id", 9402).addProperty("dayTimes", 2);
        login("13800000001", "123456");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The find tab's code 3 opens the lottery list.
        OpenHandler.openFindItemActivity(from, 3);
        ShakeListActivity raffles = next(ShakeListActivity.class);
        waitUntil(() -> texts(raffles.getWindow().getDecorView()).contains("新春摇一摇 | 摇一摇赢好礼 | 摄影大赛幸运抽奖"));
        ((RecyclerView) raffles.findViewById(R.id.live_fragment_listView)).scrollToPosition(2);
        waitUntil(() -> texts(raffles.getWindow().getDecorView()).contains("知识问答大转盘"));
        click(clickable(raffles.getWindow().getDecorView(), "知识问答大转盘"));
        WebShakeActivity wheel = next(WebShakeActivity.class);
        WebView web = wheel.findViewById(R.id.webview);
        // The wheel loads a bundled asset page; the wait makes sure it was requested before it is
        // finished by hand.
        waitUntil(() -> "file:///android_asset/raffle_zhuan.html".equals(shadowOf(web).getLastLoadedUrl()));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // the page asks the "java" bridge for the wheel's prizes
        Object bridge = shadowOf(web).getJavascriptInterface("java");
        // getRaffle gives the page the wheel's prizes and the draws left before any turn.
        Method getRaffle = bridge.getClass().getMethod("getRaffle");
        getRaffle.setAccessible(true);
        String raffle = (String) getRaffle.invoke(bridge);
        assertTrue(raffle, raffle.contains("定制书签") && raffle.contains("\"surplusTimesBefore\":2"));
        String result = turn(web); // its result tells the page the draws left before it and after it
        // The first turn's result shows 2 before and 1 after.
        assertTrue(result, result.contains("\"surplusTimesBefore\":2") && result.contains("\"surplusTimes\":1"));
        String url = StubServer.AMC + "doDrawRaffle";
        StubServer.Handler draw = server.route(url);
        // The replacement handler throws, so the next draw request answers 500.
        server.on(url, req -> {
            throw new IllegalStateException("down");   // the next turn's draw answers 500
        });
        try {
            // The turn is invoked on the bridge as the page's button does, without turn's wait for
            // a result loaded into the page.
            Method turn = bridge.getClass().getMethod("onClickGetRaffleResult");
            turn.setAccessible(true);
            turn.invoke(bridge);
            waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));   // the failed draw is told
        } finally {
            // The saved draw handler goes back so later tests draw normally.
            server.on(url, draw);
        }
    }

    /** A chance won by signing up opens the wheel as a free draw; its turn draws on that chance. */
    @Test
    public void freeWheelDrawUsesTheChance() throws Exception {
        login("13800000001", "123456");
        // A stored, unused chance on raffle 9402 for member 10001, tied to event 9001's sign-up.
        JsonObject chance = new JsonObject();
        chance.addProperty("memberId", 10001);
        chance.addProperty("drawRaffleId", 9402);
        chance.addProperty("contentId", "9001");
        chance.addProperty("contentType", "2");
        chance.addProperty("used", false);
        server.store().add("raffleChances", chance);
        // The Content is built by hand the way the sign-up dialog's 确定 builds it: a LOTTERY of the
        // wheel form with the free lottery type.
        Content raffle = new Content();
        raffle.setType(Content.Type.LOTTERY);
        raffle.setId(9402);
        raffle.setRaffleForm(Content.RAFFlEFORM_ZHUAN);
        raffle.setLottery_type(Content.LOTTERY_FREE);
        openItem(raffle); // as the sign-up dialog's 确定 opens it
        WebShakeActivity wheel = next(WebShakeActivity.class);
        WebView web = wheel.findViewById(R.id.webview);
        waitUntil(() -> "file:///android_asset/raffle_zhuan.html".equals(shadowOf(web).getLastLoadedUrl()));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String result = turn(web);
        // The turn draws on the chance: result 1 with the bookmark prize.
        assertTrue(result, result.contains("\"result\":1") && result.contains("定制书签"));
        // The chance object added above is the one now marked used, so the store keeps the objects
        // it is given and the server writes to them.
        assertTrue(chance.get("used").getAsBoolean());
    }

    // ------------------------------------------------------------------ helpers

    /** The item as the column list parser gives it (column 3101/3112 hold the event, vote, survey and lottery items). */
    static Content listed(int id) {
        // Columns 3101 and 3112 are asked in turn; the first that lists the id wins, and if
        // neither lists it the AssertionError ends the test.
        for (int column : new int[]{3101, 3112}) {
            // A one-element array carries the response out of the anonymous callback and into the
            // wait's lambda, which both need an effectively final holder.
            String[] body = new String[1];
            // A page of 50 fits every test item on one page; only onSuccess is overridden, so the
            // wait ends only on a successful answer.
            Api.getColumnHomePageData(column, new Page(50), new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    body[0] = result;
                }
            });
            waitUntil(() -> body[0] != null);
            // The app's own parser turns the body into Content with the type and fields the app's
            // lists give it.
            List<Content> list = JsonParser.getColumnHomePageData(body[0], false);
            for (Content c : list) {
                if (c.getId() == id) {
                    return c;
                }
            }
        }
        throw new AssertionError("not listed: " + id);
    }

    /** Opens the item through OpenHandler.openContent from a screen, as a list click does. */
    static void openItem(int id) {
        openItem(listed(id));
    }

    static void openItem(Content item) {
        // A plain set-up activity plays the screen the list lives on; OpenHandler starts the
        // item's screen from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // started() removes one intent from the queue per call and gives null when it is empty, so
        // the loop drains it and the next started() or next() sees only what openContent starts.
        while (started() != null) {
            // earlier screens' starts are not this item's
        }
        OpenHandler.openContent(from, item);
    }

    /** A turn of the wheel through the page's "java" bridge: the result the page is then given. */
    static String turn(WebView web) throws ReflectiveOperationException {
        // The bridge methods are found by reflection on the registered object, so the test needs
        // no compile-time type for it.
        Object bridge = shadowOf(web).getJavascriptInterface("java");
        Method draw = bridge.getClass().getMethod("onClickGetRaffleResult");
        draw.setAccessible(true);
        draw.invoke(bridge);
        // After the draw the screen tells the page by loading the setRaffleResult script URL; the
        // wait keys on that load.
        waitUntil(() -> "javascript:setRaffleResult()".equals(shadowOf(web).getLastLoadedUrl()));
        Method getResult = bridge.getClass().getMethod("getRaffleResult");
        getResult.setAccessible(true);
        // getRaffleResult then gives the JSON the page would read.
        return (String) getResult.invoke(bridge);
    }

    HuodongDetailActivity openEvent(int id) {
        // The event item opens its detail screen, which is built and waited on until loaded.
        openItem(id);
        HuodongDetailActivity detail = next(HuodongDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return detail;
    }

    /** Taps the page's share icon, then QQ in the share dialog. */
    static void shareToQQ(Activity detail) {
        waitUntil(() -> detail.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // The share icon shows the share dialog; tapping share_qq must close it.
        click(detail.findViewById(R.id.huodong_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialogFragment);
        click(share.findViewById(R.id.share_qq));
        assertFalse(share.isShowing());
    }

    /** The vote button under the options (scrolled into view). */
    static TextView voteButton(VoteDetailOneActivity vote) {
        RecyclerView options = vote.findViewById(R.id.vote_item_recyvler_view);
        // Scrolling to the last adapter position binds the row that holds vote_submit; the wait
        // covers the layout pass.
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        waitUntil(() -> vote.findViewById(R.id.vote_submit) != null);
        return vote.findViewById(R.id.vote_submit);
    }

    JsonObject item(int ballot, int index) {
        // Reads a ballot's option straight from the store, so its amount is what the server wrote.
        return server.store().find("ballots", "id", ballot).getAsJsonArray("itemList").get(index).getAsJsonObject();
    }

    JsonObject raffleAward(int raffle, int index) {
        // Reads a raffle award from the store; a write to the returned object changes what the
        // server's next draw sees.
        return server.store().find("raffles", "id", raffle).getAsJsonArray("awards").get(index).getAsJsonObject();
    }

    /** The answer box of a text question (the screen gives it a number for id). */
    static EditText editText(View question) {
        // The box has a numeric id, so it is found by type as the EditText under the question
        // view.
        return (EditText) find(question, v -> v instanceof EditText);
    }

    /** Taps an answer of a choice question. */
    static void pick(ListView options, int position) {
        // The option row must be laid out as child position; its position also serves as the item
        // id.
        options.performItemClick(options.getChildAt(position), position, position);
    }

    /** Answers a true/false question as a finger does (the listener takes pressed buttons only). */
    static void judge(View question, boolean right) {
        // The group's buttons carry ids 1 and 0, so true taps id 1 and false id 0.
        RadioButton button = question.findViewById(R.id.rg_survey_field).findViewById(right ? 1 : 0);
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /** Shakes the phone: two accelerometer readings 80 ms apart; the draw's answer, then the 3 s animation. */
    void shake(SensorManager sensors, ShakeActivity screen, String leftAfter) {
        // Draws are counted before the shake so the wait can expect exactly one more.
        int draws = server.count("doDrawRaffle");
        // A reading of 0 then 30 on each axis gives the jump the screen takes as a shake.
        for (float g : new float[]{0f, 30f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{g, g, g}).build());
            sleep(80);
        }
        // A null leftAfter means no draw is expected, so there is nothing to wait for.
        if (leftAfter != null) {
            TextView left = screen.findViewById(R.id.tv_shake_num);
            waitUntil(() -> server.count("doDrawRaffle") == draws + 1 && leftAfter.equals(left.getText().toString()));
            // Advancing 3000 ms runs the animation's delayed steps, so the result screen gets
            // started.
            advance(3000);
        }
        sleep(1100); // the phone takes one shake a second
    }

    /** The sort page of the entry list (1 by time, 2 by votes). */
    static HuodongJoinListSortFragment tab(HuodongJoinlistActivity list, int sortByWhat) {
        // The fragments of the entry list are scanned for the sort page whose sortByWhat argument
        // matches.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof HuodongJoinListSortFragment && f.getArguments().getInt("sortByWhat") == sortByWhat) {
                return (HuodongJoinListSortFragment) f;
            }
        }
        throw new AssertionError("no sort page " + sortByWhat);
    }

    /** Ticks the vote box of the entry showing this text. */
    static void choose(View page, String text) {
        // The climb starts at the view showing the text and goes up the parents until one holds
        // the row's cb_choice.
        View row = findText(page, text);
        while (row.findViewById(R.id.cb_choice) == null) {
            row = (View) row.getParent();
        }
        // performClick goes through the box's own click handling, as a tap does.
        row.findViewById(R.id.cb_choice).performClick();
    }

    /** The intent of the screen the app started last, checked to be of that class. */
    static Intent assertStarted(Class<?> cls) {
        Intent next = started();
        // The intent comes off the queue even when the class check fails.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent started() {
        // Robolectric keeps started intents in a queue; this takes the oldest one off it, or null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void sleep(long ms) {
        // An interrupt becomes an AssertionError so callers need not declare InterruptedException.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds the activity the app started last (waiting for it). */
    static <T extends Activity> T next(Class<T> cls) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent the wait saw, so it is not taken
        // twice.
        waitUntil(() -> (next[0] = started()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so the returned
        // screen has its views and has begun its loads.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }
}
