/*
 * Drives the life tab's screens under Robolectric against `server` and checks what they show and
 * start. The first test builds MainActivity and checks the column pager's tab titles and fragment
 * classes. The other two host a NewsListFragment for column 3101 alone in a bare FragmentActivity.
 * They bind every row to check its layout and the activity each tap starts, and count the page
 * requests the list sends while loading more and refreshing. Each test waits with waitUntil for
 * answers that arrive asynchronously before asserting.
 */
package com.tj.shz.ui.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.ui.audio.AudioDetailSaActivity;
import com.tj.shz.ui.audio.AudioListFragment;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.composite.MultipleColunmTabFragment;
import com.tj.shz.ui.gallery.activity.GalleryDetailActivity;
import com.tj.shz.ui.gallery.fragment.GalleryListFragment;
import com.tj.shz.ui.huodong.HuodongDetailActivity;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;
import com.tj.shz.ui.myshow.fragment.ColumnMyshowFragment;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.news.NewsListFragment;
import com.tj.shz.ui.special.SpecialColumnDetailsActivity;
import com.tj.shz.ui.special.SpecialTabActivity;
import com.tj.shz.ui.survey.SurveyDetailActivity;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.video.activity.VideoDetailOneActivity;
import com.tj.shz.ui.video.fragment.VideoListFragment;
import com.tj.shz.ui.huodong.viewholder.MyViewBigTopSimpleViewHolder;
import com.tj.shz.ui.vote.VoteDetailOneActivity;
import com.tj.shz.ui.web.WebActivity;
import com.tj.shz.ui.web.WebLinkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The 生活 tab's columns, their lists' view holders, paging, and opening each content type. */
public class LifeJobsTest extends AppTestCase {

    /** The 生活 tab: the server's columns (after 我的秀) as tabs, each type with its list, sub-columns as tags. */
    @Test
    public void lifeColumnsOpenTheirLists() {
        // setup() runs the activity through create, start and resume, so the tab layout exists and
        // can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_LIFE).view.performClick();
        LifeFragment life = fragment(main, LifeFragment.class);
        ViewPager pages = life.getView().findViewById(R.id.column_view_pager);
        // The pager's pages come from the server's column answer, which arrives later, so the
        // titles are read only once all six pages exist.
        waitUntil(() -> pages.getAdapter().getCount() == 6);
        assertEquals("我的秀 | 生活 | 视频 | 图集 | 音频 | 社区", texts(life.getView().findViewById(R.id.column_tab_layout)));
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Only the class of what getItem returns is compared, so this checks which fragment
            // type each column maps to, not the instance the pager shows.
            kinds.add(((FragmentStatePagerAdapter) pages.getAdapter()).getItem(i).getClass());
        }
        assertEquals(List.of(ColumnMyshowFragment.class, NewsListFragment.class, VideoListFragment.class,
                GalleryListFragment.class, AudioListFragment.class, MultipleColunmTabFragment.class), kinds);

