package com.tj.shz.utils;

import java.util.Calendar;

/**
 * 签到日历的月份换算：日历 ViewPager 以第 500 页为当前月，每向后一页加一个月，向前一页减一个月。
 */
public class CalendarUtil {

    /** 当前月所在的页码 */
    private static final int CURRENT_MONTH_PAGE = 500;

    private CalendarUtil() {
    }

    /**
     * 取第 position 页所示月份的 Calendar（该月 1 日），如 501 为下个月，499 为上个月。
     */
    public static Calendar getSelectCalendar(int position) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before adding months. For example, 31 January plus one month then
        // gives 1 February, not a day clamped to February's end.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position - CURRENT_MONTH_PAGE);
        return calendar;
    }
}
