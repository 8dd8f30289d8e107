/*
 * Date helpers for choosing a month or a week. One builds and shows a year-month picker limited to
 * the last twelve months, and another formats a date as year-month. The week helpers find the
 * Monday and Sunday of a date's week and build twelve past-week labels. All week arithmetic goes
 * through getThisWeekMonday, so a Sunday counts as the last day of the Monday-to-Sunday week it
 * closes.
 */
package com.tj.shz.ui.videorfb;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeDataUtils {
    public static void initTimePickerMonth(Context mContext, OnTimeSelectListener timeSelectListener, View.OnClickListener cancelClickListener, Calendar initDate) {
        Calendar newDate = Calendar.getInstance();
        int yearCurrent = newDate.get(Calendar.YEAR);
        int monthCurrent = newDate.get(Calendar.MONTH) + 1;
        int yearStart = 0;
        int monthStart = 0;
        // The picker's upper bound is the previous month; in January it wraps to December of the
        // previous year.
        if (monthCurrent <= 1) {
            yearStart = yearCurrent - 1;
            monthStart = 12;
        } else {
            yearStart = yearCurrent;
            monthStart = monthCurrent - 1;
        }
        int yearEnd = 0;
        int monthEnd = 0;
        if (monthCurrent > 12) {
            yearEnd = yearCurrent;
            monthEnd = 1;
        } else {
            // The lower bound is the current month one year back. For month 3, the range runs from
            // month 3 of last year to month 2 of this year.
            yearEnd = yearCurrent - 1;
            monthEnd = monthCurrent;
        }
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one. The lower bound starts on day 1.
        startDate.set(yearEnd, monthEnd - 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(yearStart, monthStart - 1, 30);
        // Only the year and month wheels are shown. initDate sets the first selection, and the
        // chosen date goes to timeSelectListener.
        TimePickerView pvTime = new TimePickerBuilder(mContext, timeSelectListener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //设置是否居中显示
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.GRAY)
                .setContentTextSize(21)
                .setDate(initDate)
                .setLineSpacingMultiplier((float) 1.8)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setOutSideCancelable(false) // 点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleBgColor(Color.WHITE) //标题背景颜色
                .addOnCancelClickListener(cancelClickListener)
                .setDecorView(null)
                .build();
        pvTime.show();

    }

    public static String getTimeSZHRank(Date date) {
        // Builds a new formatter on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    /**
     * 日期选项字符串列表
     */
    public static List<String> getWeekOptionsItemList() {
        String dateFormat = "yyyy-MM-dd";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);

        Date date = new Date(System.currentTimeMillis());

        List<String> datePickerItemList = new ArrayList<String>();

        Date dateNow = getThisWeekMonday(date);

        // Produces twelve entries, newest first, starting with the week before the current one;
        // each step moves dateNow back seven days. Every entry has the form yyyy.MM.dd-yyyy.MM.dd,
        // Monday to Sunday.
        for (int i = 0; i < 12; i++) {
            dateNow = geLastWeekMonday(dateNow);

            String firstStr = simpleDateFormat.format(dateNow);
            String lastStr = simpleDateFormat.format(getThisWeekSun(dateNow));

            datePickerItemList.add(getSplitStr(firstStr) + "-" + getSplitStr(lastStr));
        }

        return datePickerItemList;
    }


    /**
     * 获取星期天
     */
    public static Date getThisWeekSun(Date day) {
        Calendar now = Calendar.getInstance();
        now.setTime(getThisWeekMonday(day));
        // Sunday is six days after the week's Monday.
        now.add(Calendar.DATE, 6);
        return now.getTime();
    }

    /**
     * 获取下周一
     */
    public static Date getNextWeekMonday(Date day) {
        Calendar now = Calendar.getInstance();
        now.setTime(getThisWeekMonday(day));
        now.add(Calendar.DATE, 7);
        return now.getTime();
    }


    /**
     * 获取周一
     */
    public static Date getThisWeekMonday(Date day) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        // 获得当前日期是一个星期的第几天
        int dayWeek = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is 1 on Sunday, and stepping back one day moves it into the week of the
        // preceding Monday. The later add then lands on Monday (value 2): a Wednesday (4) moves by
        // 2 - 4 = -2 days, and a Sunday, first shifted to Saturday (7), moves by 2 - 7 = -5.
        if (1 == dayWeek) {
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }

        // 设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        cal.setFirstDayOfWeek(Calendar.MONDAY);

        // 获得当前日期是一个星期的第几天
        int weekDay = cal.get(Calendar.DAY_OF_WEEK);

        // 根据日历的规则，给当前日期减去星期几与一个星期第一天的差值

        cal.add(Calendar.DATE, cal.getFirstDayOfWeek() - weekDay);

        return cal.getTime();
    }

    /**
     * 上一周星期一的日期
     */
    public static Date geLastWeekMonday(Date day) {
        Calendar now = Calendar.getInstance();
        now.setTime(getThisWeekMonday(day));
        now.add(Calendar.DATE, -7);
        return now.getTime();
    }

    private static String getSplitStr(String str) {
        // replaceAll takes a regex, but a lone hyphen matches only itself, so yyyy-MM-dd becomes
        // yyyy.MM.dd.
        str = str.replaceAll("-", ".");
        return str;
    }
}
