/*
 * Payload holding the StationVo list in its siteJson field.
 */
package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

public class LocationStationListVo {

    private List<StationVo> siteJson;

    public List<StationVo> getSiteJson() {
        return siteJson;
    }
}
