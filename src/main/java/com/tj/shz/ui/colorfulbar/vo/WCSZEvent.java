/*
 * An event with a type fixed at construction and an optional id that stays null until setId is
 * called.
 */
package com.tj.shz.ui.colorfulbar.vo;

/**
 * 五彩沙洲事件：type 为事件类型（100 打开活动详情），id 为相关活动的 id。
 */
public class WCSZEvent {
    private int type;
    private String id;

    public WCSZEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
