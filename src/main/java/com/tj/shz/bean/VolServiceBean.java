/*
 * Collects location fields (street, district, city, country, full address, coordinates, road,
 * province, place name) and user fields (id, nickname, username, phone, head image) through
 * setters only. Nothing here reads the values back, so they leave the object only through
 * reflective serialization of the fields, and any field never set stays null.
 */
package com.tj.shz.bean;

/**
 * 志愿服务网页向 App 要的数据：定位地址或用户信息，由 Gson 转成 JSON 传给页面
 */
public class VolServiceBean {

    private String street;//街道
    private String subLocality;//区县
    private String city;//城市
    private String country;//国家
    private String formattedAddressLines;//完整地址
    /**
     * Latitude and longitude are Strings, so the caller chooses the number format and no rounding
     * happens here.
     */
    private String latitude;//纬度
    private String longitude;//经度
    private String thoroughfare;//道路
    private String state;//省份
    private String name;//地点名
    /**
     * Both groups live in one class; setting only one group leaves every field of the other null.
     */
    private String appid;//用户 id
    private String userNick;//昵称
    private String userName;//用户名
    private String userPhone;//手机号
    private String headImage;//头像

    public void setStreet(String street) {
        this.street = street;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFormattedAddressLines(String formattedAddressLines) {
        this.formattedAddressLines = formattedAddressLines;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
