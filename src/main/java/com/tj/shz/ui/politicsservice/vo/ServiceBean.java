/*
 * One government service entry that can be stored through xUtils in the politicsservice table for
 * the user's favourites. Only fields annotated with @Column become columns. The other fields
 * (fixedLogo, fixed and isAddOrDel) exist only in memory and describe how the item is shown or
 * edited.
 */
package com.tj.shz.ui.politicsservice.vo;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 政务服务项（“我的常用”存于表 politicsservice，见 ServiceDao）
 */
@Table(name = "politicsservice")
public class ServiceBean implements Serializable {

    /**
     * The id is the primary key but is not generated by the database, so it must be set before
     * saving, and beans sharing an id map to one row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private int id;
    @Column(name = "name")
    private String name;
    @Column(name = "logo")
    private String logo;
    private int fixedLogo; // 本地固定图标资源
    /**
     * Set through ServiceBean(true) or setFixed; a bean read back from the table has false here,
     * since the field is not a column.
     */
    private boolean fixed;
    @Column(name = "type")
    private String type; // H5 或原生
    @Column(name = "url")
    private String url;
    @Column(name = "appid")
    private String appid;
    @Column(name = "originalid")
    private String originalid;
    private int isAddOrDel; // 编辑时显示添加或删除
    @Column(name = "serviceTypeId")
    private int serviceTypeId;
    @Column(name = "serviceTypeName")
    private String serviceTypeName;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getFixedLogo() {
        return fixedLogo;
    }

    public void setFixedLogo(int fixedLogo) {
        this.fixedLogo = fixedLogo;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOriginalid() {
        return originalid;
    }

    public void setOriginalid(String originalid) {
        this.originalid = originalid;
    }

    public int getIsAddOrDel() {
        return isAddOrDel;
    }

    public void setIsAddOrDel(int isAddOrDel) {
        this.isAddOrDel = isAddOrDel;
    }

    /**
     * serviceTypeId and serviceTypeName are stored as columns but are written only through these
     * setters.
     */
    public void setServiceTypeId(int serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    /**
     * xUtils builds beans read from the table through this no-argument constructor.
     */
    public ServiceBean() {
    }

    /**
     * @param fixed 是否为本地固定的服务（不可删除）
     */
    public ServiceBean(boolean fixed) {
        this.fixed = fixed;
    }
}
