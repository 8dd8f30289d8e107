/*
 * Wraps the Umeng share SDK to authorize a user on a third-party platform and fetch that user's
 * profile. thirdPlatformLogin clears any stored authorization and checks that the platform's app
 * is installed. It then requests the user info. The listener pulls the id, name, icon and gender
 * from the result and hands them to the callback, with a toast message for each outcome.
 */
package com.tj.shz.ui.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tj.shz.ui.colorfulbar.ToastTools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdPlatformLoginUtil {

    private Activity mAct;
    private ThirdPlatformLoginCallback callback;

    /**
     * @param activity Context
     * @param callback 回调
     */
    public ThirdPlatformLoginUtil(Activity activity, ThirdPlatformLoginCallback callback) {
        this.mAct = activity;
        this.callback = callback;
        mShareAPI = UMShareAPI.get(activity);
        UMShareConfig config = new UMShareConfig();
        // Makes the SDK authorize again whenever it fetches user info.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI.setShareConfig(config);
    }


    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * instance set in the constructor.
     */
    private UMShareAPI mShareAPI = null;

    public void thirdPlatformLogin(SHARE_MEDIA share_media) {


        // Clears the stored authorization first, so every login goes through authorization again
        // instead of reusing an earlier session.
        if (mShareAPI != null)
            mShareAPI.deleteOauth(mAct, share_media, null);
        // 判断是否安装微信、QQ、sina应用
        if (share_media == SHARE_MEDIA.WEIXIN && !mShareAPI.isInstall(mAct, SHARE_MEDIA.WEIXIN)) {
            ToastTools.showToast(mAct, "未安装微信应用，无法使用微信登录");
            return;
        } else if (share_media == SHARE_MEDIA.QQ && !mShareAPI.isInstall(mAct, SHARE_MEDIA.QQ)) {
            ToastTools.showToast(mAct, "未安装QQ应用，无法使用QQ登录");
            return;
        } else if (share_media == SHARE_MEDIA.SINA && !mShareAPI.isInstall(mAct, SHARE_MEDIA.SINA)) {
            ToastTools.showToast(mAct, "未安装新浪应用，无法使用微博登录");
            return;
        }

        mShareAPI.getPlatformInfo(mAct, share_media, umAuthListener);// 获取用户信息
    }


    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            if (data != null) {

                String openid = null;
                // The id comes from the first non-empty value among uid, openid and id. For
                // example, an empty uid with openid "a1" yields "a1".
                if (!TextUtils.isEmpty(data.get("uid"))) {
                    openid = data.get("uid");
                }
                if (TextUtils.isEmpty(openid) && !TextUtils.isEmpty(data.get("openid"))) {
                    openid = data.get("openid");
                }
                if (TextUtils.isEmpty(openid) && !TextUtils.isEmpty(data.get("id"))) {
                    openid = data.get("id");
                }
                String name = data.get("name");
                String iconurl = data.get("iconurl");
                String gender = data.get("gender");

                // thirdLogin runs before the success toast. openid may still be null here when all
                // three keys were empty.
                if (callback != null) {
                    callback.thirdLogin(platform, openid, name, iconurl, gender);
                    callback.onToastShow("授权成功");
                }
            } else {
                if (callback != null) {
                    callback.onToastShow("获取授权信息失败");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (callback != null) {
                callback.onToastShow("授权失败");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            if (callback != null) {
                callback.onToastShow("授权取消");
            }
        }

    };

    /**
     * Without this forwarding, the SDK never receives the reply from the platform app, and the
     * listener is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
