package com.tj.shz.ui.colorfulbar.vo;

/**
 * Response body for an activity page, with data returned both typed and as the generic
 * CommonResultList.
 */
public class StationActivityListBody extends CommonResultListBody {

    private StationActivityListVo data;

    public StationActivityListVo getData() {
        return data;
    }

    @Override
    public CommonResultList getCommonResultList() {
        return data;
    }
}
