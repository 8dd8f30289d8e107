/*
 * Holds a status code suc and one DataBean with a title, an introduction, a header image address
 * and a resume text. There are only getters, so the values come from reflective deserialization,
 * which matches fields by name.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 政情人物专题详情（getSpecialContentsForColumn 的返回）：suc 为 1 时 data 有效
 */
public class PoliticsDetailsBean implements Serializable {

    /**
     * Stays 0 when the key is absent from the parsed response.
     */
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String specialTitle;//名称
        private String introduction;//简介
        private String bigResouceUrl;//头图
        private String detailed;//个人履历

        public String getSpecialTitle() {
            return specialTitle;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getBigResouceUrl() {
            return bigResouceUrl;
        }

        public String getDetailed() {
            return detailed;
        }
    }
}
