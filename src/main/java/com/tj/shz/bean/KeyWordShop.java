/*
 * Shop search-history rows in table am_search_shop, with the same layout as the general history
 * but a separate table, so the two histories stay apart.
 */
package com.tj.shz.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Table;

/**
 * 搜索历史关键字
 */
@Table(name = "am_search_shop")
public class KeyWordShop implements Serializable {
    /**
     * The Java field _id maps to the primary-key column id.
     */
    @org.xutils.db.annotation.Column(name = "id", isId = true)
    private int _id;
    @org.xutils.db.annotation.Column(name = "word")
    private String word; // 关键字
    @org.xutils.db.annotation.Column(name = "time")
    private long time; //时间： 比较长的时间戳；

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
