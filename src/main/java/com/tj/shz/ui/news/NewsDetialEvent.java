/*
 * Holds one share-panel action; only type has a getter, so receivers branch on type, and name
 * cannot be read back through this class.
 */
package com.tj.shz.ui.news;

/**
 * 分享面板里的操作事件：type 1 调整字体，type 2 复制链接；name 是操作的名称。
 */
public class NewsDetialEvent {
    private int type;
    private String name;

    public NewsDetialEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
