/*
 * Holds one group-buy order as plain fields, and exposes its deal details for sharing through the
 * Shareable methods at the end. Deal, store, buyer and order fields sit side by side in one flat
 * object, and every getter returns its field unchanged, with no computing. The same class also
 * stands for each consumption code: order_pwd is a list of Order objects in which only the code
 * number and code state are used. Because Order is Serializable, Java serialization carries the
 * whole object graph when it is passed on, nested list included.
 */
package com.tj.shz.ui.o2o.bean;

import com.tj.shz.bean.Shareable;

import java.io.Serializable;
import java.util.List;

/**
 * 团购订单（o2o）：团购项目、所属商家、购买数量与订单状态；order_pwd 为该订单的各个消费密码（每项只带
 * order_pwd_num / order_pwd_state）。随 Intent 传递，故可序列化；团购详情可分享。
 */
public class Order implements Serializable, Shareable {
    /**
     * Deal number. getId and getCId both return it, so it is also the identity used when the deal
     * is shared.
     */
    private int group_id;
    private String group_name;
    private String group_pic;
    /**
     * Prices are kept as strings and handed out as given. This class does no parsing or arithmetic
     * on them.
     */
    private String group_price;
    private String original_price;
    private String group_intro;
    private String group_help;
    /**
     * Read only through getShareUrl, where it becomes the link that sharing uses.
     */
    private String group_shareurl;
    private int store_id;
    private String store_name;
    private int store_score;
    private String telephone;
    private String address;
    /**
     * Coordinates are stored as strings and nothing here converts them. A caller that needs
     * numbers must parse them and handle null or blank values itself.
     */
    private String lng;
    private String lat;
    /**
     * The three buyer counters are ints that default to 0 when never set. This class puts no bound
     * or relation between them.
     */
    private int buyer_count;
    private int buyer_limit;
    private int buyer_num;
    private int order_id;
    private String order_sn;
    /**
     * Order state and refund flag are raw ints. This class does not interpret their codes.
     */
    private int state;
    private int is_refund;
    /**
     * All time values are strings, stored and returned without parsing, so their format is
     * whatever was set.
     */
    private String add_time;
    private String use_time;
    private String start_time;
    private String end_time;
    private String refund_time;
    private String predeposit;
    private String member_name;
    /**
     * Consumption codes of this order. Each entry is itself an Order that carries only
     * order_pwd_num and order_pwd_state, and the list is null until set. Its List implementation
     * must be serializable, or serializing the parent order fails.
     */
    private List<Order> order_pwd;
    /**
     * On a parent order these two fields stay null unless they are set explicitly.
     */
    private String order_pwd_num;
    private String order_pwd_state;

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

    public String getGroup_pic() {
        return group_pic;
    }

    public void setGroup_pic(String group_pic) {
        this.group_pic = group_pic;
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

    public String getGroup_intro() {
        return group_intro;
    }

    public void setGroup_intro(String group_intro) {
        this.group_intro = group_intro;
    }

    public String getGroup_help() {
        return group_help;
    }

    public void setGroup_help(String group_help) {
        this.group_help = group_help;
    }

    public void setGroup_shareurl(String group_shareurl) {
        this.group_shareurl = group_shareurl;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getStore_score() {
        return store_score;
    }

    public void setStore_score(int store_score) {
        this.store_score = store_score;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public int getBuyer_count() {
        return buyer_count;
    }

    public void setBuyer_count(int buyer_count) {
        this.buyer_count = buyer_count;
    }

    public int getBuyer_limit() {
        return buyer_limit;
    }

    public void setBuyer_limit(int buyer_limit) {
        this.buyer_limit = buyer_limit;
    }

    public int getBuyer_num() {
        return buyer_num;
    }

    public void setBuyer_num(int buyer_num) {
        this.buyer_num = buyer_num;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIs_refund() {
        return is_refund;
    }

    public void setIs_refund(int is_refund) {
        this.is_refund = is_refund;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUse_time() {
        return use_time;
    }

    public void setUse_time(String use_time) {
        this.use_time = use_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public void setPredeposit(String predeposit) {
        this.predeposit = predeposit;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public List<Order> getOrder_pwd() {
        return order_pwd;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through this
     * order.
     */
    public void setOrder_pwd(List<Order> order_pwd) {
        this.order_pwd = order_pwd;
    }

    public String getOrder_pwd_num() {
        return order_pwd_num;
    }

    public void setOrder_pwd_num(String order_pwd_num) {
        this.order_pwd_num = order_pwd_num;
    }

    public String getOrder_pwd_state() {
        return order_pwd_state;
    }

    public void setOrder_pwd_state(String order_pwd_state) {
        this.order_pwd_state = order_pwd_state;
    }

    /** 分享用：团购编号 */
    @Override
    public int getId() {
        return group_id;
    }

    @Override
    public String getShareTitle() {
        return group_name;
    }

    @Override
    public String getShareSubTitle() {
        return store_name;
    }

    @Override
    public String getShareUrl() {
        // Null if setGroup_shareurl was never called, in which case sharing gets no link.
        return group_shareurl;
    }

    @Override
    public String getShareImg() {
        return group_pic;
    }

    /** 团购不是资讯内容，分享不计积分 */
    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    public int getCId() {
        // Returns the deal number again, so the id and the content id of a shared deal are always
        // equal.
        return group_id;
    }
}
