/*
 * Search-history row for flash-sale keywords, mapped by xUtils database annotations onto table
 * am_search_flashsale with columns id, word and time.
 */
package com.tj.shz.ui.flashsale.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 闪购搜索历史关键字
 */
@Table(name = "am_search_flashsale")
public class FlashSaleSearchKeyWord implements Serializable {
    /**
     * isId marks this column as the table's primary key. The Java field is _id while the column is
     * named id.
     */
    @Column(name = "id", isId = true)
    private int _id;
    @Column(name = "word")
    private String word; // 关键字
    @Column(name = "time")
    private long time; // 搜索时间（毫秒）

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
