/*
 * Keeps one shared in-memory copy of the signed-in store, created on the first getInstance call;
 * getInstance is synchronized so concurrent first calls still get one object. Fields start as null
 * and false, and clearStoreUserInfo returns them to exactly that state.
 */
package com.tj.shz.ui.o2o.bean;

/**
 * 当前登录的商圈商家用户（店员登录后得到的店铺），全局唯一；登录信息另由 SharedBusinessUser 存取。
 */
public class BusinessUser {

    private static BusinessUser instance;

    private String store_id;
    private String store_name;
    private String store_password;
    /**
     * Set apart from the store fields; nothing here ties it to store_id being non-null.
     */
    private boolean isLogined;

    private BusinessUser() {
    }

    public static synchronized BusinessUser getInstance() {
        if (instance == null) {
            instance = new BusinessUser();
        }
        return instance;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_password() {
        return store_password;
    }

    public void setStore_password(String store_password) {
        this.store_password = store_password;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setIsLogined(boolean isLogined) {
        this.isLogined = isLogined;
    }

    /** 退出登录：清空店铺信息 */
    public void clearStoreUserInfo() {
        store_id = null;
        store_name = null;
        store_password = null;
        isLogined = false;
    }
}
