/*
 * Payload holding the StationLabelVo list in its tagArray field.
 */
package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

public class StationLabelListVo {

    private List<StationLabelVo> tagArray;

    public List<StationLabelVo> getTagArray() {
        return tagArray;
    }
}
