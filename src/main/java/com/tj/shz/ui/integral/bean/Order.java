/*
 * Serializable data holder for one points-shop order, with no logic beyond two display helpers.
 * Status, exchange mode, commodity type and delivery type are plain ints that callers compare
 * against the constant groups declared at the top. No setter checks that its value is one of those
 * constants, so any int is stored as given. The two money amounts are doubles, and getMoneyStr and
 * getTotalMoneyStr turn them into display text through Utils.getDoubleString. Fields are filled
 * through the setters, and a field that is never set keeps its Java default.
 */
package com.tj.shz.ui.integral.bean;

import com.tj.shz.utils.Utils;

import java.io.Serializable;

public class Order implements Serializable {

    /**
     * 订单状态
     */
    public static final int WAITING_0 =0;

    /**
     * Together with its neighbours these are status codes 0 to 5; getStatus returns whatever int
     * was set, so callers test equality against these constants rather than a range.
     */
    public static final int WAITING_SEND=1;

    /**
     * The spelling WATTING_CHANGE is the name callers use, so match it exactly when referring to
     * this value.
     */
    public static final int WATTING_CHANGE=2;

    public static final int SENDED =3;

    public static final int CHANGED=4;

    /**取消订单*/
    public static final int CANCLE =5;

    /***商品兑换方式***/
    public static final int Mode_Intrger=1;

    /**
     * Exchange-mode codes are distinct values 1, 2 and 3; value 3 is its own code, and nothing
     * here combines modes arithmetically.
     */
    public static final int Mode_Money=2;

    public static final int Mode_IntrgerMoney=3;

    /**
     *商品内容
     */
    public static final int commodityType_TRUE=1;

    /**
     * An unset commodityType stays 0, which matches neither of these two values.
     */
    public static final int commodityType_FALSE=2;

    /**
     * 收货方式
     */
   public static final int deliveryType_ZI=1,deliveryType_DI=2;

    /**
     * Stays 0 until setId is called, so 0 cannot be told apart from an order that has no id.
     */
    private int id;

    private String commodityName;

    private String orderFormTime;       //订单时间

    /**
     * Stored as an int, while money and totalMoney are doubles, so the two kinds of amount are
     * formatted differently.
     */
    private int price;

    /**
     * An Order built without calling setCommodityNumber reports one item, not zero.
     */
    private int commodityNumber = 1;  //商品数量 默认为1

    /**
     * The default 0 equals WAITING_0, so an order whose status was never set reads as being in
     * that first state.
     */
    private int status;

    private String picUrl;

    private String serialNumber;    //订单编号

    private String authenticationCode;

    private String commodityDetail;

    /**
     * The default 0 matches neither deliveryType_ZI nor deliveryType_DI, so callers must handle an
     * unset value.
     */
    private int deliveryType;

    private int commodityType;

    private String deliveryAddress;

    private String pickUpAddress;

    private String linkMan;

    private String phoneNumber;

    private String expressName;

    private String expressSerialNumber;

    private String deliveryTime;

    private String exchangeTime;

    /**
     * The default 0 matches none of the Mode_ constants.
     */
    private int exchangeMode;

    private double money;

    /**
     * Formatting is delegated entirely to Utils.getDoubleString, so the decimal places and
     * rounding shown depend on that helper.
     */
    public String getMoneyStr() {
        return Utils.getDoubleString(money);
    }

    private String exchangeDesc;

    /**
     * Nothing here derives totalMoney from money and commodityNumber, so both amounts must be set
     * separately and can disagree.
     */
    private double totalMoney;

    public String getTotalMoneyStr() {
        return Utils.getDoubleString(totalMoney);
    }

    /**
     * No constants are defined for payState in this class, so its meaning rests on the values the
     * caller stores.
     */
    private int payState;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getOrderFormTime() {
        return orderFormTime;
    }

    public void setOrderFormTime(String orderFormTime) {
        this.orderFormTime = orderFormTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCommodityNumber() {
        return commodityNumber;
    }

    public void setCommodityNumber(int commodityNumber) {
        this.commodityNumber = commodityNumber;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public void setAuthenticationCode(String authenticationCode) {
        this.authenticationCode = authenticationCode;
    }

    public String getCommodityDetail() {
        return commodityDetail;
    }

    public void setCommodityDetail(String commodityDetail) {
        this.commodityDetail = commodityDetail;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressSerialNumber() {
        return expressSerialNumber;
    }

    public void setExpressSerialNumber(String expressSerialNumber) {
        this.expressSerialNumber = expressSerialNumber;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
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

    public String getExchangeDesc() {
        return exchangeDesc;
    }

    public void setExchangeDesc(String exchangeDesc) {
        this.exchangeDesc = exchangeDesc;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getPayState() {
        return payState;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }
}
