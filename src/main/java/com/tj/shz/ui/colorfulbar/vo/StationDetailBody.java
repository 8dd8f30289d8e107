/*
 * Response body whose data wraps the detail of one station.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class StationDetailBody extends CommonResultBody {

    private StationDetailVo data;

    public StationDetailVo getData() {
        return data;
    }
}
