/*
 * Serializable answer to one registration field. It holds the field's type, UUID and label, and a
 * value typed as Object so one field can carry either text or a list.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报名表中用户填写的一项：类型 1-3 为文字，4 为文字列表，5 为文件列表
 */
public class CustomeItem implements Serializable {

    private int customType;
    private String customUUID;
    private String displayName;

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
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

    /**
     * Only the two setValue overloads write this, so it is a String, a List or null. Callers must
     * check customType before casting getValue.
     */
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 类型 4 的文字列表（List<String>）或类型 5 的文件列表（List<CustomeItemFile>）
     */
    public void setValue(List<?> value) {
        this.value = value;
    }
}
