/*
 * Detail payload holding one StationVo in its siteJson field.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class StationDetailVo {

    private StationVo siteJson;

    public StationVo getSiteJson() {
        return siteJson;
    }
}
