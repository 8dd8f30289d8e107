/*
 * Result of a comment request: a success code and a message, read through getters only.
 */
package com.tj.shz.ui.comment.bean;

import java.io.Serializable;

/**
 * 评论接口的返回（Gson 解析）
 */
public class CommentBean implements Serializable {

    private int suc;
    private String message;

    public int getSuc() {
        return suc;
    }

    public String getMessage() {
        return message;
    }
}
