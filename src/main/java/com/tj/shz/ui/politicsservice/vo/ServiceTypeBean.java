/*
 * One service category with its id, name and list of ServiceBean items, plus two fields that only
 * drive display: an int edit state and a boolean flag. It is Serializable, so it can travel inside
 * PoliticsServiceBean.
 */
package com.tj.shz.ui.politicsservice.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 政务服务分类
 */
public class ServiceTypeBean implements Serializable {

    private int id;
    private String name;
    /**
     * May be null when no services were set, so readers must check it.
     */
    private ArrayList<ServiceBean> service;
    private int isEditOrComplete; // 编辑状态
    private boolean more; // 是否为“更多”入口

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ServiceBean> getService() {
        return service;
    }

    public void setService(ArrayList<ServiceBean> service) {
        this.service = service;
    }

    public int getIsEditOrComplete() {
        return isEditOrComplete;
    }

    public void setIsEditOrComplete(int isEditOrComplete) {
        this.isEditOrComplete = isEditOrComplete;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }
}
