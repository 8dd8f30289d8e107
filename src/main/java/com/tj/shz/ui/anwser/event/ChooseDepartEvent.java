/*
 * Immutable event carrying the chosen department id and its display name, both fixed at
 * construction.
 */
package com.tj.shz.ui.anwser.event;

/**
 * 选好单位/部门后发给信息填报页的事件
 */
public class ChooseDepartEvent {
    private int departId;
    private String name;//部门路径，如 “单位/科室/部门”

    public ChooseDepartEvent(int departId, String name) {
        this.departId = departId;
        this.name = name;
    }

    public int getDepartId() {
        return departId;
    }

    public String getName() {
        return name;
    }
}
