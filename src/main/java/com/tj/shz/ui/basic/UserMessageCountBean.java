/*
 * Serializable response wrapper: suc and message describe the call, and getData exposes the nested
 * score and count values that callers read.
 */
package com.tj.shz.ui.basic;

import java.io.Serializable;

/**
 * 用户新消息数与积分（Gson 解析）
 */
public class UserMessageCountBean implements Serializable {

    private int suc;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int score; // 积分
        private int count; // 新消息数

        public int getScore() {
            return score;
        }

        public int getCount() {
            return count;
        }
    }
}
