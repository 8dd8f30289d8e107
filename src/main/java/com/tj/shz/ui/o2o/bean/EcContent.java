/*
 * One type serves as a merchant, a recommended item or a group-buy item, and each response fills
 * only the fields for its role while the rest stay null or zero. A merchant's group-buy items sit
 * in mItemList as nested objects of the same type. The share overrides read title, description,
 * imageUrl and id, so a merchant object can be handed wherever a Shareable is expected.
 */
package com.tj.shz.ui.o2o.bean;

import com.tj.shz.bean.Shareable;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈商家（列表项、详情）或其团购项目；商家的团购项目在 mItemList 中。可分享（商家详情页）。
 */
public class EcContent implements Shareable, Serializable {
    /**
     * Also returned by getCId as the share content id, so that call reports whatever this field
     * holds, a store number or a product number depending on the response.
     */
    private int id;  // 商家编号（store_id）或推荐商品编号
    private String title;  // 商家名称
    private String imageUrl;  // 图片/商家 logo
    private String class_name;  // 标签
    /**
     * Whole stars only, since the score is an int.
     */
    private int store_score;  // 星级
    private String description;  // 简介
    private String address;
    private String telephone;
    private String business_hour;  // 营业时间
    private String way;  // 交通方式
    /**
     * Coordinates stay strings; parse them before numeric use and handle null when a key is
     * missing.
     */
    private String lng;  // 经度
    private String lat;  // 纬度
    private String comment_counts;  // 评价数
    private String person_consume;  // 人均消费
    /**
     * None of the share overrides in this class return shareUrl; it is read only through its own
     * getter.
     */
    private String shareUrl;
    private int group_id;  // 团购编号
    private String group_name;
    /**
     * Prices are strings as sent; compare or add them only after parsing to a number.
     */
    private String group_price;
    private String original_price;
    private String settlel_price;  // 结算价格
    /**
     * Sold count as an int; zero when the key is absent.
     */
    private int buyer_num;  // 已售

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getStore_score() {
        return store_score;
    }

    public void setStore_score(int store_score) {
        this.store_score = store_score;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getBusiness_hour() {
        return business_hour;
    }

    public void setBusiness_hour(String business_hour) {
        this.business_hour = business_hour;
    }

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getComment_counts() {
        return comment_counts;
    }

    public void setComment_counts(String comment_counts) {
        this.comment_counts = comment_counts;
    }

    public String getPerson_consume() {
        return person_consume;
    }

    public void setPerson_consume(String person_consume) {
        this.person_consume = person_consume;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getSettlel_price() {
        return settlel_price;
    }

    public void setSettlel_price(String settlel_price) {
        this.settlel_price = settlel_price;
    }

    public int getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(int buyer_num) {
        this.buyer_num = buyer_num;
    }

    /**
     * Declared below the accessors but bound like any other field; its items are full EcContent
     * objects, and each could in turn hold its own list.
     */
    private List<EcContent> mItemList;

    /**
     * The accessor pair is named getmItemList and setmItemList, while binding by field name keys
     * on mItemList.
     */
    public List<EcContent> getmItemList() {
        return mItemList;
    }

    public void setmItemList(List<EcContent> mItemList) {
        this.mItemList = mItemList;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareSubTitle() {
        return description;
    }

    @Override
    public String getShareImg() {
        return imageUrl;
    }

    /** 商家不是资讯内容，分享不计积分 */
    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public int getCId() {
        return id;
    }
}
