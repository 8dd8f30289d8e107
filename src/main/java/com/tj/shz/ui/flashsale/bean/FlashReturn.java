/*
 * Serializable bean for the return flow whose one shape covers three roles: a progress step using
 * type, title, alterTitle and alter; a return detail using returnDes and a nested returnList; and
 * a courier entry using only id and name. Fields a role does not use stay at 0 or null.
 */
package com.tj.shz.ui.flashsale.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 退货：进度中的一步（title、type 按钮状态、alterTitle 按钮文字、alter 说明/理由），
 * 退货单详情（returnDes 退货说明、returnList 可选快递公司），或一家快递公司（id、name）。
 */
public class FlashReturn implements Serializable {
    /** 0 未申请 1 已申请等待处理 2 拒绝申请 3 同意申请待买家填写物流 4 待商家收货 5 商家确认收货 */
    private int type;
    private String title;
    private String alterTitle;
    private String alter;

    private String returnDes;
    /**
     * Entries are FlashReturn objects read as courier choices. The list stays null until
     * setReturnList is called, so callers should treat null as no choices.
     */
    private List<FlashReturn> returnList;

    private int id;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlterTitle() {
        return alterTitle;
    }

    public void setAlterTitle(String alterTitle) {
        this.alterTitle = alterTitle;
    }

    public String getAlter() {
        return alter;
    }

    public void setAlter(String alter) {
        this.alter = alter;
    }

    public String getReturnDes() {
        return returnDes;
    }

    public void setReturnDes(String returnDes) {
        this.returnDes = returnDes;
    }

    public List<FlashReturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<FlashReturn> returnList) {
        this.returnList = returnList;
    }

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
}
