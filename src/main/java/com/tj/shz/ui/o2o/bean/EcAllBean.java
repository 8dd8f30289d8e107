/*
 * Describes one category node; mlist holds children of the same type, so categories form a tree.
 * Ids and counts are strings and need parsing before arithmetic.
 */
package com.tj.shz.ui.o2o.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈商家分类：一级分类及其二级分类（mlist）。
 */
public class EcAllBean implements Serializable {
    private String class_id;  // 分类编号
    /**
     * The field and its key are spelled titlt; renaming the field breaks binding by field name.
     */
    private String titlt;  // 分类名称
    private String num;  // 商户数
    private List<EcAllBean> mlist;  // 子分类（首项为“全部”）

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getTitlt() {
        return titlt;
    }

    public void setTitlt(String titlt) {
        this.titlt = titlt;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public List<EcAllBean> getMlist() {
        return mlist;
    }

    public void setMlist(List<EcAllBean> mlist) {
        this.mlist = mlist;
    }
}
