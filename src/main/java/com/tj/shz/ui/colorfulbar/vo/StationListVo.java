package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

/**
 * Station page made of the inherited total plus StationVo items, returned as a raw List.
 */
public class StationListVo extends CommonResultList {

    private List<StationVo> list;

    @Override
    public List getList() {
        return list;
    }
}
