/*
 * One test walks the 政情 column of the main screen: it picks the tab in the composite fragment,
 * checks the people list, opens a person's details by content id, switches between the report and
 * record tabs, opens a report and closes the page. The tall screen qualifier gives the lists more
 * room on screen at once.
 */
package com.tj.shz.ui.politics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tj.shz.R;
import com.tj.shz.modules.CompositeFragment;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.news.NewsDetailTemplateActivity;
import com.tj.shz.ui.politics.activity.PoliticsDetailsActivity;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 政情 list of the 云石城 tab, a person's details with related reports and the record. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class PoliticsJobsTest extends CityServicesTestCase {

    /**
     * Returns the first child fragment of the given class and fails the test when there is none.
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
        // Finds the composite fragment among the main screen's fragments; the last match wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CompositeFragment) {
                composite = f;
            }
        }
        click(composite.getView().findViewById(R.id.column_tab_layout), "政情");
        View list = child(composite, PoliticsFragment.class).getView();
        waitForText(list, "王芳");
        assertTrue(texts(list), texts(list).contains("王芳 | 沙洲市副市长 | 李明 | 沙洲市市长"));
        click(list, "李明");
        // The details screen is opened with the chosen person's content id.
        Intent intent = next(main, PoliticsDetailsActivity.class);
        assertEquals(12611, intent.getIntExtra("contentId", 0));

        PoliticsDetailsActivity details = open(intent);
        View page = details.getWindow().getDecorView();
        waitForText(page, "李明出席市民服务平台上线仪式");
        assertTrue(texts(page), texts(page).startsWith("李明活动报道专辑 | 李明 | 沙洲市市长 | 相关报道 | 个人履历 | 李明调研老街改造工作"));
        click(page, "个人履历");
        // The record keeps its paragraph breaks, written as blank lines.
        waitForText(page, "1970年生，江苏沙洲人。\n\n2020年起任沙洲市市长。");
        click(page, "相关报道");
        click(page, "李明调研老街改造工作");
        // Opening a report only has to start the news detail screen; that screen is not built.
        next(details, NewsDetailTemplateActivity.class);
        tap(details.findViewById(R.id.userHeaderBackIcon));
        assertTrue(details.isFinishing());
    }
}
