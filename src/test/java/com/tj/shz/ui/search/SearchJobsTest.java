/*
 * Drives search as a user reaches it. The 生活 tab's search bar starts SearchActivity. A recommended
 * word or a typed keyword there starts SearchResultActivity with a "key_word" extra. Each screen
 * is built from the intent the previous one started, so the checks follow the order of a real
 * session. server.count("searchContent") shows when a new page or a new keyword actually went out.
 * history() reads the stored-history list only after pending work has run.
 */
package com.tj.shz.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.AppTestCase;
import com.tj.shz.R;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.life.LifeFragment;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.search.activity.SearchActivity;
import com.tj.shz.ui.search.activity.SearchResultActivity;
import com.tj.shz.view.SearchEditView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Search from the 生活 tab — recommended words, keyword, stored history, paged results. */
public class SearchJobsTest extends AppTestCase {

    /** 生活 › 搜索: a recommended word searches, is kept in the history, and its results page and open. */
    @Test
    public void searchFromLifeTab() {
        // setup() runs the whole create/start/resume sequence, so the tab layout already exists
        // when a tab is clicked on the next line.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(MainActivity.TAB_LIFE).view.performClick();
        // The fragment manager can hold several fragments. The loop keeps the last LifeFragment it
        // meets and skips the others, and life stays null if none is attached.
        LifeFragment life = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            life = f instanceof LifeFragment ? (LifeFragment) f : life;
        }
        click(life.getView().findViewById(R.id.ll_search));
        // The search bar does not build the search screen itself. It only starts an intent, so
        // that intent is taken and used to build SearchActivity.
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, toSearch).setup();
        SearchActivity search = controller.get();
        // Clearing first empties any history stored by earlier searches in the same run, so the
        // history asserted below comes from this test alone.
        click(search.findViewById(R.id.search_clear));
        View tags = search.findViewById(R.id.tv_tags_hot);
        waitUntil(() -> texts(tags).equals("沙洲 | 图集 | 直播 | 天气 | 活动 | 投票"));
        // The change button swaps the first batch of six hot words for the next batch. The wait
        // confirms the tags were rebuilt with the two remaining words.
        click(search.findViewById(R.id.search_keyword_recommend_change));
        waitUntil(() -> texts(tags).equals("专题 | 视频"));

        ((android.view.ViewGroup) tags).getChildAt(0).performClick();
        // Tapping a hot word starts the results screen with that word as "key_word". The same
        // intent is reused below to build the results screen.
        Intent toResults = shadowOf(search).getNextStartedActivity();
        assertEquals("专题", toResults.getStringExtra("key_word"));
        // Pausing and resuming makes the screen reload its history, which now holds the word just
        // searched.
        controller.pause().resume();
        assertEquals("专题", history(search));

        // results of a word found in many contents come 10 a page
        toResults.putExtra("key_word", "沙洲");
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, toResults).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // The first page of 10 must be laid out before the large scroll can reach its end and ask
        // for the next page.
        advance(100);
        list.scrollBy(0, 100_000);
        waitUntil(() -> list.getAdapter().getItemCount() > 10);
        // Two requests: the first page and the one that the scroll to the end triggered.
        assertEquals(2, server.count("searchContent"));

        // a new keyword in the results screen: one result, which opens its content
        ((SearchEditView) results.findViewById(R.id.searcheditView)).setText("老街改造完成");
        click(results.findViewById(R.id.search_commit));
        // A third searchContent request with the new keyword replaces the list with its single
        // match.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && server.count("searchContent") == 3);
        advance(100);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertTrue(texts(row.itemView).contains("沙洲新闻：老街改造完成"));
        row.itemView.performClick();
        // getNextStartedActivity returns null until the click's handler has started something, and
        // it removes the intent it returns, so each poll inspects a newly started intent.
        waitUntil(() -> {
            Intent opened = shadowOf(results).getNextStartedActivity();
            return opened != null && opened.getComponent().getClassName().equals(NewsDetailTemplateActivity.class.getName());
        });
    }

    /** An empty keyword is refused; the history is stored and can be cleared; a word without results says so. */
    @Test
    public void emptyKeywordHistoryAndNoResults() {
        // Built without an intent, the screen starts with no keyword.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        // Clearing history first means the single history row asserted later is this test's own
        // search.
        click(search.findViewById(R.id.search_clear));
        click(search.findViewById(R.id.search_commit));
        assertEquals("输入关键词不能为空", ShadowToast.getTextOfLatestToast());
        // An empty keyword shows a toast and starts nothing.
        assertNull(shadowOf(search).getNextStartedActivity());

        ((SearchEditView) search.findViewById(R.id.searcheditView)).setText("没有的词");
        click(search.findViewById(R.id.search_commit));
        Intent toResults = shadowOf(search).getNextStartedActivity();
        // Committing a keyword starts the results screen and empties the edit field.
        assertEquals("", ((SearchEditView) search.findViewById(R.id.searcheditView)).getText());

        // A fresh instance reads the stored history, which shows the word searched by the previous
        // instance.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("没有的词", history(again));
        click(again.findViewById(R.id.search_clear));
        assertEquals("", history(again));
        // A third instance shows no history either, so clearing removed the stored words and not
        // just the rows on screen.
        assertEquals("", history(Robolectric.buildActivity(SearchActivity.class).setup().get()));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, toResults).setup().get();
        // A word without matches shows the no-data layout and hides the list. Both conditions are
        // awaited because the answer arrives asynchronously.
        waitUntil(() -> results.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE
                && !results.findViewById(R.id.recyclerView).isShown());
    }

    /** The history rows the screen shows (after its pending layout). */
    private static String history(SearchActivity screen) {
        // Pending layout of the history rows runs first. Otherwise the list could still show its
        // earlier contents.
        advance(100);
        return texts(screen.findViewById(R.id.history_listview));
    }
}
