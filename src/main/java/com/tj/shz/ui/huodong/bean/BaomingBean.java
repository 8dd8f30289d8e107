/*
 * Carries a list of submitted form values, each item tagging one value with a field type string
 * and a customUUID; the sample above shows string, cascade, radio and select entries.
 */
package com.tj.shz.ui.huodong.bean;

import java.util.List;

public class BaomingBean {

    /**
     * valueList : [{"type":"string","customUUID":"qz1757558A623Fc187","value":"jfj"},{"type":"string","customUUID":"qz175755d96A9e94d5","value":"2"},{"type":"cascade","customUUID":"qz17579Fc602e1d27c","value":"二级行业费"},{"type":"radio","customUUID":"qz175753d526d26c13","value":"是"},{"type":"select","customUUID":"qz17597C522AE5D89D","value":"ios"},{"type":"select","customUUID":"qz17597Edb3d2Ce6A4","value":"选项4"}]
     */

    private List<ValueListItem> valueList;


    public List<ValueListItem> getValueList() {
        return valueList;
    }

    public void setValueList(List<ValueListItem> valueList) {
        this.valueList = valueList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing BaomingBean.
     */
    public class ValueListItem {
        /**
         * type : string
         * customUUID : qz1757558A623Fc187
         * value : jfj
         */

        private String type;
        private String customUUID;
        /**
         * Declared as Object so one item type can hold any value shape; callers must check its
         * runtime type before casting.
         */
        private Object value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCustomUUID() {
            return customUUID;
        }

        public void setCustomUUID(String customUUID) {
            this.customUUID = customUUID;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
