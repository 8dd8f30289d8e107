/*
 * Serializable definition of one extra form field attached to an activity. It holds a display
 * name, type, description, option items from GetBaomingFormData, a required flag and a customSort
 * key. compareTo orders instances by customSort in ascending order, so sorting a list of them by
 * natural order puts the lowest customSort first.
 */
package com.tj.shz.ui.colorfulbar.vo;

import com.tj.shz.ui.huodong.bean.GetBaomingFormData;

import java.io.Serializable;
import java.util.List;

public class ApplyMemberExtListVo implements Comparable<ApplyMemberExtListVo>, Serializable {
    private int customId;
    private String displayName;
    /**
     * customSort is the only value compareTo reads, so two fields with equal customSort compare as
     * equal.
     */
    private int customSort;
    private String customUUID;
    private int isKeyword;
    private int type;
    private String description;
    private List<GetBaomingFormData.OptionItem> options;
    private boolean required;

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public String getCustomUUID() {
        return customUUID;
    }

    public void setCustomUUID(String customUUID) {
        this.customUUID = customUUID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getIsKeyword() {
        return isKeyword;
    }

    public void setIsKeyword(int isKeyword) {
        this.isKeyword = isKeyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<GetBaomingFormData.OptionItem> getOptions() {
        return options;
    }

    public void setOptions(List<GetBaomingFormData.OptionItem> options) {
        this.options = options;
    }

    public int getCustomSort() {
        return customSort;
    }

    public void setCustomSort(int customSort) {
        this.customSort = customSort;
    }

    @Override
    public int compareTo(ApplyMemberExtListVo other) {
        // A negative result puts this entry first. For example, customSort 2 against 5 returns -3,
        // and 5 against 2 returns 3.
        return this.getCustomSort() - other.getCustomSort();
    }
}
