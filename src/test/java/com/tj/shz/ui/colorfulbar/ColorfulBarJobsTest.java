/*
 * Walks the 五彩沙洲 screens against the test server's store: the station list and detail, the demand
 * form, the home filters, nearby activities, paged comments and activity sign-up. Tests reach each
 * screen by tapping and then following the started intent, and they check both what the screens
 * show and what the store holds afterwards. Before and after every test all GSY videos are
 * released, and the station video's URL gets a registered duration so its player can play it. Once
 * login runs, the store records the member as 10001.
 */
package com.tj.shz.ui.colorfulbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.modules.CompositeFragment;
import com.tj.shz.ui.avplayer.videoplayer.VodPlayer;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.colorfulbar.videoplayer.ColorfulBarVideoPlayer;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.SZUserMessageActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.user.fragment.SZInformFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The colourful bar (五彩沙洲) — stations, their comments, activities and sign-up. */
public class ColorfulBarJobsTest extends AppTestCase {

    /**
     * Releasing first means no player left over from an earlier test still holds state when the
     * media info is registered.
     */
    @Before
    public void stationVideo() {
        GSYVideoManager.releaseAllVideos();
        // The station video is registered as 60 s long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.example/p13/site13101.mp4"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void stopVideo() {
        GSYVideoManager.releaseAllVideos();
    }

    // ---- the 五彩沙洲 column of 云石城 lists stations; one opens its detail with banner, video, tabs

    @Test
    public void stationFromColumnShowsDetailBannerVideoNewsAndActivities() {
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_YSZ).view.performClick();
        // The composite fragment's pager needs more than three pages before page 3, the 五彩沙洲
        // column, can be selected.
        CompositeFragment composite = fragment(main, CompositeFragment.class);
        waitUntil(() -> composite.getView() != null
                && ((ViewPager) composite.getView().findViewById(R.id.column_view_pager)).getAdapter().getCount() > 3);
        ((ViewPager) composite.getView().findViewById(R.id.column_view_pager)).setCurrentItem(3);
        // The home fragment exists only after page 3 is selected, so the wait covers both the
        // fragment and its view.
        waitUntil(() -> fragment(main, ColorfulBarHomeFragment.class) != null
                && fragment(main, ColorfulBarHomeFragment.class).getView() != null);
        ListView stations = fragment(main, ColorfulBarHomeFragment.class).getView().findViewById(R.id.lv_station);
        waitUntil(() -> stations.getAdapter().getCount() == 5);   // no place known: all stations
        assertTrue(texts(stations).startsWith("沙洲新时代文明实践中心 | 全市新时代文明实践工作的指挥中心"));

