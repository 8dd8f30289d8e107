/*
 * Response body for a single activity. getCommonResultList returns null because its data is a
 * StationActivityVo, not a CommonResultList.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class StationActivityBody extends CommonResultListBody {

    private StationActivityVo data;

    public StationActivityVo getData() {
        return data;
    }

    @Override
    public CommonResultList getCommonResultList() {
        return null;
    }
}
