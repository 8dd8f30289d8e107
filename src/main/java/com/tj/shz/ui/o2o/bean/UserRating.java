/*
 * Holds one page of store ratings as parsed from a response: a code, the list of rating items, the
 * store's overall score, the total rating count and whether more pages exist. Every field is a
 * plain value with a getter and setter and no checks.
 */
package com.tj.shz.ui.o2o.bean;

import java.util.List;

public class UserRating {
    private int code;
    private List<UserRatingItem> datas;
    //总评
    private int store_score;
    //评价总数
    private int count;

    /**
     * Not derived from datas or count here. It holds only what a caller sets.
     */
    private boolean haveMore;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UserRatingItem> getDatas() {
        return datas;
    }

    public void setDatas(List<UserRatingItem> datas) {
        this.datas = datas;
    }

    public int getStore_score() {
        return store_score;
    }

    public void setStore_score(int store_score) {
        this.store_score = store_score;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHaveMore() {
        return haveMore;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }
}
