/*
 * Read-only result of a feedback submission: the status code suc plus the message text.
 */
package com.tj.shz.bean;

/** 提交意见反馈的返回（Gson 解析） */
public class FeedbackBean {
    private int suc;
    private String message;

    public int getSuc() {
        return suc;
    }

    public String getMessage() {
        return message;
    }
}