        // A newly created row view is passed along with position 0, which opens the first
        // station's info dialog.
        stations.performItemClick(stations.getAdapter().getView(0, null, stations), 0, 0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(texts(info.getWindow().getDecorView()).contains("统筹各分中心、所、站、点的志愿服务"));
        // 更多 in the info dialog opens the station detail screen.
        info.getWindow().getDecorView().findViewById(R.id.tv_more).performClick();
        ColorfulBarStationDetailActivity detail = follow(main, ColorfulBarStationDetailActivity.class);

        // Three tabs appear only once the station's news and activities have loaded, so the tab
        // count doubles as a load signal.
        waitUntil(() -> ((TabLayout) detail.findViewById(R.id.tl_channel)).getTabCount() == 3);
        assertEquals("沙洲新时代文明实践中心", text(detail, R.id.tv_title));
        assertEquals("2条", text(detail, R.id.tv_comment_num));
        assertEquals("沙洲市人民路1号", text(detail, R.id.tv_addr));
        assertEquals("资讯 | 活动 | 提需求", texts(detail.findViewById(R.id.tl_channel)));
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.ll_points)).getChildCount());   // the video, 2 pictures
        // Tapping the description opens a dialog that holds the contact details.
        detail.findViewById(R.id.ll_des).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("联系电话：0512-50000001"));

        ViewPager pages = detail.findViewById(R.id.vp_channel);
        advance(300);   // the lazy pages load 200 ms after they show
        waitUntil(() -> texts(pages).contains("视频：文明实践宣讲进村居"));
        assertTrue(texts(pages).contains("文明实践中心启动“邻里守望”志愿行动"));
        ((TabLayout) detail.findViewById(R.id.tl_channel)).getTabAt(1).select();
        // Tab 1 holds the activity list, which also loads with a delay after it shows, hence the
        // second advance.
        advance(300);
        waitUntil(() -> texts(pages).contains("书香沙洲读书会"));
        assertTrue(texts(pages).contains("文明实践志愿服务日"));
        RecyclerView activities = fragment(detail, ColorfulBarStationActivityListFragment.class).getView().findViewById(R.id.recyclerview);
        // row scrolls the list until the matching row is laid out, and clicking it opens that
        // activity's detail.
        row(activities, "书香沙洲读书会").performClick();
        ColorfulBarActivityDetailActivity activity = follow(detail, ColorfulBarActivityDetailActivity.class);
        waitUntil(() -> text(activity, R.id.tv_activity_title).equals("书香沙洲读书会"));

        // the banner's first page is the station video: tapping it plays it
        ViewPager banner = detail.findViewById(R.id.vp_banner);
        // Page 0 of the banner is the station video, and tapping its image opens
        // ColorfulBarVideoPlayer. Playback is reached only because stationVideo registered the
        // URL.
        View page = banner.getChildAt(0);
        page.findViewById(R.id.banner_image).performClick();
        ColorfulBarVideoPlayer player = follow(detail, ColorfulBarVideoPlayer.class);
        VodPlayer vod = player.findViewById(R.id.vod_player);
        waitUntil(() -> vod.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
    }

    // ---- the demand form (提需求): an empty field refused, a guest sent to login, a member's demand stored

    @Test
    public void demandRefusedEmptyNeedsLoginThenStored() {
        // Station 13105 has no news, activities, pictures or video, so only the demand tab remains
        // and the banner is hidden.
        ColorfulBarStationDetailActivity detail = start(ColorfulBarStationDetailActivity.class, station("13105"));
        waitUntil(() -> ((TabLayout) detail.findViewById(R.id.tl_channel)).getTabCount() == 1);   // no news, no activities
        assertEquals(View.GONE, detail.findViewById(R.id.fl_banner).getVisibility());   // no pictures, no video
        // With a single tab, pager child 0 is the demand form.
        View form = ((ViewPager) detail.findViewById(R.id.vp_channel)).getChildAt(0);
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入需求内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("希望周末开设书法课");
        // Validation runs in a fixed order: content first, then name, each refused with its own
        // toast.
        form.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000001");
        // With every field filled in, a guest is sent to login and the store stays empty.
        form.findViewById(R.id.tv_commit).performClick();
        follow(detail, UserLoginActivity2.class);
        assertEquals(0, server.store().list("wcszDemands").size());

        // After login, the same form is submitted again without re-entering anything.
        login("13800000001", "123456");
        form.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored demand carries the text, member 10001 and station 13105, and the content
        // field is cleared after success.
        JsonObject demand = server.store().list("wcszDemands").get(0).getAsJsonObject();
        assertEquals("希望周末开设书法课", demand.get("suggestion").getAsString());
        assertEquals(10001, demand.get("memberId").getAsInt());
        assertEquals(13105, demand.get("siteId").getAsInt());
        assertEquals("", text(form, R.id.et_content));
    }

    // ---- the home page on its own screen: stations filtered by level and type; nearby activities open

    @Test
    public void homeFiltersStationsAndListsActivities() {
        // ColorfulBarActivity hosts the home fragment on its own, so no column switching is
        // needed.
        ColorfulBarActivity home = start(ColorfulBarActivity.class, null);
        ColorfulBarHomeFragment page = fragment(home, ColorfulBarHomeFragment.class);
        ListView stations = page.getView().findViewById(R.id.lv_station);
        waitUntil(() -> stations.getAdapter().getCount() == 5);
        // tv_station opens the level filter, and each option below reloads the station list.
        page.getView().findViewById(R.id.tv_station).performClick();
        page.getView().findViewById(R.id.ll_station3).performClick();   // level 2: 分中心
        waitUntil(() -> stations.getAdapter().getCount() == 1);
        assertTrue(texts(stations).startsWith("杨舍文明实践分中心"));
        page.getView().findViewById(R.id.ll_station1).performClick();   // all levels, type 文化
        waitUntil(() -> stations.getAdapter().getCount() == 5);
        GridView types = page.getView().findViewById(R.id.gv_list);
        // Choosing the type at grid position 1 narrows the five stations to three.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        waitUntil(() -> stations.getAdapter().getCount() == 3);

        page.getView().findViewById(R.id.tv_activity).performClick();   // activities not over
        // The activity dialog fills in asynchronously, so this waits until its list view exists.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.lv_activity) != null);
        ListView near = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.lv_activity);
        // Three ongoing activities are listed, and tapping the first opens its detail, whose title
        // has to appear in that list.
        assertEquals(3, near.getAdapter().getCount());
        near.performItemClick(near.getAdapter().getView(0, null, near), 0, 0);
        ColorfulBarActivityDetailActivity detail = follow(home, ColorfulBarActivityDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_activity_title).isEmpty());
        assertTrue(texts(near).contains(text(detail, R.id.tv_activity_title)));
    }

    // ---- with no location fix (the only answer here), 附近的活动 → 更多 opens the activity list

    @Test
    public void nearbyActivitiesMoreOpensWithoutLocation() {
        ColorfulBarActivity home = start(ColorfulBarActivity.class, null);
        ColorfulBarHomeFragment page = fragment(home, ColorfulBarHomeFragment.class);
        // With no location available, the dialog still offers 更多, which opens the full list titled
        // 附近的活动.
        page.getView().findViewById(R.id.tv_activity).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_more) != null);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_more).performClick();
        ActionListActivity list = follow(home, ActionListActivity.class);
        assertEquals("附近的活动", text(list, R.id.userHeaderText));
    }

    // ---- a station's comments, ten a page; writing one needs a login, refuses empty text, then shows first

    @Test
    public void commentsPagedAndPublished() {
        // Ten extra comments on content 13101 with type 22 by member 10002 are added to the two
        // already stored, giving 12 in total across two pages.
        for (int i = 1; i <= 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("contentId", 13101);
            c.addProperty("contentType", 22);
            c.addProperty("memberId", 10002);
            c.addProperty("memberName", "石城阿梅");
            c.addProperty("comment", "第" + i + "条留言");
            // %02d zero-pads the day, so the created times sort correctly as text.
            c.addProperty("createTime", String.format("2026-01-%02d 10:00:00", i));
            server.store().add("comments", c);
        }
        ColorfulBarStationDetailActivity detail = start(ColorfulBarStationDetailActivity.class, station("13101"));
        // 12条 is the two stored comments plus the ten added above.
        waitUntil(() -> "12条".equals(text(detail, R.id.tv_comment_num)));
        detail.findViewById(R.id.ll_comment).performClick();
        ColorfulBarStationCommentListActivity list = follow(detail, ColorfulBarStationCommentListActivity.class);
        // The first page shows ten rows.
        waitUntil(() -> list.getCount() == 10);
        PullToRefreshListView ptr = list.findViewById(R.id.ptr_list_view);
        ListView rows = ptr.getRefreshableView();
        assertTrue(texts(rows).startsWith("沙洲小王 | "));   // newest first: 2026-02-25
        // pullUp requests the second page, bringing the list to 12. Row 11 is the oldest added
        // comment, 第1条留言, since the list runs newest first.
        pullUp(ptr);
        waitUntil(() -> list.getCount() == 12);
        assertTrue(texts(rows.getAdapter().getView(11, null, rows)).contains("第1条留言"));

        list.findViewById(R.id.ll_publish_comment).performClick();
        // A guest who taps 发表 is sent to login.
        follow(list, UserLoginActivity2.class);
        login("13800000001", "123456");
        list.findViewById(R.id.ll_publish_comment).performClick();
        // Peeking leaves the intent in the queue for follow, and keeps it so the publish result
        // can be delivered against it later.
        Intent asked = shadowOf(list).peekNextStartedActivityForResult().intent;
        PublishColorfulBarStationCommentActivity publish = follow(list, PublishColorfulBarStationCommentActivity.class);
        publish.findViewById(R.id.tv_commit).performClick();
        // An empty comment is refused with this toast.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("环境很好，志愿者很热情");
        // The comment is sent only once text is present, and the publish screen finishes when the
        // server accepts it.
        publish.findViewById(R.id.tv_commit).performClick();
        waitUntil(publish::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.store().where("comments", "comment", "环境很好，志愿者很热情").get(0);
        assertEquals(10001, stored.get("memberId").getAsInt());
        assertEquals(13101, stored.get("contentId").getAsInt());
        // The result is delivered by hand, which makes the list reload from its first page.
        shadowOf(list).receiveResult(asked, shadowOf(publish).getResultCode(), null);
        waitUntil(() -> list.getCount() == 10);   // the list reloaded from its first page
        // The new comment comes first with the relative time 刚刚.
        assertEquals("沙洲小王 | 刚刚 | 环境很好，志愿者很热情", texts(rows.getAdapter().getView(0, null, rows)));
    }

    // ---- an activity opened from its message; signing up with the member fields; a second sign-up refused

    @Test
    public void activitySignUpStoredOnceWithMemberFields() {
        // The member logs in first, so the sign-up form can fill in the phone number.
        login("13800000001", "123456");
        SZUserMessageActivity messages = start(SZUserMessageActivity.class, null);
        RecyclerView inform = fragment(messages, SZInformFragment.class).getView().findViewById(R.id.user_message_list);
        waitUntil(() -> inform.getAdapter().getItemCount() > 0);
        // Tapping the message row's ll_parent opens the activity it announces.
        row(inform, "“文明实践志愿服务日”开始报名了").findViewById(R.id.ll_parent).performClick();
        ColorfulBarActivityDetailActivity detail = follow(messages, ColorfulBarActivityDetailActivity.class);
        waitUntil(() -> !text(detail, R.id.tv_activity_title).isEmpty());
        assertEquals("文明实践志愿服务日", text(detail, R.id.tv_activity_title));
        assertEquals("江苏省苏州市沙洲市人民路1号文明实践中心", text(detail, R.id.tv_addr));
        // There are 30 places with none taken, so the sign view is enabled.
        assertEquals("30", text(detail, R.id.tv_num));
        assertEquals("0人已参加", text(detail, R.id.tv_sign_num));
        assertTrue(detail.findViewById(R.id.view_sign).isEnabled());

        ColorFulBarHuodongSignUpActivity form = signUpForm(detail);
        ViewGroup fields = form.findViewById(R.id.layout_zidingyi);
        // Removing the hint text leaves only labels, the * marking the required field, and the
        // options.
        assertEquals("工作单位 | * | 年龄段 | 18-35岁 | 36-60岁 | 60岁以上 | 服务意向 | 助老 | 环保 | 宣讲",
                texts(fields).replace(" | 请填写工作单位", ""));
        assertEquals("13800000001", text(form, R.id.huodong_signup_userphone));
        // Validation order is the SMS code first, then the required 工作单位 field.
        click(form.findViewById(R.id.huodong_signup_btn));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        typeCode(form);
        click(form.findViewById(R.id.huodong_signup_btn));
        assertEquals("工作单位是必填选项，不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) fields.findViewById(15100)).setText("沙洲市图书馆");   // the fields' ids: 15100 + their index
        ((CheckBox) ((ViewGroup) fields.findViewById(15102)).getChildAt(0)).setChecked(true);   // 助老
        // With the required text filled in and 助老 checked, the sign-up is accepted.
        click(form.findViewById(R.id.huodong_signup_btn));
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored sign-up holds the member, the phone, the typed unit, the preselected age
        // range and the checked intention as a one-item array.
        JsonObject signUp = server.store().where("wcszApplyMembers", "activityId", 13201).get(0);
        assertEquals(10001, signUp.get("memberId").getAsInt());
        assertEquals("13800000001", signUp.get("phone").getAsString());
        assertTrue(signUp.get("valueList").toString().contains("沙洲市图书馆"));
        assertTrue(signUp.get("valueList").toString().contains("18-35岁"));
        assertTrue(signUp.get("valueList").toString().contains("[\"助老\"]"));

        ColorFulBarHuodongSignUpActivity again = signUpForm(detail);
        ((EditText) again.findViewById(15100)).setText("沙洲市图书馆");
        // A second sign-up by the same member is refused, and the store keeps a single record.
        typeCode(again);
        click(again.findViewById(R.id.huodong_signup_btn));
        waitUntil(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().where("wcszApplyMembers", "activityId", 13201).size());
    }

    // ---- an optional single choice with no default, left blank, is sent empty

    @Test
    public void activitySignUpWithOptionalChoiceLeftBlank() {
        // Field 1 is 年龄段, and not required, so its first option is made non-default. The test then
        // submits with that choice left blank.
        JsonObject age = server.store().find("wcszActivities", "id", 13201)
                .getAsJsonArray("applyMemberExtList").get(1).getAsJsonObject();   // 年龄段, not required
        age.getAsJsonArray("options").get(0).getAsJsonObject().addProperty("isDefault", 0);
        login("13800000001", "123456");
        ColorFulBarHuodongSignUpActivity form = signUpForm(openActivity(13201));
        ((EditText) form.findViewById(15100)).setText("沙洲市图书馆");
        // Only the required text and the code are given, so the age field stays unselected.
        typeCode(form);
        click(form.findViewById(R.id.huodong_signup_btn));
        waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject signUp = server.store().where("wcszApplyMembers", "activityId", 13201).get(0);
        // The blank choice is still sent: a type 3 entry with its UUID and an empty value.
        assertTrue(signUp.get("valueList").toString(),
                signUp.get("valueList").toString().contains("{\"type\":\"3\",\"customUUID\":\"wcsz-age\",\"value\":\"\"}"));
    }

    // ---- sign-up only while open: not started, over and full show so and can't be tapped; a guest goes to login

    @Test
    public void activityStatesAndGuestSignUp() {
        // 13202 has not started: unlimited places are shown, the sign view is disabled and no end
        // marker is visible.
        ColorfulBarActivityDetailActivity notYet = openActivity(13202);
        assertEquals("不限", text(notYet, R.id.tv_num));
        assertFalse(notYet.findViewById(R.id.view_sign).isEnabled());
        assertEquals(View.GONE, notYet.findViewById(R.id.view_end).getVisibility());
        // 13203 is over, so it shows the end marker and disables signing up.
        ColorfulBarActivityDetailActivity over = openActivity(13203);
        assertEquals(View.VISIBLE, over.findViewById(R.id.view_end).getVisibility());
        assertFalse(over.findViewById(R.id.view_sign).isEnabled());
        // 13204 is full at one sign-up, so it shows the full marker and disables signing up.
        ColorfulBarActivityDetailActivity full = openActivity(13204);
        assertEquals("1人已参加", text(full, R.id.tv_sign_num));
        assertEquals(View.VISIBLE, full.findViewById(R.id.view_full).getVisibility());
        assertFalse(full.findViewById(R.id.view_sign).isEnabled());

        // An open activity tapped by a guest leads to login.
        ColorfulBarActivityDetailActivity open = openActivity(13201);
        open.findViewById(R.id.view_sign).performClick();
        follow(open, UserLoginActivity2.class);
    }

    /** The activity detail as OpenHandler opens it for a message or a history entry (the id by a sticky event). */
    private ColorfulBarActivityDetailActivity openActivity(int id) {
        // A plain FragmentActivity gives OpenHandler something to start the detail from.
        Activity from = start(FragmentActivity.class, null);
        OpenHandler.openColorfulBarActivityDetailActivity(from, id);
        ColorfulBarActivityDetailActivity detail = follow(from, ColorfulBarActivityDetailActivity.class);
        // The title fills only once the detail has received the id and loaded, which is what the
        // wait checks.
        waitUntil(() -> !text(detail, R.id.tv_activity_title).isEmpty());
        return detail;
    }

    /**
     * The sign view has to be enabled for the tap to open the form.
     */
    private ColorFulBarHuodongSignUpActivity signUpForm(ColorfulBarActivityDetailActivity detail) {
        detail.findViewById(R.id.view_sign).performClick();
        return follow(detail, ColorFulBarHuodongSignUpActivity.class);
    }

    /** Asks for the SMS code and types the one the server sent. */
    private void typeCode(ColorFulBarHuodongSignUpActivity form) {
        // Removing any earlier code means the wait below ends only when this request has stored a
        // fresh one. Otherwise a second sign-up would pick up the old code straight away.
        server.store().remove("authCodes", "mobilephone", "13800000001");
        click(form.findViewById(R.id.huodong_signup_getphonecode));
        waitUntil(() -> server.store().find("authCodes", "mobilephone", "13800000001") != null);
        String code = server.store().find("authCodes", "mobilephone", "13800000001").get("code").getAsString();
        ((EditText) form.findViewById(R.id.huodong_signup_inputphonecode)).setText(code);
    }

    /** Drags the list up past its end, as a user pulls for the next page. */
    private static void pullUp(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // Selecting the last row and advancing 100 ms leaves the list scrolled to its end.
        list.setSelection(list.getCount() - 1);
        advance(100);
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y 400, moves to 200 and lifts at 100 over 100 ms, an upward
        // drag of 300 px from the end of the list.
        ptr.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** The row of a list that shows a text (scrolled to, laid out). */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows have no view holder until they are laid out, so each position is scrolled to
            // and given 50 ms before it is looked up.
            list.scrollToPosition(i);
            advance(50);
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    // ---- helpers

    private static Intent station(String id) {
        // The station id is passed as a string extra under the key id.
        return new Intent().putExtra("id", id);
    }

    /**
     * Reads the text of a TextView found on the activity by id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
