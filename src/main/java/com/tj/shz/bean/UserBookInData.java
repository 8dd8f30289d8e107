/*
 * Holds one calendar cell: a date string plus three booleans (isBookined, isToday,
 * isTodayInOtherMonth), which are null or false until set.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 签到日历中的一天
 */
public class UserBookInData implements Serializable {

    private String signtime; // 签到日期
    private boolean isBookined; // 已签到
    /**
     * Nothing here derives this from signtime, so the caller must set it.
     */
    private boolean isToday;
    private boolean isTodayInOtherMonth;

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public boolean isBookined() {
        return isBookined;
    }

    /**
     * The setter keeps the is prefix (setIsBookined) while the getter is isBookined().
     */
    public void setIsBookined(boolean isBookined) {
        this.isBookined = isBookined;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }

    public boolean isTodayInOtherMonth() {
        return isTodayInOtherMonth;
    }

    public void setIsTodayInOtherMonth(boolean isTodayInOtherMonth) {
        this.isTodayInOtherMonth = isTodayInOtherMonth;
    }
}
