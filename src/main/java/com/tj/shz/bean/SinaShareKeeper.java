/*
 * Saves a Weibo user's id, nickname, token and expiry in the "user_sina" SharedPreferences file
 * and reads them back. writeUser stores only fields that are non-empty or positive. readSina
 * copies all four stored values into a SinaWeiBo the caller passes in. readAccessToken builds an
 * Oauth2AccessToken only when both id and token are stored. The constructor creates one editor,
 * which writeUser and clearSinaInfo share; each of them commits.
 */
package com.tj.shz.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SinaShareKeeper {

	SharedPreferences pref;
	SharedPreferences.Editor editor;
	public SinaShareKeeper(Context context) {
		pref = context.getSharedPreferences("user_sina",
				Context.MODE_APPEND);
		editor = pref.edit();
	}
	
	private static final String KEY_WEIBOID = "KEY_WEIBOID";
	private static final String KEY_WEIBO_NICKNAME = "KEY_WEIBO_NICKNAME";
	private static final String KEY_WEIBO_TOKEN = "KEY_WEIBO_TOKEN";
	private static final String KEY_WEIBO_EXPIRES_IN = "KEY_WEIBO_EXPIRES_IN";
	
	/**
	 * 保存新浪微博用户信息
	 * @param sina
	 */
	public void writeUser(SinaWeiBo sina){
	
		// Empty or null fields are skipped rather than written, so earlier stored values survive;
		// e.g. a SinaWeiBo with only a new token keeps the old id and nickname.
		if (!TextUtils.isEmpty(sina.getWeiboId())) {
			editor.putString(KEY_WEIBOID, sina.getWeiboId());
		}

		if (!TextUtils.isEmpty(sina.getWeiboNickname())) {
			editor.putString(KEY_WEIBO_NICKNAME, sina.getWeiboNickname());
		}

		if (!TextUtils.isEmpty(sina.getWeiboToken())) {
			editor.putString(KEY_WEIBO_TOKEN, sina.getWeiboToken());
		}
		
		// A zero or negative expiry is not stored, and reads then fall back to 0.
		if (sina.getWeiboExpiresIn() > 0) {
			editor.putLong(KEY_WEIBO_EXPIRES_IN, sina.getWeiboExpiresIn());
		}

		// Every put above becomes visible to readers only after this commit.
		editor.commit();
	}
	
	/**
	 * 读取新浪微博用户信息
	 * @param sina
	 */
	public void readSina(SinaWeiBo sina) {
		// A missing id or token reads back as null, while a missing nickname reads back as an
		// empty string.
		String weiboId = pref.getString(KEY_WEIBOID, null);
		String weiboNickname = pref.getString(KEY_WEIBO_NICKNAME, "");
		String weiboToken = pref.getString(KEY_WEIBO_TOKEN, null);
		long weiboExpiresIn = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);
	
		sina.setWeiboId(weiboId);
		sina.setWeiboToken(weiboToken);
		sina.setWeiboExpiresIn(weiboExpiresIn);
		sina.setWeiboNickname(weiboNickname);
	}
	
	/**
	 * 读取新浪微博用户信息
	 * @param sina
	 * @return Oauth2AccessToken
	 */
	public Oauth2AccessToken readAccessToken(SinaWeiBo sina) {
		Oauth2AccessToken oauth2AccessToken = null;
		
		String weiboId = pref.getString(KEY_WEIBOID, null);
		String weiboToken = pref.getString(KEY_WEIBO_TOKEN, null);
		long weiboExpiresIn = pref.getLong(KEY_WEIBO_EXPIRES_IN, 0);
        
        // Both id and token must be stored; otherwise null is returned and sina is left unchanged.
        if (!TextUtils.isEmpty(weiboId) && !TextUtils.isEmpty(weiboToken)) {
        	oauth2AccessToken = new Oauth2AccessToken();
        	oauth2AccessToken.setUid(weiboId);
        	oauth2AccessToken.setToken(weiboToken);
        	oauth2AccessToken.setExpiresTime(weiboExpiresIn);
        	// Only id, token and expiry are copied into sina here; the nickname is set only by
        	// readSina.
        	sina.setWeiboId(weiboId);
    		sina.setWeiboToken(weiboToken);
    		sina.setWeiboExpiresIn(weiboExpiresIn);
        }
		return oauth2AccessToken;
	}
	
	/**
	 * 清除缓存微博用户
	 */
	public void clearSinaInfo() {
		try {
			// Clears every key in this preferences file, not just the four above, and any
			// exception is swallowed.
			editor.clear();
			editor.commit();
		} catch (Exception e) {
		}
	}

}
