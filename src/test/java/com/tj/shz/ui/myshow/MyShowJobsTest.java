/*
 * Robolectric tests that walk the app's 我秀 column and its hot line form against the stub server
 * from AppTestCase. Each test checks both what the screens show and the records the server stored.
 * showsTab builds MainActivity, selects the fourth tab and waits until the nested
 * ColumnMyshowFragment lists rows. It leaves the activity in main and the column's view in tab, so
 * it must run before any step reads those fields. reply continues from a screen that has just
 * started the comment editor, then sends the text and waits for both the stored comment and the
 * success toast.
 */
package com.tj.shz.ui.myshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.ui.RecordVideoActivity;
import com.tj.shz.ui.baoliao.BaoliaoJobsTest;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.comment.CommentEditTextActivity;
import com.tj.shz.ui.myshow.activity.MyShowAllCommentActivity;
import com.tj.shz.ui.myshow.activity.MyShowDetailActivity;
import com.tj.shz.ui.myshow.activity.NewsHotLineActivity;
import com.tj.shz.ui.myshow.activity.PublishMyShowActivity;
import com.tj.shz.ui.myshow.activity.ReplyCountActivity;
import com.tj.shz.ui.myshow.fragment.ColumnMyshowFragment;
import com.tj.shz.ui.politicsservice.PoliticsServiceFragment;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The news hot line form (政服务 › 建言献策) and MyShow (生活 › 我秀). */
@Config(qualifiers = "w360dp-h1600dp")
public class MyShowJobsTest extends AppTestCase {

    /**
     * Set by showsTab, or built directly in the hot line test; follow(main, ...) takes it as the
     * activity that started the next screen.
     */
    private MainActivity main;
    /** The 我秀 column's view (showsTab). */
    private View tab;

    /**
     * Joins the texts of everything in the activity's window through the shared texts helper. The
     * assertions show the pieces come joined by " | ", so one contains check can match several
     * fields in their order.
     */
    private static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Depth-first search: each fragment is tested before its child manager's fragments are
     * searched, so a fragment nested inside another is found too. Answers the first match in that
     * order, or null when none is attached yet, which the polling in showsTab relies on.
     */
    private static <T extends Fragment> T fragment(java.util.List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            T inner = fragment(f.getChildFragmentManager().getFragments(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The 生活 tab's first column, 我秀 (ColumnMyshowFragment), once its first channel's shows are listed. */
    private RecyclerView showsTab() {
        // setup() takes a fresh MainActivity through create, start and resume, so its tab layout
        // and first fragments exist before a tab is selected.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // Index 3 is the 生活 tab, whose first column is the 我秀 fragment.
        tabs.getTabAt(3).select();
        // Fragment transactions after a tab switch commit later on the main looper, so the lookup
        // is polled rather than done once.
        waitUntil(() -> fragment(main.getSupportFragmentManager().getFragments(), ColumnMyshowFragment.class) != null);
        tab = fragment(main.getSupportFragmentManager().getFragments(), ColumnMyshowFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // Rows arrive from the server asynchronously; waiting on the adapter count ensures data,
        // and the 100 ms advance then lets the list bind and lay out rows so callers can take
        // their view holders.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        advance(100);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * throws NullPointerException for such rows; the tall screen qualifier on the class gives room
     * for the few rows these tests touch.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Writes a reply on the comment screen the app opened and sends it; answers the comment the server stored. */
    private JsonObject reply(Activity from, String text) {
        // The caller must have tapped a reply control first, since follow picks up the
        // CommentEditTextActivity that the previous screen started.
        CommentEditTextActivity edit = follow(from, CommentEditTextActivity.class);
        ((EditText) edit.findViewById(R.id.et_emotion)).setText(text);
        edit.findViewById(R.id.emotion_send_button).performClick();
        // The stored record is awaited before the toast and then fetched again for the answer, so
        // callers get the comment as the server kept it, with fields such as parentId and
        // contentId.
        waitUntil(() -> server.store().find("comments", "comment", text) != null);
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.store().find("comments", "comment", text);
    }

    // ---- 我秀 lists a channel's shows; like one; its detail with pictures and comments; all comments; replies

    @Test
    public void showsListedLikedAndOpenedWithCommentsAndReplies() {
        // Logging in before the list loads makes the member's own pending show part of the answer,
        // listed first, ahead of the channel's approved ones.
        login("13800000001", "123456");
        RecyclerView list = showsTab();
        String shown = texts(list);
        assertTrue(shown, shown.startsWith("沙洲小王 | 2026-03-11 10:00:00 | 审核中 | 周末带孩子去了图书馆。"));   // my pending show first
        assertTrue(shown, shown.contains("傍晚的沙洲公园，晚霞特别好看。 | 5 | 5 | 4 | 拍得真美！"));
        // Three rows in this channel: the member's pending show, then shows 8001 and 8002.
        assertEquals(3, list.getAdapter().getItemCount());   // 随手拍: mine pending, 8001, 8002
        // Row 1 is show 8001; its nine-grid holds one child per picture, three here.
        assertEquals(3, ((ViewGroup) row(list, 1).findViewById(R.id.layout_nine_grid)).getChildCount());

        // The like goes to the server, and the row's count moves from 5 to 6; the stored topCount
        // must match it.
        row(list, 1).findViewById(R.id.tv_zan).performClick();
        waitUntil(() -> "6".equals(((TextView) row(list, 1).findViewById(R.id.tv_zan)).getText().toString()));
        assertEquals(6, server.store().find("contents", "id", 8001).get("topCount").getAsInt());

        // Opening the row starts the detail from main, which follow then picks up.
        row(list, 1).findViewById(R.id.ll_root).performClick();
        MyShowDetailActivity detail = follow(main, MyShowDetailActivity.class);
        waitUntil(() -> text(detail).contains("傍晚的沙洲公园，晚霞特别好看。 | 张家港市沙洲公园"));
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.layout_nine_grid)).getChildCount());
        // The first comment is shown with its like count, time, text, a "1条回复>" link and its one
        // reply.
        assertTrue(text(detail), text(detail).contains("石城阿梅 | 3 | 2026-03-10 19:00:00 | 拍得真美！ | 1条回复> | 石城阿梅 | 2"));
        // reply to the first comment from the detail
        RecyclerView comments = detail.findViewById(R.id.myshow_comment_list);
        // Replying to the first comment (id 8201) from the detail must send that comment as
        // parentId and the show as contentId.
        comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply).performClick();
        JsonObject stored = reply(detail, "南门那边");
        assertEquals("8201", stored.get("parentId").getAsString());
        assertEquals(8001, stored.get("contentId").getAsInt());

        // The comment-count control opens the list of all comments on the show.
        click(detail.findViewById(R.id.tv_comment));
        MyShowAllCommentActivity all = follow(detail, MyShowAllCommentActivity.class);
        RecyclerView allList = all.findViewById(R.id.recyclerView);
        waitUntil(() -> allList.getAdapter().getItemCount() == 4);
        assertTrue(text(all), text(all).endsWith("沙洲小王 | 0 | 2026-03-10 20:00:00 | 明天还去。"));
        // a reply from the list of all comments names only its parent comment
        allList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply).performClick();
        // The reply sent from this list is checked for contentId 8001, the show the list belongs
        // to.
        assertEquals(8001, reply(all, "同问").get("contentId").getAsInt());

        // The reply-count link on the first comment opens its thread, which lists the comment
        // itself and its replies, including the one sent from the detail earlier.
        allList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply_jump).performClick();
        ReplyCountActivity replies = follow(all, ReplyCountActivity.class);
        waitUntil(() -> text(replies).contains("同问"));
        assertTrue(text(replies), text(replies).contains("拍得真美！"));
        assertTrue(text(replies), text(replies).contains("南门那边") && text(replies).contains("谢谢，今天天气好。"));

