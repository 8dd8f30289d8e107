/*
 * Adds the list of pages for one day to the common result code.
 */
package com.tj.shz.ui.pager.bean;

import java.util.List;

/**
 * 某一天报纸的全部版面
 */
public class PagerVoListBody extends CommonResultBody {
    private List<PagerVo> data;

    public List<PagerVo> getData() {
        return data;
    }
}
