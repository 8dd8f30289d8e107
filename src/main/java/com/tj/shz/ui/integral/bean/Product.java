/*
 * Serializable points-mall product with pictures, merchant, delivery details, points price, cash
 * amount, stock and flash-sale fields. Besides plain accessors it offers getMoneyStr for showing
 * the cash amount, and four boolean readers that turn the raw panicBuyingFlag and
 * panicBuyingStatus ints into checks. Dates are kept as strings, and the flash-sale phase is read
 * only from panicBuyingStatus, not computed from them.
 */
package com.tj.shz.ui.integral.bean;

import com.tj.shz.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城的商品
 */
public class Product implements Serializable {

    private int id;
    private String name;
    private String picUrl;
    private int price; // 积分
    private int remain;
    private List<String> pics;
    private String merchantName;
    private int commodityType;
    private int deliveryType;
    private String detail;
    private String pickUpAddress;
    private String deliveryAddress;
    private int exchangeNumber;
    private int exchangeMode;
    /**
     * Cash part kept as a double next to the int points price; getMoneyStr turns it into display
     * text.
     */
    private double money;
    private int panicBuyingFlag; // 1 抢购商品
    private int panicBuyingStatus; // 抢购状态 1 未开始，2 进行中，3 已结束
    /**
     * Start, end and server times stay unparsed text; none of the status checks below reads them.
     */
    private String startDate;
    private String endDate;
    private String currentTime; // 服务器当前时间
    private String shareUlr;
    private String listResourceUrl;
    private String discription;
    /**
     * Both a list of categories and a single category are held, and Category holds a productList,
     * so the two types refer to each other.
     */
    private List<Category> listCategory;
    private Category category;
    private int type;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Points price as a whole int, unlike money, which can be fractional.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public int getExchangeNumber() {
        return exchangeNumber;
    }

    public void setExchangeNumber(int exchangeNumber) {
        this.exchangeNumber = exchangeNumber;
    }

    public int getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(int exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPanicBuyingFlag(int panicBuyingFlag) {
        this.panicBuyingFlag = panicBuyingFlag;
    }

    public void setPanicBuyingStatus(int panicBuyingStatus) {
        this.panicBuyingStatus = panicBuyingStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getShareUlr() {
        return shareUlr;
    }

    public void setShareUlr(String shareUlr) {
        this.shareUlr = shareUlr;
    }

    public String getListResourceUrl() {
        return listResourceUrl;
    }

    public void setListResourceUrl(String listResourceUrl) {
        this.listResourceUrl = listResourceUrl;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public List<Category> getListCategory() {
        return listCategory;
    }

    public void setListCategory(List<Category> listCategory) {
        this.listCategory = listCategory;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoneyStr() {
        // Formatting is handed to Utils.getDoubleString, so the display rule lives there rather
        // than in this bean.
        return Utils.getDoubleString(money);
    }

    /**
     * 是否为抢购商品
     */
    public boolean IsPanicBuyingFlag() {
        // Exact match on 1. 0, the default when never set, reads as not a flash-sale item.
        return panicBuyingFlag == 1;
    }

    /**
     * 抢购未开始
     */
    public boolean IstoSnapUp() {
        // The three status checks test 1, 2 and 3 separately, so at most one is true. A status of
        // 0 or 4 makes all three false.
        return panicBuyingStatus == 1;
    }

    /**
     * 抢购进行中
     */
    public boolean IsSnapUp() {
        // True only for 2, whatever the flag says, so a product whose panicBuyingFlag is not 1 can
        // still report a status.
        return panicBuyingStatus == 2;
    }

    /**
     * 抢购已结束
     */
    public boolean IsSnapUpEnd() {
        // Exact match on 3; no time comparison is done here.
        return panicBuyingStatus == 3;
    }
}
