package com.tj.shz.event;

/**
 * 切换栏目事件：MainActivity 收到 MainTabEvent 后发出，各 tab 页按栏目 id/下标（i）或栏目名（column）切换页面。
 */
public class VideoEvent {
    public int i;
    public String column;

    public VideoEvent(int i) {
        this.i = i;
    }

    public VideoEvent(String column) {
        this.column = column;
    }
}