        // Passing false switches to the 社区 page at once instead of animating, so its fragment is
        // created before the waits below.
        pages.setCurrentItem(5, false);
        // The sub-column tags appear first; the list text after them shows that the first tag's
        // list also loaded.
        waitUntil(() -> texts(life.getView()).contains("社区新闻 | 社区活动"));
        waitUntil(() -> texts(life.getView()).contains("沙洲生活资讯第1条"));
    }

    /** The 生活 column's list: a holder per content style, and a tap on each type opens its screen. */
    @Test
    public void eachContentShowsItsStyleAndOpensItsScreen() {
        // Map equality ignores order, so the order in which rows open their screens does not
        // matter; each key is a title the list shows.
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("沙洲新闻：老街改造完成", NewsDetailTemplateActivity.class);
        expected.put("图集：春日沙洲", GalleryDetailActivity.class);
        expected.put("视频：沙洲航拍", VideoDetailOneActivity.class);
        expected.put("广播：早安沙洲", AudioDetailSaActivity.class);
        expected.put("直播：元宵灯会", LiveRoomTemplateActivity.class);
        expected.put("专题：沙洲两会", SpecialTabActivity.class);
        expected.put("投票：最美街巷评选", VoteDetailOneActivity.class);
        expected.put("问卷：公共交通满意度", SurveyDetailActivity.class);
        expected.put("活动：周末亲子阅读", HuodongDetailActivity.class);
        expected.put("广告：沙洲文旅", WebActivity.class);
        expected.put("外链：沙洲政务网", WebLinkActivity.class);
        expected.put("抽奖：新春摇一摇", UserLoginActivity2.class);     // needs a member
        expected.put("专栏：沙洲人物", SpecialColumnDetailsActivity.class);
        FragmentActivity host = host(NewsListFragment.newInstance(3101));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The item count is one more than the contents (see the paging test), so position 0 is an
        // extra row and the loop starts at 1.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        Map<String, Class<?>> opened = new LinkedHashMap<>();
        int styles = 0;
        for (int i = 1; i < adapter.getItemCount(); i++) {
            // Each holder is created and bound by hand for its position, so every row is checked
            // without scrolling the list into view.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String shown = texts(holder.itemView);
            String title = shown;
            for (String t : List.of("沙洲新闻：老街改造完成", "沙洲快讯：无图新闻", "大图新闻：沙洲夜景", "沙洲生活资讯第1条")) {
                // Requiring " |" after the title makes the whole first text of the row match, not
                // just a prefix of a longer title.
                if (shown.startsWith(t + " |")) {
                    title = t;
                    styles++;
                }
            }
            if (title.equals("沙洲新闻：老街改造完成")) {            // style 151: a title picture
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ll_has_pic).getVisibility());
            } else if (title.equals("沙洲快讯：无图新闻")) {        // 154: text only
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ll_no_pic).getVisibility());
                assertEquals(View.GONE, holder.itemView.findViewById(R.id.ll_has_pic).getVisibility());
            } else if (title.equals("大图新闻：沙洲夜景")) {        // 152: three pictures
                assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ll_more_pic).getVisibility());
            } else if (title.equals("沙洲生活资讯第1条")) {         // 153: big title on top
                assertTrue(holder instanceof MyViewBigTopSimpleViewHolder);
            }
            // Every expected title is tried against every row, so a row whose text holds a title
            // records the class its click starts under that title.
            for (String t : expected.keySet()) {
                // the ad banner and the series column show their pictures only
                boolean pictureOnly = shown.isEmpty() && (holder.itemView.findViewById(R.id.banner_ad_big) != null
                        ? t.startsWith("广告") : t.startsWith("专栏"));
                if (shown.contains(t) || pictureOnly) {
                    holder.itemView.performClick();
                    Intent[] started = new Intent[1];
                    // getNextStartedActivity hands out each started intent once, so this waits for
                    // the intent of this click and not an earlier one.
                    waitUntil(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
                    opened.put(t, classOf(started[0]));
                }
            }
        }
        // Each of the four style titles matched exactly one row.
        assertEquals(4, styles);
        // Every expected title opened its screen and no other title opened anything.
        assertEquals(expected, opened);
    }

    /** Load-more pages through the column (20 a page) until the server has no more; refresh starts over. */
    @Test
    public void refreshAndLoadMorePageThroughTheColumn() {
        int total = 0;
        // Counts the contents the column should list: those whose columnIds hold 3101 as a whole
        // number (\b keeps 31010 out) and that are not focus items.
        for (JsonElement e : server.store().list("contents")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("columnIds") && c.get("columnIds").toString().matches(".*\\b3101\\b.*")
                    && !(c.has("focus") && c.get("focus").getAsBoolean())) {
                total++;
            }
        }
        final int all = total;
        FragmentActivity host = host(NewsListFragment.newInstance(3101));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // The first page shows at most 20 contents plus the extra row; with 45 contents that is 21
        // items.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + Math.min(20, all));
        int pages = 1;
        // Each pass loads one more page; with 45 contents the list grows to 41 and then 46,
        // leaving pages at 3.
        while (20 * pages < all) {
            toEnd(list);
            final int shown = Math.min(20 * ++pages, all);
            waitUntil(() -> list.getAdapter().getItemCount() == 1 + shown);
        }
        // the next page is empty: no more loading until a refresh
        toEnd(list);
        // One request per loaded page plus the empty one; with 45 contents that is 4.
        final int requests = pages + 1;
        waitUntil(() -> server.count("getColumnHomePageData") == requests);
        // A further scroll after the empty page must send no request, which the count of exactly
        // requests + 1 after the refresh confirms.
        toEnd(list);
        ((RefreshLayout) host.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> server.count("getColumnHomePageData") == requests + 1
                && list.getAdapter().getItemCount() == 1 + Math.min(20, all));
        // After a refresh, loading more works again, showing up to 40 contents.
        toEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + Math.min(40, all));
        assertEquals(requests + 2, server.count("getColumnHomePageData"));
    }

    /** Scrolls the list to its end, as a user's fling does (after the pending layout and the last answer's end). */
    private static void toEnd(RecyclerView list) {
        // Waits 200 ms of real time so a pending layout and the last answer have settled before
        // scrolling.
        long settled = System.currentTimeMillis() + 200;
        waitUntil(() -> System.currentTimeMillis() > settled);
        advance(100);
        // Scrolling back a little first means the long scroll down always moves the list, even if
        // it already sits at the end; a RecyclerView reports no scroll when nothing moves.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100_000);
    }

    /**
     * Turns the started component's class name back into a class so it can be compared with the
     * expected map; an unknown name fails the test.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * commitNow adds the fragment at once, so its views can be looked up as soon as this returns.
     */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }
}
