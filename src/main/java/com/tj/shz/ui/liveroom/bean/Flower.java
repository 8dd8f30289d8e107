/*
 * Serializable gift data for the live room: a unit price and a total, both held as strings, plus a
 * send count, a title and an image URL. The charge type is an int matched against the three
 * CHARGE_ constants. isFree, isIntegral and isMoney each compare it to exactly one of them, so any
 * other value makes all three return false.
 */
package com.tj.shz.ui.liveroom.bean;

import java.io.Serializable;

/**
 * 直播间的鲜花（礼物）
 */
public class Flower implements Serializable {

    /**
     * Allowed values of chargeType. A new Flower starts at 0, so it reads as free until
     * setChargeType is called.
     */
    public static final int CHARGE_FREE = 0;
    public static final int CHARGE_INTEGRAL = 1;
    public static final int CHARGE_MONEY = 2;

    private int type;
    private int chargeType; // 收费类型：0 免费，1 积分，2 现金
    private String amount; // 单价
    private String imageUrl;
    private String title;
    private int number; // 赠送数量
    private String total; // 总价

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public boolean isFree() {
        return chargeType == CHARGE_FREE;
    }

    public boolean isIntegral() {
        return chargeType == CHARGE_INTEGRAL;
    }

    public boolean isMoney() {
        return chargeType == CHARGE_MONEY;
    }
}
