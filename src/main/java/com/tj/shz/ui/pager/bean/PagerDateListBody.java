/*
 * Adds the list of dates and the default date to the common result code. Both fields have getters
 * only and are null until filled.
 */
package com.tj.shz.ui.pager.bean;

import java.util.List;

/**
 * 有报纸的日期（按日期先后），notEmptyDate 为默认打开的日期
 */
public class PagerDateListBody extends CommonResultBody {
    private List<String> data;
    private String notEmptyDate;

    public List<String> getData() {
        return data;
    }

    public String getNotEmptyDate() {
        return notEmptyDate;
    }
}
