/*
 * Holds one delivery address as plain mutable fields: an id, the receiver's name and phone, a
 * province, city and county, a detail line and a default flag. It is Serializable, so instances
 * can travel through Java serialization. Every field has a getter and setter, and nothing
 * validates or normalizes the values.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserReceiveAddress implements Serializable {

    /**
     * Kept as text; no numeric conversion happens here.
     */
    private String addressId;
    private String receiverName;
    private String phone;
    private String province;
    private String city;
    private String county;
    private String detailAddress;
    private boolean isDefaultAddress;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public boolean isDefaultAddress() {
        return isDefaultAddress;
    }

    /**
     * The setter is setIsDefaultAddress while the getter is isDefaultAddress(); the flag defaults
     * to false.
     */
    public void setIsDefaultAddress(boolean isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
    }
}
