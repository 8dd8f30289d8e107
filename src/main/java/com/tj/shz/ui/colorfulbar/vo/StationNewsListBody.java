package com.tj.shz.ui.colorfulbar.vo;

/**
 * Response body for a news page, with data returned both typed and as the generic
 * CommonResultList.
 */
public class StationNewsListBody extends CommonResultListBody {

    private StationNewsListVo data;

    public StationNewsListVo getData() {
        return data;
    }

    @Override
    public CommonResultList getCommonResultList() {
        return data;
    }
}
