/*
 * Serializable response model that holds a status code and message, plus data with explanatory
 * text and a list of score rules, one per action; only the data path has getters.
 */
package com.tj.shz.ui.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分获取规则（Gson 解析）
 */
public class ListScoreRuleBean implements Serializable {

    private int suc;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both text and list stay null when the response leaves them out, so callers check them before
     * iterating.
     */
    public static class DataBean implements Serializable {

        private String text; // 说明
        private List<ListBean> list;

        public String getText() {
            return text;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Has getters only, so each rule is read-only once parsed; int fields missing from the
         * JSON stay 0.
         */
        public static class ListBean implements Serializable {

            private int scoreType; // 1 按次，2 按次并连续签到
            private String description;
            private int score;
            private int continuationCount; // 每天最多次数
            private int days; // 连续天数
            private int daysScore; // 连续签到额外积分

            public int getScoreType() {
                return scoreType;
            }

            public String getDescription() {
                return description;
            }

            public int getScore() {
                return score;
            }

            public int getContinuationCount() {
                return continuationCount;
            }

            public int getDays() {
                return days;
            }

            public int getDaysScore() {
                return daysScore;
            }
        }
    }
}
