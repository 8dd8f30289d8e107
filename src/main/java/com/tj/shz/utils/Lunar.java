/*
 * Converts a Gregorian date to a lunar date and formats it in Chinese. exchangeNl parses the
 * input, falls back to today's date, and passes the year, zero-based month and day to fromSolar.
 * fromSolar counts the days since 1900-01-31 and subtracts whole lunar years and then months,
 * using lengths that yearDays, leapMonth, leapDays and monthDays read from LUNAR_INFO. toString
 * names the year by its place in the sixty-year stem-branch cycle and spells out the month and
 * day.
 */
package com.tj.shz.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 公历转农历（1900-2100）。toString() 为“农历”+干支年+“年”+月+日，如“农历甲辰年三月初五”。
 */
public class Lunar {

    /**
     * 1900-2100 每个农历年的大小月与闰月：第 0x8000>>m 位为 1 表示第 m+1 月 30 天，
     * 低 4 位为闰几月（0 为无闰月），0x10000 位为 1 表示闰月 30 天
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DAY_ONE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year;
    private int month;
    private int day;
    private boolean leap;

    private Lunar() {
    }

    /**
     * @param date 公历日期，格式 yyyy年MM月dd日；格式不对或超出 1900-2100 时按今天计算
     */
    public static Lunar exchangeNl(String date) {
        Date solar;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls into the next year; a null or unmatched string throws and the current date is
            // used.
            solar = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(date);
        } catch (Exception e) {
            solar = new Date();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(solar);
        // Only parsed years from 1900 to 2100 are converted; any other year is replaced by today's
        // date.
        if (c.get(Calendar.YEAR) < 1900 || c.get(Calendar.YEAR) > 2100) {
            c.setTime(new Date());
        }
        return fromSolar(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static Lunar fromSolar(int y, int m, int d) {
        // Both calendars use UTC with cleared fields, so each holds midnight of its date with no
        // daylight-saving shift and the difference divides exactly by 86400000; 1900-02-01 gives
        // offset 1.
        GregorianCalendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        GregorianCalendar target = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        target.clear();
        target.set(y, m, d);
        int offset = (int) ((target.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        Lunar lunar = new Lunar();
        int year = 1900;
        int days = yearDays(year);
        // Whole lunar years are subtracted while the remaining offset covers them; the year < 2100
        // bound keeps every lookup inside LUNAR_INFO.
        while (year < 2100 && offset >= days) {
            offset -= days;
            year++;
            days = yearDays(year);
        }
        lunar.year = year;

        int leapMonth = leapMonth(year);
        int month = 1;
        boolean inLeap = false;
        // Months are walked in order, with the leap month inserted right after the ordinary month
        // of the same number, then the walk resumes at month + 1; leapMonth 0 never matches
        // because month starts at 1. The loop stops once offset falls inside the current month;
        // for example, offset 35 with a 29-day first month leaves month 2, day 35 - 29 + 1 = 7.
        while (true) {
            int len = inLeap ? leapDays(year) : monthDays(year, month);
            if (offset < len) {
                break;
            }
            offset -= len;
            if (!inLeap && month == leapMonth) {
                inLeap = true;
            } else {
                inLeap = false;
                month++;
            }
        }
        lunar.month = month;
        lunar.leap = inLeap;
        lunar.day = offset + 1;
        return lunar;
    }

    private static int yearDays(int y) {
        // 348 is twelve 29-day months; the mask steps from 0x8000 down to 0x10, twelve bits, and
        // each set bit adds one day for a 30-day month, then the leap month's length is added.
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[y - 1900] & i) != 0) {
                sum++;
            }
        }
        return sum + leapDays(y);
    }

    private static int leapMonth(int y) {
        // The low four bits give the number of the leap month, 0 when the year has none.
        return LUNAR_INFO[y - 1900] & 0xf;
    }

    private static int leapDays(int y) {
        if (leapMonth(y) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int y, int m) {
        // For month m from 1 to 12, the mask 0x10000 >> m picks 0x8000 for month 1 down to 0x10
        // for month 12, the same bits yearDays counts.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static String dayName(int day) {
        // 10 and 20 are spelled out because the tens/ones split would give 十十 and 廿十; other days
        // use DAY_TEN[day/10] and DAY_ONE[(day-1)%10], so 5 gives 初五, 15 gives 十五 and 21 gives 廿一.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TEN[day / 10] + DAY_ONE[(day - 1) % 10];
    }

    @Override
    public String toString() {
        // 1900 年为庚子年
        int cycle = (year - 1900 + 36) % 60;
        // cycle is the year's place in the sixty-year cycle counting 甲子 as 0, with 1900 at 36. The
        // stem is cycle % 10 and the branch is cycle % 12, so year 2024 gives (124+36)%60 = 40,
        // which is 甲辰. A leap month gets the 闰 prefix.
        return "农历" + GAN[cycle % 10] + ZHI[cycle % 12] + "年" + (leap ? "闰" : "") + MONTH[month - 1] + "月" + dayName(day);
    }
}
