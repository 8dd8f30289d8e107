/*
 * One exam paper entry in a list, with read-only id, title, time range and status.
 */
package com.tj.shz.ui.anwser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 答题列表中的一份试卷；status 0 未开始，1 进行中，2 已结束
 */
public class PbAnswersEntity implements MultiItemEntity, Serializable {
    private int id;
    private String title;
    private String startTime;
    private String endTime;
    private int status;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        // Every entry reports view type 1, so the list uses a single layout for all papers.
        return 1;
    }
}
