/*
 * Robolectric tests of MainActivity against the test server. They cover its tab bar and pager, tab
 * switching through MainTabEvent on the EventBus, the two-press back exit, the start-up requests
 * for a logged-in member and the 云石城 CompositeFragment. That fragment builds its column tabs and
 * pages from the server's channelType 2 columns. Expected column names come from the same store
 * and are sorted by their sort field, so the checks follow the stored data. Each test that builds
 * MainActivity destroys it at the end.
 */
package com.tj.shz.ui.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.event.MainTabEvent;
import com.tj.shz.modules.CompositeFragment;
import com.tj.shz.ui.colorfulbar.ColorfulBarHomeFragment;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.politics.PoliticsFragment;
import com.tj.shz.ui.videorfb.LiveRFBPublicshFragment;
import com.tj.shz.utils.utilcode.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** MainActivity's five tabs, its own start-up calls, and the 云石城 tab's columns. */
public class MainJobsTest extends AppTestCase {

    /** Tapping a tab shows its page and checks its icon; MainTabEvent switches tab (and column); back twice exits. */
    @Test
    public void tabsSwitchPagesAndExitOnSecondBack() {
        // setup() runs the activity through resume, so its fragments and first requests have
        // started.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals("政服务 | 融发布 | 云石城 | 生活 | 我的", texts(tabs));
        // The pager opens on page 1 (融发布), and that tab shows its selected icon.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.ic_rfb_select, icon(tabs, 1));
        // the 融发布 tab opens on the home list, with the self-media row of the server's home-page accounts
        View rfb = fragment(main, LiveRFBPublicshFragment.class).getView();
        // The recycler view exists only once the server's columns have been turned into pages. Its
        // 3 items are the focus header, item 3001 and the self-media row.
        waitUntil(() -> rfb.findViewById(R.id.recyclerView) != null   // the column pages come with the server's columns
                && ((RecyclerView) rfb.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3); // the focus header, 3001 and the row
        RecyclerView home = rfb.findViewById(R.id.recyclerView);
        home.scrollToPosition(2);
        waitUntil(() -> texts(home).contains("明珠号 | 石城发布 | 订阅 | 石城文旅 | 订阅"));

        // Clicking tab 3 moves the pager and swaps the icons: tab 3 becomes selected and tab 1
        // unselected.
        tabs.getTabAt(3).view.performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.drawable.ic_ysh_select, icon(tabs, 3));
        assertEquals(R.drawable.ic_rfb_unselect, icon(tabs, 1));

        // 27: the 云石城 tab at its 志愿服务 column
        CompositeFragment composite = fragment(main, CompositeFragment.class);
        // Waits until the column tabs are built, so that the column part of event 27 has a page to
        // go to.
        waitUntil(() -> columnTabs(composite).getTabCount() == compositeColumns().size());
        // Events are handled at once on the main thread. 27 selects the 云石城 tab at its column 1,
        // and 1 selects 融发布.
        EventBus.getDefault().post(new MainTabEvent(27));
        assertEquals(MainActivity.TAB_YSZ, pager.getCurrentItem());
        assertEquals(1, ((ViewPager) composite.getView().findViewById(R.id.column_view_pager)).getCurrentItem());
        EventBus.getDefault().post(new MainTabEvent(1));
        assertEquals(MainActivity.TAB_RFB, pager.getCurrentItem());

        // The first back press only toasts. A second press, sent before any clock advance,
        // finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // Tears the activity down so it does not keep running into later tests.
        controller.pause().stop().destroy();
    }

