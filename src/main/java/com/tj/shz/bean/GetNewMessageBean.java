/*
 * Read-only holder: the count is nested in data, so callers read getData().getCount() after
 * checking data for null.
 */
package com.tj.shz.bean;

/** countUserMessageByAfter 的返回：某时间之后的新消息条数（Gson 解析） */
public class GetNewMessageBean {
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
