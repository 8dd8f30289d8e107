/*
 * Registration form definition for an activity: a list of CustomItem fields, each with type, sort
 * key, label, help text, required flag and choice options. Only getters are declared, and
 * CustomItem orders itself by customSort so a list can be sorted into display order.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动报名表单：报名需要填写的自定义项（按 customSort 排序显示）
 */
public class GetBaomingFormData {

    private List<CustomItem> custom;

    public List<CustomItem> getCustom() {
        return custom;
    }

    /**
     * 一个自定义报名项。customType：1 单行文本，2 多行文本，3 单选，4 多选；required：1 必填
     */
    public static class CustomItem implements Comparable<CustomItem>, Serializable {
        private String customUUID;
        private int customType;
        private int customSort;
        private String displayName;
        private String help;
        private int required;
        private List<OptionItem> options;

        public String getCustomUUID() {
            return customUUID;
        }

        public int getCustomType() {
            return customType;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getHelp() {
            return help;
        }

        public int getRequired() {
            return required;
        }

        /**
         * Only exactly 1 means required; 0 or any other value reads as optional.
         */
        public boolean IsRequired() {
            return required == 1;
        }

        public List<OptionItem> getOptions() {
            return options;
        }

        @Override
        public int compareTo(CustomItem other) {
            // Sorts ascending by customSort: sorts 1 and 3 give 1 - 3 = -2, so 1 comes first.
            // Equal sorts give 0, and a stable sort such as Collections.sort keeps their input
            // order.
            return this.customSort - other.customSort;
        }
    }

    /**
     * 单选/多选的一个选项；isDefault 为 1 时默认选中
     */
    public static class OptionItem implements Serializable {
        private String label;
        private int isDefault;

        public String getLabel() {
            return label;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
