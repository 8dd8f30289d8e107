/*
 * Holds a status code and a message with getters and setters.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 接口返回的结果（suc、message）
 */
public class Result implements Serializable {

    private int suc;
    private String msg;

    public int getSuc() {
        return suc;
    }

    public void setSuc(int suc) {
        this.suc = suc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Only suc equal to 1 counts as success; the default 0 and every other value count as failure.
     */
    public boolean isSuccess() {
        return suc == 1;
    }
}
