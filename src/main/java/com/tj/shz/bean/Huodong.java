/*
 * One page of an activity list. total, pageNo and count can only be written here, and activityList
 * is the only field that can be read back, so the caller has to keep any paging state.
 */
package com.tj.shz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 活动列表的一页
 */
public class Huodong implements Serializable {

    private int total;
    private int pageNo;
    private int count;
    private List<HuodongListItem> activityList;

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<HuodongListItem> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<HuodongListItem> activityList) {
        this.activityList = activityList;
    }
}
