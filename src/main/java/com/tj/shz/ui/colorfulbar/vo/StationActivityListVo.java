/*
 * Activity page made of the inherited total plus StationActivityVo items, returned as a raw List.
 */
package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

public class StationActivityListVo extends CommonResultList {

    private List<StationActivityVo> list;

    @Override
    public List getList() {
        return list;
    }
}
