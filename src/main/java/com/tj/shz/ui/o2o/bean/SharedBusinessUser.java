/*
 * Saves the logged-in store account (id, name and password) in a private SharedPreferences file
 * and reads it back into the object from BusinessUser.getInstance(). A write clears the file
 * before putting the three values. An empty stored id marks the account as absent, so a read then
 * returns null. Clearing wipes every key in the file.
 */
package com.tj.shz.ui.o2o.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工具-查看log5-SharedPreferences存入值
 * data/data/{applicationId}/shared_prefs
 */
public class SharedBusinessUser {

    public  static final  String STOREUSER_INFO = "storeuser_info";

    public  static final  String key_storeId = "storeid";

    public  static final  String key_storename = "storename";

    public  static final  String key_storepassword = "storepassword";

    public SharedPreferences shared;

    /**
     * Created once in the constructor and reused by every write and clear.
     */
    public SharedPreferences.Editor editor;

    public SharedBusinessUser(Context mContent) {
        super();
        shared = mContent.getSharedPreferences(STOREUSER_INFO, Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    public void  writeStoreUserInfo(BusinessUser storeuser){

        // Clearing and committing first drops any keys left by an earlier account before the new
        // values go in.
        editor.clear();
        editor.commit();

        editor.putString(key_storeId, storeuser.getStore_id());

        editor.putString(key_storename, storeuser.getStore_name());

        editor.putString(key_storepassword, storeuser.getStore_password());

        editor.commit();

    }


    /*
    获得存储在SharedPreferences的值
    */
    public  BusinessUser  readStoreUserInfo(){

        // Fills the object returned by getInstance() in place instead of building a new one, and
        // marks it as logged in.
        BusinessUser  storeuser  = BusinessUser.getInstance();
        try{
            if(isStoreUserInfoEmpty()){
                //不存在
                return null;
            }else{
                storeuser.setIsLogined(true);
                storeuser.setStore_id(shared.getString(key_storeId, ""));

                storeuser.setStore_name(shared.getString(key_storename, ""));
                storeuser.setStore_password(shared.getString(key_storepassword, ""));
            }

        }catch(Exception e){
            e.printStackTrace();
        }

        // If a read throws, the exception is printed and the partly filled object is still
        // returned.
        return storeuser;

    }


    /*
    清空退出
    */
    public  boolean  clearStoreUserInfo(){
        try{
            editor.clear();
            editor.commit();
            return true;
        }catch(Exception e){
            return false;
        }
    }

    public boolean  isStoreUserInfoEmpty(){
        boolean empty  = false;

        // Only the id decides emptiness, so a stored name or password with no id still counts as
        // empty.
        String   id = shared.getString(key_storeId, "");

        empty = id.isEmpty();

        return empty;
    }


}