        // a like on the first show, given in its detail, shows on its row once back in the list
        row(list, 0).findViewById(R.id.ll_root).performClick();
        MyShowDetailActivity first = follow(main, MyShowDetailActivity.class);
        waitUntil(() -> text(first).contains("周末带孩子去了图书馆。"));
        click(first.findViewById(R.id.tv_zan));
        waitUntil(() -> "1".equals(((TextView) first.findViewById(R.id.tv_zan)).getText().toString()));
        // Finishing the detail returns to main; the wait shows that the list row gets the new
        // count without the tab being opened again.
        first.finish();
        waitUntil(() -> "1".equals(((TextView) row(list, 0).findViewById(R.id.tv_zan)).getText().toString()));
    }

    // ---- publish a show in a chosen channel (login first; the text is required); the list switches to it

    @Test
    public void publishShowInChosenChannel() throws Exception {
        // The list loads before any login, so the first tap on the publish button must lead to the
        // login screen instead of the form.
        RecyclerView list = showsTab();
        click(tab.findViewById(R.id.baoliao_intent_btn));
        follow(main, UserLoginActivity2.class);
        login("13800000001", "123456");
        // Camera and storage permissions are granted up front, so tapping the picture button runs
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        click(tab.findViewById(R.id.baoliao_intent_btn));
        PublishMyShowActivity publish = follow(main, PublishMyShowActivity.class);
        // Waiting for the channel names shows the form has loaded its channels from the server.
        waitUntil(() -> text(publish).contains("随手拍 | 美食 | 风景 | 萌宠"));
        // Sending with no text is refused on the form with a toast.
        click(publish.findViewById(R.id.baoliao_uploading_btn));
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.messageEdit)).setText("新开的咖啡馆");
        find(publish.getWindow().getDecorView(), "美食").performClick();
        click(publish.findViewById(R.id.imgBtn));
        // Item 1 of the media choice dialog; the file written below is then handed to the picture
        // library's result listener as a single LocalMedia.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "coffee.jpg");
        try (FileOutputStream o = new FileOutputStream(picture)) {
            // 1500 zero bytes; the server later records this as the picture's size.
            o.write(new byte[1500]);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(picture.getAbsolutePath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
        click(publish.findViewById(R.id.baoliao_uploading_btn));
        // Waiting for the activity to finish, then checking the toast, covers both the picture
        // upload and the publish request.
        waitUntil(publish::isFinishing);
        assertEquals("发布成功,审核通过后显示", ShadowToast.getTextOfLatestToast());
        JsonObject show = server.store().find("contents", "description", "新开的咖啡馆");
        // The show is stored under channel 8102, the one tapped as 美食, and its first picture id
        // leads to a stored picture of 1500 bytes.
        assertEquals(8102, show.get("channelId").getAsInt());
        assertEquals(1500, server.store().find("pictures", "pictureId",
                show.getAsJsonArray("pictureIds").get(0).getAsInt()).get("size").getAsInt());
        // the list follows to 美食 and shows the new (pending) show with the channel's approved one
        waitUntil(() -> texts(list).contains("新开的咖啡馆"));
        assertTrue(texts(list).contains("老街新开的面馆，红汤爆鱼面推荐！"));
    }

    // ---- 政服务 › 建言献策 opens the hot line form; name and phone are checked; a recorded video goes along

    @Test
    public void hotLineMessageWithRecordedVideo() throws Exception {
        // RECORD_AUDIO is granted as well, for the video recorder and the voice choice.
        login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The politics service fragment is looked up among main's fragments right after setup,
        // without any tab being selected.
        View services = fragment(main.getSupportFragmentManager().getFragments(), PoliticsServiceFragment.class).getView();
        waitUntil(() -> find(services, "建言献策") != null);
        click(clickable(services, "建言献策"));
        NewsHotLineActivity form = follow(main, NewsHotLineActivity.class);
        waitUntil(() -> text(form).contains("民生 | 交通 | 环境 | 其他"));
        ((EditText) form.findViewById(R.id.messageEdit)).setText("老街路灯晚上不亮");
        // The form checks the name first, then the phone: the seven-digit number is refused and
        // the eleven-digit one is accepted.
        click(form.findViewById(R.id.baoliao_uploading_btn));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_baoliao_name)).setText("王先生");
        ((EditText) form.findViewById(R.id.et_baoliao_phone)).setText("1380000");
        click(form.findViewById(R.id.baoliao_uploading_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_baoliao_phone)).setText("13800000001");

        // 视频 → 拍摄视频: the recording screen films while the ring is held
        BaoliaoJobsTest.freshFileProviderPaths();
        click(form.findViewById(R.id.videoBtn));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The form starts RecordVideoActivity for a result; the intent is kept so the result can
        // be delivered back to the form later.
        Intent record = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        // A 480P profile for camera 0, 640 by 480 at 30 frames, is registered so the recording
        // screen finds one when it sets up its recorder.
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_480P,   // the device's camera
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(15, android.media.CamcorderProfile.QUALITY_480P,
                        2, 2, 1_000_000, 30, 640, 480, 3, 64_000, 44_100, 1));
        RecordVideoActivity camera = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        android.view.SurfaceView surface = camera.findViewById(R.id.recrod_view);
        // Robolectric never creates the preview surface itself, so each callback the activity
        // registered is told surfaceCreated by hand.
        for (android.view.SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());   // the window shows the preview surface
        }
        View ring = camera.findViewById(R.id.user_photo_load_progress);
        // A long press starts recording; the clip is then written where the activity takes its
        // output, 40,000 bytes.
        ring.performLongClick();
        File clip = new File(Environment.getExternalStorageDirectory(), "video_temp.mp4");
        try (FileOutputStream o = new FileOutputStream(clip)) {
            o.write(new byte[40_000]);   // what the camera wrote
        }
        // Real time passes so the hold lasts over a second before the release, which is dispatched
        // as ACTION_UP at (5, 5).
        Thread.sleep(1100);
        ring.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Releasing ends the recording and finishes the activity with a result, which
        // receiveResult hands to the form, giving one attachment.
        assertTrue(camera.isFinishing());
        shadowOf(form).receiveResult(record, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // 录音 → 选取录音: the picker answers with a recording on the storage
        click(form.findViewById(R.id.recordBtn));
        // Item 1 picks an existing recording; the picker is answered with RESULT_OK and the file
        // URI of an empty temp .amr file, making two attachments.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File voice = File.createTempFile("voice", ".amr");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(voice)));
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.rv_list)).getAdapter().getItemCount());

        click(form.findViewById(R.id.baoliao_uploading_btn));
        waitUntil(form::isFinishing);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        // The stored message carries the hot line name, and its streamId points to a stream of
        // 40,000 bytes, the clip written above.
        JsonObject message = server.store().find("contents", "description", "老街路灯晚上不亮");
        assertEquals("王先生", message.getAsJsonObject("hotline").get("userName").getAsString());
        assertEquals(40_000, server.store().find("streams", "streamId", message.get("streamId").getAsInt()).get("size").getAsInt());
    }
}
