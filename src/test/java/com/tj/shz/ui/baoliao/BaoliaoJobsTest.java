/*
 * Tests the report form, its local drafts and upload queue, and the my-reports and report-detail
 * screens against the stub server. The helpers supply what the device would hand the app. file()
 * writes a small file, pickPicture() answers the picture selector's result listener, and record()
 * holds the record button and fills the recorder's output file. formFromMine() reaches the form
 * through the mine tab with the media permissions already granted. Each test then checks what the
 * screens show and what the stub server stored or counted.
 */
package com.tj.shz.ui.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.modules.MineFragment;
import com.tj.shz.ui.baoliao.activity.BaoliaoActivity;
import com.tj.shz.ui.baoliao.activity.BaoliaoDetailActivity;
import com.tj.shz.ui.baoliao.activity.DraftsActivity;
import com.tj.shz.ui.baoliao.activity.MyBaoliaoActivity;
import com.tj.shz.ui.baoliao.activity.NewBaoliaoDetailActivity;
import com.tj.shz.ui.baoliao.bean.UploadFile;
import com.tj.shz.ui.baoliao.bean.UploadTask;
import com.tj.shz.ui.baoliao.db.UploadFileDao;
import com.tj.shz.ui.baoliao.db.UploadTaskDao;
import com.tj.shz.ui.baoliao.fragment.RecordDialogFragment;
import com.tj.shz.ui.baoliao.service.UploadService;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.myshow.activity.MineMyshowActivity;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** The report (爆料) form, its drafts and upload tasks, my reports and a report's detail. */
@Config(qualifiers = "w360dp-h1600dp")
public class BaoliaoJobsTest extends AppTestCase {

