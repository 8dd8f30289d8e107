package com.tj.shz.ui.colorfulbar.vo;

/**
 * Response body for a station page, with data returned both typed and as the generic list.
 */
public class StationListBody extends CommonResultListBody {

    private StationListVo data;

    public StationListVo getData() {
        return data;
    }

    @Override
    public CommonResultList getCommonResultList() {
        return data;
    }
}
