package com.tj.shz.event;

/**
 * 切换首页 tab 的事件：id 为栏目 id（MainActivity 据此切换 tab），i 为转给 VideoEvent 的页面下标
 */
public class MainTabEvent {

    public int id;
    public int i;

    public MainTabEvent(int id) {
        this.id = id;
    }
}