    /** A member's start: lock check, daily points, message count, install statistics, update check. */
    @Test
    public void startUpCallsForMember() {
        login("13800000001", "123456");
        // With the stored version code at 0 this start records an install; the appDownloads row
        // checked below has installType "1".
        SPUtils.getInstance("app_info").put("app_version_code", 0);
        JsonObject member = server.store().find("users", "id", 10001);
        int points = member.get("score").getAsInt();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> "本次获得1积分".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(points + 1, member.get("score").getAsInt());
        // The lock check runs once per start; the daily points raise the stored score by exactly
        // 1.
        assertEquals(1, server.count("ifMemberLocked"));
        waitUntil(() -> server.count("countUserMessageByAfter") >= 1);
        assertTrue(User.isAlreadyLogined());
        assertEquals("1", server.store().list("appDownloads").get(0).getAsJsonObject().get("installType").getAsString());
        // The update check is only expected after the clock has moved 3000 ms on.
        advance(3000);
        waitUntil(() -> server.count("getAppVersion") == 1);
        controller.pause().stop().destroy();

        // the points come once a day; a member locked meanwhile is logged out
        member.addProperty("locked", true);
        // A second start on the same day adds no points, and no further install row is added.
        // Because the member is now locked, the app logs out.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !User.isAlreadyLogined());
        assertEquals(points + 1, member.get("score").getAsInt());
        assertEquals(1, server.store().list("appDownloads").size());
        controller.pause().stop().destroy();
    }

    /** 云石城 shows the node's type-2 columns as tabs, each page its column's list. */
    @Test
    public void compositeColumnsAsTabsWithTheirLists() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_YSZ).view.performClick();
        CompositeFragment composite = fragment(main, CompositeFragment.class);
        // The column tabs are built asynchronously, so the test waits until they match the number
        // of stored columns.
        waitUntil(() -> columnTabs(composite).getTabCount() == compositeColumns().size());
        assertEquals(String.join(" | ", compositeColumns()), texts(columnTabs(composite)));
        assertTrue(texts(columnTabs(composite)).startsWith("云石城 | 志愿服务 | 问政 | 五彩沙洲"));
        ViewPager pages = composite.getView().findViewById(R.id.column_view_pager);
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each page's fragment class follows its column's kind: news lists for the first two,
            // then 问政 and 五彩沙洲 pages.
            kinds.add(((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getClass());
        }
        assertEquals(List.of(NewsListFragment.class, NewsListFragment.class, PoliticsFragment.class,
                ColorfulBarHomeFragment.class), kinds);
        waitUntil(() -> texts(composite.getView()).contains("沙洲新闻：老街改造完成"));

        ((View) columnTabs(composite).getTitleView(1).getParent()).performClick();
        waitUntil(() -> texts(composite.getView()).contains("沙洲快讯：无图新闻"));
        assertTrue(texts(composite.getView()).contains("大图新闻：沙洲夜景"));
        controller.pause().stop().destroy();
    }

    /** Without columns on the server the page offers a reload, which then shows them. */
    @Test
    public void compositeWithoutColumnsOffersReload() {
        // The removed columns are kept so they can be added back for the reload.
        List<JsonObject> columns = server.store().where("columns", "channelType", 2);
        server.store().remove("columns", "channelType", 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CompositeFragment composite = new CompositeFragment();
        // commitNow makes the fragment's view exist before it is looked up just below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, composite).commitNow();
        View reload = composite.getView().findViewById(R.id.btn_reload);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(0, columnTabs(composite).getTabCount());

        // Restoring the columns before tapping reload lets the reload build all tabs and hide the
        // button.
        for (JsonObject c : columns) {
            server.store().add("columns", c);
        }
        click(reload);
        waitUntil(() -> columnTabs(composite).getTabCount() == compositeColumns().size());
        assertEquals(View.GONE, reload.getVisibility());
    }

    /** The names of the server's 云石城 (type 2) columns, in their order. */
    private List<String> compositeColumns() {
        List<JsonObject> columns = server.store().where("columns", "channelType", 2);
        // Ascending by sort, the order the column tabs are expected in.
        columns.sort((a, b) -> Integer.compare(a.get("sort").getAsInt(), b.get("sort").getAsInt()));
        List<String> names = new ArrayList<>();
        for (JsonObject c : columns) {
            names.add(c.get("name").getAsString());
        }
        return names;
    }

    private static int icon(TabLayout tabs, int i) {
        ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.main_tab_icon);
        // The shadow drawable records the resource it was inflated from, which identifies the
        // selected or unselected icon.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * The column tabs of the CompositeFragment; this assumes its view has already been created.
     */
    private static SlidingTabLayout columnTabs(Fragment f) {
        return f.getView().findViewById(R.id.column_tab_layout);
    }
}
