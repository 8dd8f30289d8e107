/*
 * Read-only holder: score sits one level down, so read getData().getScore() after checking that
 * data is not null.
 */
package com.tj.shz.bean;

/** getMemberScoreBymemberId 的返回：会员当前积分（Gson 解析） */
public class GetIntegralBean {
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int score;

        public int getScore() {
            return score;
        }
    }
}
