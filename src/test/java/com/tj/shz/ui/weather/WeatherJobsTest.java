/*
 * These tests drive the weather screens through the CityServicesTestCase helpers, starting from
 * home column 10. The first test follows the path from the forecast page to the city list and then
 * to the city picker. The second checks that a plain reopen of the page falls back to the city
 * saved by an earlier visit. Page text is read as one joined string, and the assertions expect its
 * parts separated by " | ". The expected lunar date is computed rather than written in, so the
 * tests pass on whatever day they run.
 */
package com.tj.shz.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.icu.util.ChineseCalendar;
import android.view.View;

import com.tj.shz.R;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;
import com.tj.shz.ui.weather.activity.SelectedCityActivity;
import com.tj.shz.ui.weather.activity.WeatherActivity;
import com.tj.shz.ui.weather.activity.WeatherListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The forecast of the chosen city with today's lunar date; the city list and the city picker. */
public class WeatherJobsTest extends CityServicesTestCase {
    /**
     * ChineseCalendar.MONTH counts from 0, so index 0 is "正" and index 11 is "腊".
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "腊"};
    private static final String[] ONES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** Today in the Chinese calendar as the page writes it ("十一月初六"), computed by the platform's ICU. */
    private static String lunarToday() {
        Calendar today = Calendar.getInstance();
        ChineseCalendar c = new ChineseCalendar();
        // Building a GregorianCalendar from only year, month and day gives local midnight, so the
        // lunar day depends on today's date and not on the current time.
        c.setTimeInMillis(new java.util.GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH)).getTimeInMillis());
        int d = c.get(ChineseCalendar.DAY_OF_MONTH);
        // Days 10, 20 and 30 have their own words, and every other day takes a tens prefix plus a
        // units digit. For example, d=6 gives "初" + ONES[5] = "初六", d=15 gives "十" + ONES[4] =
        // "十五", and d=23 gives "廿" + ONES[2] = "廿三".
        String day = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十" : new String[]{"初", "十", "廿"}[(d - 1) / 10] + ONES[(d - 1) % 10];
        // IS_LEAP_MONTH is 1 inside a leap month, and then "闰" goes in front of the month name.
        return (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS[c.get(ChineseCalendar.MONTH)] + "月" + day;
    }

    @Test
    public void showsTheForecastOfTheChosenCity() {
        WeatherActivity weather = open(homeColumn(10));
        View page = weather.getWindow().getDecorView();
        waitForText(page, "沙洲");
        Calendar day = Calendar.getInstance();
        // Today is formatted before the add on the next line, so from there on `day` holds
        // tomorrow, and the weekday built below is tomorrow's.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(day.getTime());
        day.add(Calendar.DATE, 1);
        String tomorrow = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(day.getTime());
        String shown = texts(page);
        // Passing the whole page text as the message makes a failed check print everything that
        // was shown.
        assertTrue(shown, shown.contains("18° | 多云 | "));
        assertTrue(shown, shown.contains("东南风3级 | 湿度 | 65% | 空气 | 良 | 紫外线强度: 中等 | 今天 | " + today
                + " | 21° | 12° | 东南风3级 | " + new SimpleDateFormat("EEEE", Locale.CHINA).format(day.getTime())
                + " | " + tomorrow + " | 23° | 13° | 南风2级"));
        assertTrue(shown, shown.contains("南风2级 | " + lunarToday() + " | 穿衣： | 较舒适"));
        // The chosen city's code is stored with a trailing comma once the page has loaded it.
        assertEquals("CHXJ300010,", weather.getSharedPreferences(WeatherActivity.CITY_INFO, Context.MODE_PRIVATE)
                .getString(WeatherActivity.ALL_CITY_NAME, ""));

        tap(weather.findViewById(R.id.weather_city_list_btn));
        WeatherListActivity cities = open(next(weather, WeatherListActivity.class));
        View list = cities.getWindow().getDecorView();
        waitForText(list, "沙洲");
        assertTrue(texts(list), texts(list).contains("沙洲 | 21°"));
        // The default city is the only entry, so confirming the delete must be refused with a
        // toast.
        tap(cities.findViewById(R.id.city_delate));
        click(list, "删除");
        assertEquals("不能删除默认城市！", toast());

        tap(cities.findViewById(R.id.city_add));
        Intent pick = next(cities, SelectedCityActivity.class);
        // The list screen opens the picker with type 1, which is the adding mode this flow
        // expects.
        assertEquals(1, pick.getIntExtra("type", 0));
        SelectedCityActivity picker = open(pick);
        click(picker.getWindow().getDecorView(), "老街");
        // Tapping an entry must set RESULT_OK with the entry's name and parent id and finish the
        // picker at once.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("老街", shadowOf(picker).getResultIntent().getStringExtra(SelectedCityActivity.INTENT_KEY_TITLE_NAME));
        assertEquals(12352, shadowOf(picker).getResultIntent().getIntExtra(SelectedCityActivity.INTENT_KEY_PARENTID, 0));
        assertTrue(picker.isFinishing());
    }

    /** Opened again without a city (its intent carries none), the screen shows the cities saved before. */
    @Test
    public void withoutACityShowsTheSavedCity() {
        // This first open saves the city, and waiting for its name ensures the save has happened
        // before the second open reads it back.
        waitForText(((WeatherActivity) open(homeColumn(10))).getWindow().getDecorView(), "沙洲");
        // This intent carries no extras, so the screen can only use the saved city.
        WeatherActivity weather = open(new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class));
        View page = weather.getWindow().getDecorView();
        waitForText(page, "沙洲");
        assertTrue(texts(page), texts(page).contains("18° | 多云 | "));
        assertEquals("CHXJ300010,", weather.getSharedPreferences(WeatherActivity.CITY_INFO, Context.MODE_PRIVATE)
                .getString(WeatherActivity.ALL_CITY_NAME, ""));
    }
}