    /**
     * These are granted on the shadow application before a form opens, so the form finds camera,
     * storage, location and recording permissions already held.
     */
    private static final String[] MEDIA = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};

    /** A small file in the app's files dir (what the camera or gallery hands over). */
    static File file(String name, int size) throws Exception {
        // The file goes in the app's files dir and replaces any earlier file of the same name from
        // this test run.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            // Each byte is i*7 cut to a byte, giving a repeating pattern of exactly size bytes;
            // for example, the picture in the first test is 3000 bytes.
            b[i] = (byte) (i * 7);
        }
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(b);
        }
        return f;
    }

    private static int files(Activity form) {
        // The form's attached pictures, videos and recordings are counted through the adapter of
        // its file list.
        return ((RecyclerView) form.findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    /** 图片 → 选取照片 → the picture selector answers with one picked picture. */
    static void pickPicture(Activity form, File picture) {
        int before = files(form);
        click(form.findViewById(R.id.imgBtn));
        // The second item of the chooser dialog is the one for picking an existing photo.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        LocalMedia m = new LocalMedia();
        m.setPath(picture.getAbsolutePath());
        // The test plays the picture selector by calling its static result listener with one
        // picked file.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
        // The helper waits until the count grows by exactly one; for example, a form with no files
        // must reach 1.
        waitUntil(() -> files(form) == before + 1);
    }

    /** 录音 → 现在录音: hold the button over a second, release, use it. */
    private static void record(BaoliaoActivity form) throws Exception {
        freshFileProviderPaths();
        click(form.findViewById(R.id.recordBtn));
        // The first item of the chooser dialog starts a recording now.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // A short advance lets the dialog fragment be added before it is looked up by its tag.
        advance(100);
        RecordDialogFragment record = (RecordDialogFragment) form.getFragmentManager().findFragmentByTag("RecordDialogFragment");
        View hold = record.getView().findViewById(R.id.btn_start);
        // Both events use coordinates 5,5, inside the button, so the release counts as ending the
        // same press.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(2000);   // the recorder counts real time (at least a second)
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // The output path is read from the fragment's private field, and 600 bytes are written
        // there. This way a non-empty file exists when btn_use is clicked.
        Field path = RecordDialogFragment.class.getDeclaredField("filePath");
        path.setAccessible(true);
        try (FileOutputStream o = new FileOutputStream((String) path.get(record))) {
            o.write(new byte[600]);   // what the microphone wrote
        }
        click(record.getView().findViewById(R.id.btn_use));
    }

    private static String text(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private BaoliaoActivity formFromMine() {
        // Permissions are granted before the main screen starts, so the form opened at the end
        // already has them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        MainActivity main = mainOnMineTab();
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.rl_myshow));
        MineMyshowActivity mine = follow(main, MineMyshowActivity.class);
        // Waiting for a known show text makes sure the mine list has loaded before its button is
        // clicked.
        waitUntil(() -> text(mine).contains("周末带孩子去了图书馆。"));
        click(mine.findViewById(R.id.baoliao_intent_btn));
        return follow(mine, BaoliaoActivity.class);
    }

    // ---- 我的 → 我的show → 爆料: text, a picture, a video; submit uploads both and the server stores the report

    @Test
    public void reportWithPictureAndVideoIsUploadedAndStored() throws Exception {
        login("13800000001", "123456");
        BaoliaoActivity form = formFromMine();
        waitUntil(() -> text(form).contains("路况 | 噪音"));   // the MMS keywords
        ((EditText) form.findViewById(R.id.messageEdit)).setText("路口的红绿灯坏了");
        pickPicture(form, file("light.jpg", 3000));
        click(form.findViewById(R.id.videoBtn));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 选取视频
        // Choosing a video starts an ACTION_GET_CONTENT intent for a result. The test answers it
        // with a file URI of a 50000-byte file.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File video = file("clip.mp4", 50000);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The picture and the video give two files.
        assertEquals(2, files(form));

        click(form.findViewById(R.id.baoliao_uploading_btn));
        waitUntil(form::isFinishing);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        // One upload request per file reached the storage endpoint.
        assertEquals(2, server.count("upload.qiniup.com/"));
        JsonObject report = server.store().find("contents", "description", "路口的红绿灯坏了");
        // The stored report belongs to the logged-in member and has status 0.
        assertEquals(10001, report.get("memberId").getAsInt());
        assertEquals(0, report.get("status").getAsInt());
        // The report links to a stored picture and a stored stream, and the stream's size matches
        // the video file's length of 50000 bytes.
        int pictureId = report.getAsJsonArray("pictureIds").get(0).getAsInt();
        assertNotNull(server.store().find("pictures", "pictureId", pictureId));
        JsonObject stream = server.store().find("streams", "streamId", report.get("streamId").getAsInt());
        assertEquals(video.length(), stream.get("size").getAsLong());
    }

    // ---- the report form's rules: not logged in → login; an empty text is refused; one recording at most

    @Test
    public void reportRules() throws Exception {
        // 我的show needs a login
        MainActivity main = mainOnMineTab();
        // Without a login, the my-show row opens the login screen.
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.rl_myshow));
        follow(main, UserLoginActivity2.class);

        login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // Here the form is built directly rather than reached through the mine tab.
        BaoliaoActivity form = Robolectric.buildActivity(BaoliaoActivity.class).setup().get();
        // an empty text: the draft is refused at once, the report by the server
        click(form.findViewById(R.id.baoliao_uplaoding_save_btn));
        // Saving a draft with empty text is refused at once by a toast.
        assertEquals("请填写报料文字", ShadowToast.getTextOfLatestToast());
        click(form.findViewById(R.id.baoliao_uploading_btn));
        waitUntil(() -> "提交内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the form stays open with its content.
        assertFalse(form.isFinishing());
        assertEquals(7, server.store().where("contents", "contentType", 16).size());

        record(form);
        assertEquals(1, files(form));
        // While one recording is attached, asking for another is refused with a toast.
        click(form.findViewById(R.id.recordBtn));
        assertEquals("录音最多支持1个", ShadowToast.getTextOfLatestToast());
    }

    // ---- text and a recording: submit sends the report (the form has no field for the audio)

    @Test
    public void reportWithRecordingIsSent() throws Exception {
        login("13800000001", "123456");
        BaoliaoActivity form = formFromMine();
        ((EditText) form.findViewById(R.id.messageEdit)).setText("楼下工地夜里施工");
        record(form);
        // The recording counts as one attached file.
        assertEquals(1, files(form));

        click(form.findViewById(R.id.baoliao_uploading_btn));
        waitUntil(form::isFinishing);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.store().find("contents", "description", "楼下工地夜里施工"));
    }

    // ---- save a draft, the drafts list shows it, open it to go on (saved again in place), delete it

    @Test
    public void draftIsSavedReopenedAndDeleted() throws Exception {
        login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        BaoliaoActivity form = Robolectric.buildActivity(BaoliaoActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.messageEdit)).setText("草稿：桥下积水");
        pickPicture(form, file("water.jpg", 2000));
        // Saving a draft closes the form and starts the drafts list.
        click(form.findViewById(R.id.baoliao_uplaoding_save_btn));
        assertTrue(form.isFinishing());
        DraftsActivity drafts = follow(form, DraftsActivity.class);
        ListView list = drafts.findViewById(R.id.drafts_listview);
        // populateItems lays out the list's rows, so their texts and clicks can be reached.
        shadowOf(list).populateItems();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(text(drafts), text(drafts).contains("草稿：桥下积水"));

        // Opening the draft restores both its text and its picture in a new form.
        shadowOf(list).performItemClick(0);
        BaoliaoActivity again = follow(drafts, BaoliaoActivity.class);
        EditText message = again.findViewById(R.id.messageEdit);
        assertEquals("草稿：桥下积水", message.getText().toString());
        assertEquals(1, files(again));
        message.setText("草稿：桥下积水很深");
        click(again.findViewById(R.id.baoliao_uplaoding_save_btn));
        DraftsActivity drafts2 = follow(again, DraftsActivity.class);
        ListView list2 = drafts2.findViewById(R.id.drafts_listview);
        shadowOf(list2).populateItems();
        // Saving an opened draft updates it in place: there is still one draft, now with the new
        // text.
        assertEquals(1, list2.getAdapter().getCount());
        assertTrue(text(drafts2).contains("草稿：桥下积水很深"));

        // Edit mode rebuilds the rows with delete checkboxes, so they are populated again.
        click(drafts2.findViewById(R.id.drafts_edit_btn));
        shadowOf(list2).populateItems();
        ((CheckBox) list2.getChildAt(0).findViewById(R.id.drafts_item_delete_cb)).setChecked(true);
        // Checking one row puts the count of selected drafts, 1, in the delete button.
        assertTrue(text(drafts2).contains("删除(1)"));
        click(drafts2.findViewById(R.id.drafts_edit_delete_btn));
        assertEquals(0, list2.getAdapter().getCount());
        // A fresh drafts screen reads the drafts from storage again, which shows that the delete
        // persisted beyond the old adapter.
        drafts2 = Robolectric.buildActivity(DraftsActivity.class).setup().get();
        assertEquals(0, ((ListView) drafts2.findViewById(R.id.drafts_listview)).getAdapter().getCount());
    }

    // ---- the upload task list (我的爆料 › 正在上传) shows a task's state; the service sends it and archives it

    @Test
    public void uploadTaskListShowsStateAndTheServiceUploadsIt() throws Exception {
        login("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        File picture = file("crossing.jpg", 200_000);
        // a queued report, written the way BaoliaoActivity.SubmitTask writes one
        UploadTask task = new UploadTask(app);
        task.setMessage("人行道井盖缺失");
        task.setAddress("");
        task.setTime(String.valueOf(System.currentTimeMillis()));
        task.setUserid("10001");
        task.setUsername("13800000001");
        task.setPhone("13800000001");
        task.setStatus(0);
        // insert returns the new row id, which is set on the task so the file row below can refer
        // to it.
        task.setId((int) new UploadTaskDao(app).insert(task));
        UploadFile f = new UploadFile();
        f.setTaskId(task.getId());
        f.setFilePath(picture.getAbsolutePath());
        f.setFileType(1);
        f.setUuid("");
        f.setServerPath("");
        f.setTotalBytes(picture.length());
        f.setCurrentBytes(0L);
        f.setStatus(0);
        new UploadFileDao(app).insert(f);
        // the socket upload server is down at first
        int closedPort;
        // Binding port 0 gets a free loopback port, and closing the socket leaves nothing
        // listening there. Connections to that port therefore fail.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        JsonObject down = new JsonObject();
        down.addProperty("serverIp", InetAddress.getLoopbackAddress().getHostAddress());
        down.addProperty("port", closedPort);
        // The stub's upload info now points picture uploads at that closed port.
        server.store().section("mmsFileUpload").add("picFileUploadInfo", down);

        UploadService service = Robolectric.setupService(UploadService.class);
        // Any bindService call for UploadService now receives this service's binder, so the screen
        // talks to the instance set up here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), service.onBind(null));
        MyBaoliaoActivity mine = Robolectric.buildActivity(MyBaoliaoActivity.class,
                new Intent().putExtra("isUp", true)).setup().get();
        ((ViewPager) mine.findViewById(R.id.mybaoliao_column_viewpager)).setCurrentItem(1);
        advance(300);
        ListView tasks = mine.findViewById(R.id.list);
        shadowOf(tasks).populateItems();
        View row = tasks.getChildAt(0);
        // The size is shown in kilobytes with two decimals: 200000 / 1024 = 195.3125, shown as
        // 195.31KB.
        assertEquals("人行道井盖缺失 | 等待上传... | 195.31KB", texts(row));
        // The same action button toggles between pause and start, according to the task's state.
        row.findViewById(R.id.action).performClick();   // pause
        waitUntil(() -> texts(row).contains("已暂停"));
        row.findViewById(R.id.action).performClick();   // start: the server can't be reached
        waitUntil(() -> texts(row).contains("发生错误"));
        assertEquals("服务器连接失败", ShadowToast.getTextOfLatestToast());

        // Once the closed-port entry is removed, the stub no longer points uploads at the port
        // that refuses them.
        server.store().section("mmsFileUpload").remove("picFileUploadInfo");
        row.findViewById(R.id.action).performClick();   // start again
        waitUntil(() -> tasks.getAdapter().getCount() == 0);   // archived tasks leave the list
        JsonObject sent = server.store().find("socketUploads", "fileName", "crossing.jpg");
        // The socket upload received all 200000 bytes of the file.
        assertEquals(200_000, sent.get("received").getAsInt());
        JsonObject program = server.store().find("mmsPrograms", "description", "人行道井盖缺失");
        // The program stored for the report refers to the path where the socket upload put the
        // file.
        assertEquals(sent.get("path").getAsString(), program.getAsJsonArray("picUrlList").get(0).getAsString());
        assertEquals(UploadTask.STATE_ARCHIVED, new UploadTaskDao(app).queryById(task.getId()).getStatus());
    }

    // ---- 我的爆料 lists my reports page by page; a report opens its detail; a BAO_LIAO item opens the new detail

    @Test
    public void myReportsArePagedAndOpenTheirDetail() {
        login("13800000001", "123456");
        MyBaoliaoActivity mine = Robolectric.buildActivity(MyBaoliaoActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.loadmore_recycler_view);
        // The test waits for more than ten items, that is, the first page of reports and its
        // footer.
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        assertEquals("[已上传, 正在上传]", tabs(mine));
        assertEquals(11, list.getAdapter().getItemCount());   // 10 reports and the footer
        // Position 10 is the footer; reaching it loads the next page, which brings the count to
        // 13.
        list.scrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        // Two requests were made: the first page and the one loaded by scrolling.
        assertEquals(2, server.count("listProgramByUser"));

        list.scrollToPosition(0);
        advance(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        BaoliaoDetailActivity detail = follow(mine, BaoliaoDetailActivity.class);
        waitUntil(() -> text(detail).contains("已转交供电部门，预计三日内修复。"));   // the editors' reply
        assertTrue(text(detail), text(detail).contains("小区门口路灯不亮"));
        // This report's detail shows two images.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.image_layout)).getChildCount());

        // a report from a list (BAO_LIAO) with three pictures and four comments
        Content c = new Content();
        c.setId(8001);
        c.setType(Content.Type.BAO_LIAO);
        // A content of type BAO_LIAO opens the new detail screen rather than the older one.
        OpenHandler.openContent(mine, c);
        NewBaoliaoDetailActivity shown = follow(mine, NewBaoliaoDetailActivity.class);
        waitUntil(() -> text(shown).contains("傍晚的沙洲公园，晚霞特别好看。"));
        assertTrue(text(shown), text(shown).contains("沙洲小王 | 2026-03-10 18:20:00"));
        assertEquals(3, ((ViewGroup) shown.findViewById(R.id.image_layout)).getChildCount());
        assertEquals("4", ((android.widget.TextView) shown.findViewById(R.id.comment_number)).getText().toString());
        // Report 8001 has no video, so the video area stays hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.video_layout).getVisibility());
        // one with a video
        c.setId(8002);
        OpenHandler.openContent(mine, c);
        NewBaoliaoDetailActivity video = follow(mine, NewBaoliaoDetailActivity.class);
        waitUntil(() -> video.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) video.findViewById(R.id.image_layout)).getChildCount());
    }

    // ---- 我的show: a next page that fails is asked for again by the next load-more, and its rows show

    @Test
    public void myShowAsksAgainForAFailedPage() {
        login("13800000001", "123456");
        JsonObject show = server.store().find("contents", "id", 8004);
        for (int n = 0; n < 16; n++) {   // 20 shows of mine: two full pages
            JsonObject copy = show.deepCopy();
            // Each copy drops the id of 8004 and gets its own publish time, seconds 00 to 15.
            copy.remove("id");
            copy.addProperty("publishTime", String.format("2026-01-01 00:00:%02d", n));
            server.store().add("contents", copy);
        }
        String url = StubServer.AMC + "listDiscloseMaterialByMemberId";
        // The original handler is kept so the finally block can put it back for later tests.
        StubServer.Handler answer = server.route(url);
        boolean[] down = {false};
        List<Integer> asked = failNextPageOnce(url, down);   // the next page answers 500 once
        try {
            MineMyshowActivity mine = start(MineMyshowActivity.class, null);
            RecyclerView list = mine.findViewById(R.id.recyclerView);
            // The first page shows ten rows.
            waitUntil(() -> list.getAdapter().getItemCount() == 10);
            // The failure is armed only after the first page arrived, so it hits the next page.
            down[0] = true;
            // The test keeps scrolling until two page requests have been recorded: the one that
            // failed and the next one.
            scrollToEndUntil(list, () -> asked.size() >= 2);
            // The second request asks for the same page number as the one that failed, so no page
            // is skipped.
            assertEquals(asked.toString(), asked.get(0), asked.get(1));
            // Once the retried page arrives, all 20 rows show.
            waitUntil(() -> list.getAdapter().getItemCount() == 20);
        } finally {
            // The original handler is restored even if an assertion failed.
            server.on(url, answer);
        }
    }

    private static String tabs(MyBaoliaoActivity a) {
        com.google.android.material.tabs.TabLayout t = a.findViewById(R.id.mybaoliao_column_layout);
        java.util.List<String> names = new java.util.ArrayList<>();
        // Tab titles are collected in order and printed as a list string, for example "[已上传,
        // 正在上传]".
        for (int i = 0; i < t.getTabCount(); i++) {
            names.add(String.valueOf(t.getTabAt(i).getText()));
        }
        return names.toString();
    }

    /**
     * FileProvider keeps its path roots in a static cache; a cache built in an earlier test names that test's
     * storage directories, so it is dropped before the recorders ask for a file URI.
     */
    public static void freshFileProviderPaths() throws ReflectiveOperationException {
        // The cache is a private static map in FileProvider, reached by reflection and emptied so
        // the next URI request rebuilds it.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }
}
