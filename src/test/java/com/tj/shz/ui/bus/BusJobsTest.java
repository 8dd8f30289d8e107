/*
 * Runs the bus line, station and transfer searches from the home bus column, following each
 * started intent into the next screen. It checks what each screen shows and the recent searches
 * that the three history DAOs store. Every test starts with empty history tables, so history
 * checks see only the current test's searches. tab finds a loaded fragment's view by its class,
 * and back taps the header back view and expects the screen to finish.
 */
package com.tj.shz.ui.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.db.BusChangeHistoryDao;
import com.tj.shz.db.BusLineHistoryDao;
import com.tj.shz.db.BusStationHistoryDao;
import com.tj.shz.ui.bus.fragment.BusChangeFragment;
import com.tj.shz.ui.bus.fragment.BusLineFragment;
import com.tj.shz.ui.bus.fragment.BusStationFragment;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Bus lines, stations and transfer plans, with the recent searches kept and cleared. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class BusJobsTest extends CityServicesTestCase {
    /** The literal id the bus screens' back handlers carry (userHeaderBackIcon). */
    private static final int BACK = 2131299392;

    /**
     * Clears the line, station and transfer history tables; otherwise searches from earlier tests
     * would appear in the history lists.
     */
    @Before
    public void noHistory() throws Exception {
        new BusLineHistoryDao().deteleAll();
        new BusStationHistoryDao().deteleAll();
        new BusChangeHistoryDao().deteleAll();
    }

    /**
     * Returns the view of the first attached fragment of the given class and fails the test if
     * there is none. The fragment is assumed to have created its view already.
     */
    private static View tab(BusMainActivity bus, Class<? extends Fragment> cls) {
        for (Fragment f : bus.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void back(Activity screen) {
        // Comparing the literal with the generated id first means a changed resource id fails here
        // instead of silently tapping nothing.
        assertEquals(BACK, R.id.userHeaderBackIcon);
        tap(screen.findViewById(BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lineSearchShowsTheLineStationsAndKeepsTheSearch() throws Exception {
        BusMainActivity bus = open(homeColumn(26));
        tap(tab(bus, BusLineFragment.class).findViewById(R.id.fragment_bus_line_rl_search));
        BusLineListActivity lines = open(next(bus, BusLineListActivity.class));
        View page = lines.getWindow().getDecorView();
        waitForText(page, "老街");
        ((EditText) lines.findViewById(R.id.line_edit)).setText("12");
        // Typing 12 filters the line list, and 50 ms of looper time lets the filtered rows appear
        // before they are read.
        advance(50);
        assertEquals("12 | 汽车站 | → | 新城 | 12 | 新城 | → | 汽车站", texts(lines.findViewById(R.id.recyclerView)));
        click(page, "新城");
        BusLineDetailActivity detail = open(next(lines, BusLineDetailActivity.class));
        waitForText(detail.getWindow().getDecorView(), "医院");
        assertTrue(texts(detail.getWindow().getDecorView()), texts(detail.getWindow().getDecorView()).startsWith("12路详情"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("汽车站 | 医院 | 新城"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("07:00"));
        back(detail);

        // A freshly opened bus screen reads the stored history, which now holds only the direction
        // just viewed.
        View history = tab(open(homeColumn(26)), BusLineFragment.class);
        assertEquals("12 | 汽车站 | → | 新城", texts(history.findViewById(R.id.recyclerView)));
        // Clearing has to empty both the visible list and the history table.
        tap(history.findViewById(R.id.history_clear));
        advance(50);
        assertEquals("", texts(history.findViewById(R.id.recyclerView)));
        assertTrue(new BusLineHistoryDao().getBusLineHistories().isEmpty());

        BusChangeLineListActivity all = open(new Intent(RuntimeEnvironment.getApplication(), BusChangeLineListActivity.class));
        waitForText(all.getWindow().getDecorView(), "老街");
        // The full line list opened directly holds six rows.
        assertEquals(6, ((androidx.recyclerview.widget.RecyclerView) all.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        tap(all.findViewById(R.id.cancleButton));
        assertTrue(all.isFinishing());
    }

    @Test
    public void stationSearchShowsTheLinesThroughIt() throws Exception {
        BusMainActivity bus = open(homeColumn(26));
        tap(tab(bus, BusStationFragment.class).findViewById(R.id.fragment_bus_line_rl_search));
        BusStationListActivity stations = open(next(bus, BusStationListActivity.class));
        ((EditText) stations.findViewById(R.id.line_edit)).setText("广场");
        // Typing part of a name narrows the station list, and tapping the full name opens the
        // lines that pass through that station.
        click(stations.getWindow().getDecorView(), "人民广场");
        BusStationLineListActivity through = open(next(stations, BusStationLineListActivity.class));
        View page = through.getWindow().getDecorView();
        waitForText(page, "-总共2条线路");
        assertEquals("1 | 火车站 | → | 体育中心 | 1 | 体育中心 | → | 火车站", texts(through.findViewById(R.id.recyclerView)));
        click(page, "火车站");
        BusStationDetailActivity detail = open(next(through, BusStationDetailActivity.class));
        waitForText(detail.getWindow().getDecorView(), "沙洲公园");
        assertTrue(texts(detail.getWindow().getDecorView()).contains("火车站 | 人民广场 | 市政府 | 沙洲公园 | 体育中心"));
        back(detail);
        back(through);
        // After backing out of both screens, the tapped station is the newest entry (index 0) in
        // the station history.
        assertEquals("人民广场", new BusStationHistoryDao().getStationHistories().get(0).getStationName());
    }

    @Test
    public void transferPlanFromAToB() throws Exception {
        BusMainActivity bus = open(homeColumn(26));
        ((TabLayout) bus.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        // Selecting tab 2 brings up the transfer search button, which has to be visible before it
        // is clicked.
        View search = bus.findViewById(R.id.bus_search);
        assertTrue(search.isShown());
        search.performClick();
        // Searching with both stations empty is refused with this toast.
        assertEquals("站点不能为空", toast());

        View change = tab(bus, BusChangeFragment.class);
        pick((EditText) change.findViewById(R.id.start_edit), "火车", "火车站");
        pick((EditText) change.findViewById(R.id.end_edit), "汽车", "汽车站");
        search.performClick();
        Intent intent = next(bus, BusChangeSearchActivity.class);
        // The station ids chosen through the suggestion popups are passed as strings.
        assertEquals("12201", intent.getStringExtra("startStationId"));
        assertEquals("12208", intent.getStringExtra("endStationId"));
        BusChangeSearchActivity plans = open(intent);
        click(plans.getWindow().getDecorView(), "5路");
        BusChangeLineDetailActivity steps = open(next(plans, BusChangeLineDetailActivity.class));
        // The plan's steps read as: board, ride, change at the same stop, ride again, arrive, with
        // the start and end stops around them.
        assertEquals("路线 | 火车站 | 在火车站上车，乘坐1路（体育中心方向），经过2站 | 在市政府下车，同站换乘 | "
                + "在市政府上车，乘坐5路（汽车站方向），经过2站 | 在汽车站下车，到达终点站 | 汽车站",
                texts(steps.getWindow().getDecorView()));
        back(steps);
        // The transfer search is stored with its start station as the newest history entry.
        assertEquals("火车站", new BusChangeHistoryDao().getBusChangeHistories().get(0).getFirstStation());
        back(bus);
    }

    /** Types part of a name and picks the station the fuzzy suggestions offer. */
    private static void pick(EditText field, String typed, String station) {
        // Suggestions arrive after typing, so this waits until the latest popup is showing and
        // contains the station. Each check reads the latest popup again in case a newer one has
        // replaced it. The click then has to fill the field with the full name and close the
        // popup.
        field.setText(typed);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()
                && find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), station) != null);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), station);
        assertEquals(station, field.getText().toString());
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
