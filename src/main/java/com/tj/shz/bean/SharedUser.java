/*
 * Persists the logged-in user's profile in the private user_info preferences file and rebuilds it
 * on demand. writeUserInfo wipes the file, then stores each profile field under a fixed key, plus
 * an openid and nickname pair for each bound third-party platform. readUserInfo reverses this into
 * the object User.getInstance returns. isExistUserInfo treats a stored user id above 0 as proof
 * that a profile exists, and clearUserInfo wipes everything. One SharedPreferences and one Editor
 * are created in the constructor and reused by every call, and both are public fields.
 */
package com.tj.shz.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SharedUser {
    public static final String USER_INFO = "user_info";
    public static final String key_userId = "userid";
    public static final String key_platformFlag = "platformFlag";
    public static final String key_username = "username";
    public static final String key_password = "password";
    public static final String key_invitationCode = "invitationCode";
    public static final String key_phone = "phone";
    public static final String key_email = "email";
    public static final String key_photo = "userphoto";
    public static final String key_sex = "usersex";
    public static final String key_province = "province";
    public static final String key_city = "city";
    public static final String key_county = "county";
    // 邀请人的邀请码
    public static final String key_inviterInvitationCode = "inviterInvitationCode";
    // 邀请人的邀请名称
    public static final String key_inviterInvitationName = "inviterInvitationName";
    // 分享地址
    public static final String key_shareUlr = "shareUrl";

    // 是否是第三方/快速注册登录
    public static final String key_thirdPartyUser = "thirdPartyUser";

    public SharedPreferences shared;
    public SharedPreferences.Editor editor;

    public SharedUser(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; the editor obtained here serves
        // every later write.
        shared = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    public void writeUserInfo(User user) {
        // Clearing and committing first drops every old key, including openid and nickname entries
        // for platforms the new user has not bound, so readUserInfo cannot bring them back.
        editor.clear();
        editor.commit();
        editor.putInt(key_userId, user.getUserId());
        editor.putInt(key_platformFlag, user.getPlatformFlag());
        editor.putInt(key_userId, user.getUserId());
        editor.putString(key_username, user.getUsername());
        editor.putString(key_password, user.getPassword());
        editor.putString(key_phone, user.getPhone());
        editor.putString(key_email, user.getEmail());
        editor.putString(key_photo, user.getPhotoUrl());
        editor.putString(key_sex, user.getGender());
        editor.putString(key_province, user.getProvince());
        editor.putString(key_city, user.getCity());
        editor.putString(key_county, user.getCounty());
        editor.putString(key_invitationCode, user.getInvitationCode());
        editor.putString(key_inviterInvitationCode, user.getInviterInvitationCode());
        editor.putString(key_inviterInvitationName, user.getInviterInvitationName());
        editor.putString(key_shareUlr, user.getShareUlr());
        editor.putBoolean(key_thirdPartyUser, user.isThirdPartyUser());
        // Profile fields are committed before the platform loop, so they are saved even if a later
        // step throws.
        editor.commit();
        // 存入绑定的第三方平台信息
        List<ThirdPlatform> bindThirdPlatforms = user.getBindThirdPlatforms();
        if (bindThirdPlatforms != null) {
            for (int i = 0; i < bindThirdPlatforms.size(); i++) {
                ThirdPlatform temp_thirdPlatform = bindThirdPlatforms.get(i);
                // Entries that are null or lack a platform type are skipped, because the key is
                // built from that type's value.
                if (temp_thirdPlatform != null && temp_thirdPlatform.getPlatformType() != null) {
                    String temp_openid = temp_thirdPlatform.getOpenid();
                    String temp_nickname = temp_thirdPlatform.getNickname();

                    // Keys are a fixed prefix plus PlatformType.value(), and readUserInfo builds
                    // the same strings. Changing either a prefix or a value leaves stored bindings
                    // unreadable.
                    String thisOpenIdKey = "third_platform_openid_"
                            + temp_thirdPlatform.getPlatformType()
                            .value();
                    String thisNickNameKey = "third_platform_nickname_"
                            + temp_thirdPlatform.getPlatformType()
                            .value();
                    editor.putString(thisOpenIdKey, temp_openid);
                    editor.putString(thisNickNameKey, temp_nickname);
                }
            }
            // Committed only when a list exists. A null list leaves no platform keys, since the
            // clear above removed them.
            editor.commit();
        }

    }

    public User readUserInfo() {
        // The instance is fetched before the existence check but is not changed when the method
        // returns null.
        User user = User.getInstance();
        try {
            if (!isExistUserInfo())
                return null;
            // Marks the user logged in once a stored id above 0 is found. Each field below falls
            // back to 0, "" or false when its key is missing.
            user.setIsLogined(true);
            user.setUserId(shared.getInt(key_userId, 0));
            user.setPlatformFlag(shared.getInt(key_platformFlag, 0));
            user.setUsername(shared.getString(key_username, ""));
            user.setPassword(shared.getString(key_password, ""));
            user.setPhone(shared.getString(key_phone, ""));
            user.setEmail(shared.getString(key_email, ""));
            user.setPhotoUrl(shared.getString(key_photo, ""));
            user.setGender(shared.getString(key_sex, ""));
            user.setProvince(shared.getString(key_province, ""));
            user.setCity(shared.getString(key_city, ""));
            user.setCounty(shared.getString(key_county, ""));
            user.setInvitationCode(shared.getString(key_invitationCode, ""));
            user.setInviterInvitationCode(shared.getString(key_inviterInvitationCode, ""));
            user.setInviterInvitationName(shared.getString(key_inviterInvitationName, ""));
            user.setShareUlr(shared.getString(key_shareUlr, ""));
            user.setThirdPartyUser(shared.getBoolean(key_thirdPartyUser, false));

            ThirdPlatform.PlatformType[] all_thirdPlatform = ThirdPlatform.PlatformType.values();
            if (all_thirdPlatform != null) {
                List<ThirdPlatform> bindThirdPlatforms = new ArrayList<>();
                // Probes every known platform type. Any type with a non-empty stored openid
                // becomes a binding, though its nickname may still be null.
                for (ThirdPlatform.PlatformType type : all_thirdPlatform) {

                    String thisOpenIdKey = "third_platform_openid_" + type.value();
                    String thisNickNameKey = "third_platform_nickname_" + type.value();
                    String openid = shared.getString(thisOpenIdKey, null);
                    String nickname = shared.getString(thisNickNameKey, null);

                    if (!TextUtils.isEmpty(openid)) {
                        ThirdPlatform thirdPlatform = new ThirdPlatform();
                        thirdPlatform.setOpenid(openid);
                        thirdPlatform.setNickname(nickname);
                        thirdPlatform.setPlatformType(type);
                        bindThirdPlatforms.add(thirdPlatform);
                    }
                }
                // An empty result skips the setter, so the user keeps whatever list it already
                // had.
                if (bindThirdPlatforms.size() > 0) {
                    user.setBindThirdPlatforms(bindThirdPlatforms);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;

    }

    public boolean clearUserInfo() {
        try {
            editor.clear();
            editor.commit();
            // Returns true after commit without checking commit's own boolean result; false comes
            // only from a thrown exception.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isExistUserInfo() {
        int user_id = shared.getInt(key_userId, 0);
        // A missing key reads as 0, so both a missing user and a saved id of 0 or below give
        // false.
        return user_id > 0;
    }

}
