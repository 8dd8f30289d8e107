/*
 * Saves a Weibo user's id, nickname, token and expiry in the "user_sina" SharedPreferences file
 * and loads them back. The constructor opens the preferences and creates the one editor that
 * writeUser reuses. readSina copies the stored values into a SinaWeiBo bean, and readAccessToken
 * also builds an Oauth2AccessToken from them.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tj.shz.bean.SinaWeiBo;

public class SinaShareKeeper {
    /**
     * Created once in the constructor and shared by every writeUser call.
     */
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    private final static String KEY_WEIBOID          = "KEY_WEIBOID";
    private final static String KEY_WEIBO_NICKNAME   = "KEY_WEIBO_NICKNAME";
    private final static String KEY_WEIBO_TOKEN      = "KEY_WEIBO_TOKEN";
    private final static String KEY_WEIBO_EXPIRES_IN = "KEY_WEIBO_EXPIRES_IN";
    public SinaShareKeeper(Context con){
        pref = con.getSharedPreferences("user_sina",Context.MODE_APPEND);
        editor = pref.edit();
    }
    /**
     * Writes only non-empty strings and an expiry above zero, so a blank field keeps the value
     * already stored. For example, a null nickname leaves the old nickname in place. commit saves
     * synchronously.
     */
    public void writeUser(SinaWeiBo user){
        if (!TextUtils.isEmpty(user.getWeiboId())) {
            editor.putString(KEY_WEIBOID, user.getWeiboId());
        }
        if (!TextUtils.isEmpty(user.getWeiboNickname())) {
            editor.putString(KEY_WEIBO_NICKNAME, user.getWeiboNickname());
        }
        if (!TextUtils.isEmpty(user.getWeiboToken())) {
            editor.putString(KEY_WEIBO_TOKEN, user.getWeiboToken());
        }
        if (user.getWeiboExpiresIn() > 0) {
            editor.putLong(KEY_WEIBO_EXPIRES_IN, user.getWeiboExpiresIn());
        }
        editor.commit();

    }
    /**
     * Missing keys come back as defaults: null for the id and token, "" for the nickname, and 0
     * for the expiry.
     */
    public void readSina(SinaWeiBo sina){
        String weiboId = pref.getString(KEY_WEIBOID, null);
        String nickname=pref.getString(KEY_WEIBO_NICKNAME,"");
        String weiboToken = pref.getString(KEY_WEIBO_TOKEN, null);
        long weiboExpiresIn = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);
        sina.setWeiboId(weiboId);
        sina.setWeiboToken(weiboToken);
        sina.setWeiboExpiresIn(weiboExpiresIn);
        sina.setWeiboNickname(nickname);
    }

    /**
     * Returns null unless both the stored id and token are non-empty. Only in that case are the
     * id, token and expiry copied into the bean. The nickname is never set here.
     */
    public Oauth2AccessToken readAccessToken(SinaWeiBo sina) {

        Oauth2AccessToken accessToken = null;
        String weiboId = pref.getString(KEY_WEIBOID, null);
        String weiboToken = pref.getString(KEY_WEIBO_TOKEN, null);
        long weiboExpiresIn = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);
        if (!TextUtils.isEmpty(weiboId) && !TextUtils.isEmpty(weiboToken)) {
            accessToken = new Oauth2AccessToken();
            accessToken.setUid(weiboId);
            accessToken.setToken(weiboToken);
            accessToken.setExpiresTime(weiboExpiresIn);
            sina.setWeiboId(weiboId);
            sina.setWeiboToken(weiboToken);
            sina.setWeiboExpiresIn(weiboExpiresIn);
        }
        return accessToken;

    }

}
