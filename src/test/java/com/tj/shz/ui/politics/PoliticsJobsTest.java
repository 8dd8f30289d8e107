/*
 * Drives the politics tab and its details screen through Robolectric against the stub server. The
 * first test builds MainActivity, switches the composite fragment's column tabs to 政情, and opens
 * the person's row as a PoliticsDetailsActivity from the started intent. It then checks the
 * related reports and record tabs, and that the back icon finishes the screen. The second test
 * grows one special classify's related reports to 22 in the server store and fails one page
 * request once. It then scrolls to the end, checks that the same page was asked for twice, and
 * restores the route in finally.
 */
package com.tj.shz.ui.politics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tj.shz.R;
import com.tj.shz.modules.CompositeFragment;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.politics.activity.PoliticsDetailsActivity;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** The 政情 list of the 云石城 tab, a person's details with related reports and the record. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class PoliticsJobsTest extends CityServicesTestCase {

    /**
     * Returns the first child fragment of the wanted class. Otherwise it throws an AssertionError
     * naming the class, so a missing list fails with a readable message instead of a null pointer.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> cls) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void listDetailsRelatedReportsAndRecord() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment composite = null;
        // The loop keeps the last CompositeFragment found. If there is none, composite stays null
        // and the tab click below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompositeFragment) {
                composite = f;
            }
        }
        click(composite.getView().findViewById(R.id.column_tab_layout), "政情");
        View list = child(composite, PoliticsFragment.class).getView();
        waitForText(list, "王芳");
        // The expected string fixes the order of the rows as well as their text: the vice mayor's
        // name and post come before the mayor's.
        assertTrue(texts(list), texts(list).contains("王芳 | 沙洲市副市长 | 李明 | 沙洲市市长"));
        click(list, "李明");
        Intent intent = next(main, PoliticsDetailsActivity.class);
        // The details screen is keyed by this id, the same one the second test passes directly
        // when it opens the screen without the list.
        assertEquals(12611, intent.getIntExtra("contentId", 0));

        PoliticsDetailsActivity details = open(intent);
        View page = details.getWindow().getDecorView();
        waitForText(page, "李明出席市民服务平台上线仪式");
        // startsWith pins the header, both tab labels and the first related report as the leading
        // texts, and lets the rest of the list vary.
        assertTrue(texts(page), texts(page).startsWith("李明活动报道专辑 | 李明 | 沙洲市市长 | 相关报道 | 个人履历 | 李明调研老街改造工作"));
        click(page, "个人履历");
        // The record keeps its paragraph break as a blank line inside one text.
        waitForText(page, "1970年生，江苏沙洲人。\n\n2020年起任沙洲市市长。");
        click(page, "相关报道");
        click(page, "李明调研老街改造工作");
        next(details, NewsDetailTemplateActivity.class);
        // The header's back icon must finish the details screen itself, not only close the opened
        // news detail.
        tap(details.findViewById(R.id.userHeaderBackIcon));
        assertTrue(details.isFinishing());
    }

    /** A page of related reports that fails is asked for again at the end of the list, and the list gets all of them. */
    @Test
    public void failedRelatedReportsPageIsAskedAgain() throws InterruptedException {
        // Report 12621 serves as a template; each copy differs only in its id and contentId.
        JsonObject report = server.store().find("contents", "id", 12621);
        JsonArray related = server.store().find("specialClassifies", "id", 12631).getAsJsonArray("contentIds");
        // The loop runs from 12701 to 12720 inclusive and adds 20 reports, so with the two already
        // in the section there are 22.
        for (int id = 12701; id <= 12720; id++) {   // 22 related reports: two full pages and two more
            JsonObject copy = report.deepCopy();
            copy.addProperty("id", id);
            copy.addProperty("contentId", id);
            server.store().add("contents", copy);
            related.add(id);
        }
        String url = StubServer.AMC + "getSpecialContentsForColumn";
        // The current handler is saved so that finally can put it back even when an assertion
        // fails.
        StubServer.Handler answer = server.route(url);
        // A one-element array is used so the flag can be flipped after failNextPageOnce has been
        // handed it. It stays false until the first page is shown and settled.
        boolean[] down = {false};
        List<Integer> asked = failNextPageOnce(url, down);   // the next page answers 500 once
        try {
            PoliticsDetailsActivity details = open(new Intent(RuntimeEnvironment.getApplication(), PoliticsDetailsActivity.class)
                    .putExtra("contentId", 12611).putExtra("title", "李明"));
            RecyclerView reports = details.findViewById(R.id.correlation_list);
            waitForText(reports, "李明调研老街改造工作");
            Thread.sleep(300);   // a page the empty list asked for meanwhile has its answer
            advance(100);
            down[0] = true;
            // 22 report rows plus one footer row means every page arrived, including the one that
            // failed.
            scrollToEndUntil(reports, () -> reports.getAdapter().getItemCount() == 22 + 1);   // and the footer
            // The first two recorded requests must be equal, showing that the failed page was
            // asked for again and not skipped.
            assertEquals(asked.toString(), asked.get(0), asked.get(1));
        } finally {
            server.on(url, answer);
        }
    }
}
