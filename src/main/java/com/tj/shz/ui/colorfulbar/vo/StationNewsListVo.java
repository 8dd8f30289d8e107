package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

/**
 * News page made of the inherited total plus StationNewsVo items, returned as a raw List.
 */
public class StationNewsListVo extends CommonResultList {

    private List<StationNewsVo> list;

    @Override
    public List getList() {
        return list;
    }
}
