/*
 * Robolectric tests of the e-paper. The first test starts MainActivity, finds the 融发布 fragment,
 * picks its 电子报 tab and checks which page the web view loaded. The second hosts PagerHomeFragment
 * in a bare FragmentActivity and drives it end to end: the directory built from the loaded paper,
 * a tap inside an article's hot area, back handling in the article's web view, a vertical swipe,
 * and the page and date pickers. The tall screen qualifier leaves room for the swipe coordinates
 * used.
 */
package com.tj.shz.ui.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tj.shz.R;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.pager.bean.PagerPointVo;
import com.tj.shz.ui.pager.widget.VerticalViewPager;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;
import com.tj.shz.ui.videorfb.LiveRFBPublicshFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The e-paper: the 电子报 page of the 融发布 tab, and the paper's dates, pages with hot areas, directory and vertical pager. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class EPaperJobsTest extends CityServicesTestCase {

    @Test
    public void ePaperTabLoadsTheNewspaperPage() {
        // setup() runs create, start and resume, so the tab fragments are attached before they are
        // searched.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment rfb = null;
        // The last matching fragment is kept; if none matches, rfb stays null and the click below
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveRFBPublicshFragment) {
                rfb = f;
            }
        }
        click(rfb.getView().findViewById(R.id.column_tab_layout), "电子报");
        // The e-paper page is a child fragment of the 融发布 fragment; the test returns at the first
        // PagerWebFragment and fails if there is none.
        for (Fragment f : rfb.getChildFragmentManager().getFragments()) {
            if (f instanceof PagerWebFragment) {
                WebView web = f.getView().findViewById(R.id.webview);
                assertEquals("https://newspaper.example/h5/", shadowOf(web).getLastLoadedUrl());
                return;
            }
        }
        throw new AssertionError("no e-paper page");
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with meta state 0, which is enough for one touch
        // step.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pagesHotAreasDirectoryAndDates() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PagerHomeFragment paper = new PagerHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, paper).commitNow();
        View root = paper.getView();
        // The last article of the last page is awaited, so all pages are loaded before the
        // directory is read.
        waitForText(root, "2026-03-01 第3版 头条");
        assertEquals("2026-03-01", texts(root.findViewById(R.id.tv_date)));
        ListView directory = root.findViewById(R.id.listview);
        assertEquals("[01版]要闻 | 2026-03-01 第1版 头条 | 2026-03-01 第1版 消息 | [02版]民生 | 2026-03-01 第2版 头条 | "
                + "2026-03-01 第2版 消息 | [03版]文体 | 2026-03-01 第3版 头条 | 2026-03-01 第3版 消息", texts(directory));

        // a tap inside the first article's area on page 1 opens that article
        String[] corners = ((PagerPointVo) directory.getAdapter().getItem(0)).getCoordinate().split(";");
        // The coordinate string lists corners as "x,y" separated by ";", and corners 0 and 2 are
        // taken as opposite ones. For "0,0;100,0;100,50;0,50" the tap lands at x 50, y 25.
        float x = (Float.parseFloat(corners[0].split(",")[0]) + Float.parseFloat(corners[2].split(",")[0])) / 2;
        float y = (Float.parseFloat(corners[0].split(",")[1]) + Float.parseFloat(corners[2].split(",")[1])) / 2;
        VerticalViewPager pages = root.findViewById(R.id.viewpager);
        View hotAreas = pages.getChildAt(0).findViewById(R.id.hotView);
        touch(hotAreas, MotionEvent.ACTION_DOWN, x, y);
        // A down and an up at the same point count as a tap on the hot area.
        touch(hotAreas, MotionEvent.ACTION_UP, x, y);
        Intent article = next(host, PagerDetailActivity.class);
        assertEquals("http://portal.example/paper/2026-03-01/1/1.html", article.getStringExtra("url"));
        PagerDetailActivity detail = open(article);
        assertEquals("2026-03-01 第1版 头条", texts(detail.findViewById(R.id.title)));
        WebView web = detail.findViewById(R.id.webview);
        assertEquals("http://portal.example/paper/2026-03-01/1/1.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).setCanGoBack(true);
        // With history available, back goes back in the web view once and the activity stays;
        // without it, back finishes the activity.
        detail.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());
        shadowOf(web).setCanGoBack(false);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        click(directory, "2026-03-01 第2版 消息");
        assertEquals("http://portal.example/paper/2026-03-01/2/2.html", next(host, PagerDetailActivity.class).getStringExtra("url"));

        // the vertical pager: a swipe up turns to the next page, and the page picker jumps
        touch(pages, MotionEvent.ACTION_DOWN, 100, 800);
        for (int i = 1; i <= 5; i++) {
            advance(10);
            touch(pages, MotionEvent.ACTION_MOVE, 100, 800 - 150 * i);
        }
        touch(pages, MotionEvent.ACTION_UP, 100, 50);
        // One second lets the page settle before the current item and label are read.
        advance(1000);
        assertEquals(1, pages.getCurrentItem());
        assertEquals("02版", texts(root.findViewById(R.id.tv_pager)));
        tap(root.findViewById(R.id.ll_pager));
        // Choosing 03版 in the picker jumps straight to item 2.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "03版");
        advance(1000);
        assertEquals(2, pages.getCurrentItem());

        tap(root.findViewById(R.id.ll_date));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "2026-02-28");
        waitForText(directory, "2026-02-28 第2版 消息");
        assertEquals("2026-02-28", texts(root.findViewById(R.id.tv_date)));
        // After a date is picked, the directory is rebuilt for that date only.
        assertFalse(texts(directory).contains("2026-03-01"));
    }
}
