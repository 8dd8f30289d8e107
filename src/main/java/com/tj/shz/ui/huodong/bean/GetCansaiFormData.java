/*
 * Describes a form to be filled: a modelId, a targetType and a list of CustomItem field
 * definitions. Each field carries an int customType, display text, a default value, limits held as
 * int flags and counts, and a list of OptionItem choices; an option can in turn carry a list of
 * OptionRelativeChildren, each holding a relatedOption string. All three nested types are
 * non-static inner classes, so their instances need an enclosing GetCansaiFormData. Getters return
 * the stored lists themselves, so changes made to them show up in the bean.
 */
package com.tj.shz.ui.huodong.bean;

import java.util.List;

public class GetCansaiFormData {

    /**
     * modelId and targetType are plain ints that stay 0 when never set.
     */
    private int modelId;
    /**
     * Null until a list is set, so callers iterating it need to check first.
     */
    private List<CustomItem> custom;
    private int targetType;

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public List<CustomItem> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomItem> custom) {
        this.custom = custom;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public class CustomItem {
        /**
         * customId : test_text_p5
         * customType : 6
         * defaultValue : 10
         * displayName : 电话
         * customUUID : qz17497F4351ec0E5b
         * help : hjhj
         * allowNull : 0
         * multiUpload : 1
         * fileType : 1
         * fileTypeLimited : 0
         * textLength : <=25(字)
         * textLimited : 1
         * options : [{"label":"苹果5","isDefault":0,"relatedTitle":"","relativeChildren":[]},{"label":"华为","isDefault":0,"relatedTitle":"","relativeChildren":[{"relatedOption":"内存"},{"relatedOption":"iphone"}]},{"label":"其他","isDefault":0,"relatedTitle":"","relativeChildren":[]},{"label":"iphone5","isDefault":0,"relatedTitle":"","relativeChildren":[]}]
         * uploadLength : 5
         */

        private String customId;
        /**
         * Kept as an int, unlike the String customId, so it is compared as a number; the sample
         * has 6.
         */
        private int customType;
        /**
         * A String even when the sample value is numeric, as with 10 above; numeric use needs
         * parsing.
         */
        private String defaultValue;
        private String displayName;
        private String customUUID;
        private String help;
        /**
         * allowNull, multiUpload, fileTypeLimited and textLimited are ints rather than booleans;
         * the sample shows only 0 and 1, and an unset one stays 0.
         */
        private int allowNull;
        private int multiUpload;
        private int fileType;
        private int fileTypeLimited;
        /**
         * Free text that mixes a comparison, a number and a unit, so it serves for display or must
         * be parsed before any length check.
         */
        private String textLength;
        private int textLimited;
        /**
         * Options in list order; the sample has four, and an option's relativeChildren may be an
         * empty list.
         */
        private List<OptionItem> options;
        private int uploadLength;

        public String getCustomId() {
            return customId;
        }

        public void setCustomId(String customId) {
            this.customId = customId;
        }

        public int getCustomType() {
            return customType;
        }

        public void setCustomType(int customType) {
            this.customType = customType;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFileTypeLimited() {
            return fileTypeLimited;
        }

        public void setFileTypeLimited(int fileTypeLimited) {
            this.fileTypeLimited = fileTypeLimited;
        }

        public int getMultiUpload() {
            return multiUpload;
        }

        public void setMultiUpload(int multiUpload) {
            this.multiUpload = multiUpload;
        }

        public List<OptionItem> getOptions() {
            return options;
        }

        public void setOptions(List<OptionItem> options) {
            this.options = options;
        }

        public String getTextLength() {
            return textLength;
        }

        public void setTextLength(String textLength) {
            this.textLength = textLength;
        }

        public int getTextLimited() {
            return textLimited;
        }

        public void setTextLimited(int textLimited) {
            this.textLimited = textLimited;
        }

        public int getUploadLength() {
            return uploadLength;
        }

        public void setUploadLength(int uploadLength) {
            this.uploadLength = uploadLength;
        }

        public String getCustomUUID() {
            return customUUID;
        }

        public void setCustomUUID(String customUUID) {
            this.customUUID = customUUID;
        }

        public String getHelp() {
            return help;
        }

        public void setHelp(String help) {
            this.help = help;
        }

        public int getAllowNull() {
            return allowNull;
        }

        public void setAllowNull(int allowNull) {
            this.allowNull = allowNull;
        }
    }

    /**
     * One choice of a field: label text, an int isDefault flag (0 in each sample option), a
     * relatedTitle string and the relativeChildren list.
     */
    public class OptionItem {
        /**
         * label : 苹果5
         * isDefault : 0
         * relatedTitle :
         * relativeChildren : []
         */

        private String label;
        private int isDefault;
        private String relatedTitle;
        /**
         * In the sample only the second option has children, two entries each holding a
         * relatedOption string.
         */
        private List<OptionRelativeChildren> relativeChildren;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public String getRelatedTitle() {
            return relatedTitle;
        }

        public void setRelatedTitle(String relatedTitle) {
            this.relatedTitle = relatedTitle;
        }

        public List<OptionRelativeChildren> getRelativeChildren() {
            return relativeChildren;
        }

        public void setRelativeChildren(List<OptionRelativeChildren> relativeChildren) {
            this.relativeChildren = relativeChildren;
        }


    }

    /**
     * Holds one relatedOption string; a list of these hangs off an OptionItem.
     */
    public class OptionRelativeChildren {

        /**
         * relatedOption : 内存
         */

        private String relatedOption;

        public String getRelatedOption() {
            return relatedOption;
        }

        public void setRelatedOption(String relatedOption) {
            this.relatedOption = relatedOption;
        }
    }
}
