/*
 * Response body whose data holds the list of station labels.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class StationLabelBody extends CommonResultBody {

    private StationLabelListVo data;

    public StationLabelListVo getData() {
        return data;
    }
}
