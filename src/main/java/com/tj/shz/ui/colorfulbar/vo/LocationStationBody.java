/*
 * Response body whose data holds the station list.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class LocationStationBody extends CommonResultBody {

    private LocationStationListVo data;

    public LocationStationListVo getData() {
        return data;
    }
}
