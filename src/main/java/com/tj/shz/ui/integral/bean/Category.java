/*
 * Serializable points-mall category that can nest: childCg holds sub-categories of the same type
 * and productList holds products, while Product can point back to categories. It has plain
 * accessors only, every list starts null, and nothing is validated.
 */
package com.tj.shz.ui.integral.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城的商品分类
 */
public class Category implements Serializable {

    private int id;
    private String name;
    /**
     * Count as delivered, not derived from the size of productList, so the two can differ.
     */
    private int commodityCount;
    /**
     * Null until setChildCg runs, like every list field here.
     */
    private List<Category> childCg;
    private String picUrl;
    private boolean hotFlag;
    private List<Product> productList;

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

    public int getCommodityCount() {
        return commodityCount;
    }

    public void setCommodityCount(int commodityCount) {
        this.commodityCount = commodityCount;
    }

    public List<Category> getChildCg() {
        return childCg;
    }

    public void setChildCg(List<Category> childCg) {
        this.childCg = childCg;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public boolean isHotFlag() {
        return hotFlag;
    }

    public void setHotFlag(boolean hotFlag) {
        this.hotFlag = hotFlag;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }
}
