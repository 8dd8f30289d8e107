/*
 * Holds one poll option: an item id, a title, an optional image, a vote count, a default-selection
 * flag and an integer percent. Values are stored as set, with no checks.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 投票选项
 */
public class VoteItem implements Serializable {

    private int itemId;
    private String title;
    private String image;
    private int count;
    private boolean isDefault;
    /**
     * An int, so it holds whole percentages only; nothing here derives it from count or keeps it
     * within 0 to 100.
     */
    private int percent;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
