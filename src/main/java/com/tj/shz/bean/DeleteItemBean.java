/*
 * Read-only result of a delete call: the status code suc and a server message.
 */
package com.tj.shz.bean;

/** 删除消息的返回（Gson 解析） */
public class DeleteItemBean {
    private int suc;
    private String message;

    public int getSuc() {
        return suc;
    }

    public String getMessage() {
        return message;
    }
}
