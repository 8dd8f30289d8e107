package com.tj.shz.ui.special;

import static com.tj.shz.ui.ContentDetailScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.ui.news.NewsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A SPECIAL item opens the screen for its style and type; sections and lists come from the server. */
public class SpecialJobsTest extends AppTestCase {

    /** Style 0: tab screen, one tab per section, each listing its contents; its back button closes it. */
    @Test
    public void tabSpecial() {
        click(clickable(specials("专题：聚焦新区建设"), "专题：聚焦新区建设"));
        SpecialTabActivity special = open(SpecialTabActivity.class);
        waitUntil(() -> "专题：聚焦新区建设".equals(((TextView) special.findViewById(R.id.title)).getText().toString()));
        TabLayout tabs = special.findViewById(R.id.column_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("要闻", tabs.getTabAt(0).getText().toString());
        assertEquals("图集", tabs.getTabAt(1).getText().toString());
        waitUntil(() -> texts(special.getWindow().getDecorView()).contains("石城新区建设全面提速")
                && texts(special.getWindow().getDecorView()).contains("春日石城"));
        click(special.findViewById(R.id.back));
        assertTrue(special.isFinishing());
    }

    /** Style 1: sections with their first contents; a section's "more" pages the whole section. */
    @Test
    public void groupedSpecialAndMore() {
        click(clickable(specials("专题：文明城市创建"), "专题：文明城市创建"));
        SpecialClassClumActivity special = open(SpecialClassClumActivity.class);
        waitUntil(() -> texts(special.getWindow().getDecorView()).contains("关于开展春季消防检查的通知"));
        String shown = texts(special.getWindow().getDecorView());
        assertTrue(shown, shown.contains("进展") && shown.contains("文明城市创建进行时。"));
        JsonArray section = server.store().find("specialClassifies", "id", 4032).getAsJsonArray("contentIds");
        for (int id : new int[] {4002, 4004, 4010, 4011, 4020, 4022, 4001, 4002, 4004, 4010}) {
            section.add(id);
        }
        click(special.findViewById(R.id.tv_more));
        ActivityController<SpecialMoreListActivity> moreScreen = Robolectric.buildActivity(SpecialMoreListActivity.class, next(SpecialMoreListActivity.class)).setup();
        SpecialMoreListActivity more = moreScreen.get();
        assertEquals("进展", ((TextView) more.findViewById(R.id.title)).getText().toString());
        RecyclerView list = more.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // the more screen recreated (the device turned): one list, of the same section
        moreScreen.recreate();
        RecyclerView again = moreScreen.get().findViewById(R.id.recyclerView);
        waitUntil(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 10);
        assertEquals(1, ((ViewGroup) moreScreen.get().findViewById(R.id.more_fragment_container)).getChildCount());
    }

    /** Special type 2: the series column screen lists all of the series' contents. */
    @Test
    public void seriesColumn() {
        click(clickable(specials("专栏：石城故事"), "专栏：石城故事"));
        SpecialColumnDetailsActivity special = open(SpecialColumnDetailsActivity.class);
        waitUntil(() -> texts(special.getWindow().getDecorView()).contains("城区公交新增三条线路"));
        // the header picture and the series' three contents
        assertEquals(4, ((RecyclerView) special.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(0, server.count("getDetailPageTemplate"));
    }

    /** The specials column as its tab lists it, scrolled to the item showing {@code title}. */
    private View specials(String title) {
        FragmentActivity host = host(NewsListFragment.newInstance(4103));
        RecyclerView list = host.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        for (int i = 0; i < 3 && findText(list, title) == null; i++) {
            list.scrollToPosition(i);
            waitUntil(() -> !list.isLayoutRequested());
        }
        return list;
    }
}
