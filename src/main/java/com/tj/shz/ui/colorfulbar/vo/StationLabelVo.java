/*
 * One station label, made of a string id and a name.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class StationLabelVo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
