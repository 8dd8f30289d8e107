/*
 * Holds a picture id paired with its sort position as a plain data holder; both values default to
 * 0 until set.
 */
package com.tj.shz.ui.myshow.bean;

/**
 * 图片ID及其排序
 */
public class ImgSortBean {

    private int picId;
    private int picSort;

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public int getPicSort() {
        return picSort;
    }

    public void setPicSort(int picSort) {
        this.picSort = picSort;
    }


}
