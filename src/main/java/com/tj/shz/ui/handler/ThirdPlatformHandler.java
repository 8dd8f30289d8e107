/*
 * Drives third-party sign-in and account binding. login and bind start authorization through
 * ThirdPlatformLoginUtil, which reports back through thirdLogin. The login flag then decides
 * whether the returned identity goes to the third-party login API or is bound to the current user.
 * unbind and the static bind call the server directly and update the binding list on the User
 * singleton. The hosting activity must forward onActivityResult for authorization to complete.
 */
package com.tj.shz.ui.handler;

import android.content.Intent;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.UserBindPhoneActivity;
import com.tj.shz.utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 第三方集成，绑定 ；
 */
public class ThirdPlatformHandler implements ThirdPlatformLoginCallback {

    /**
     * Created with this handler as its callback, so authorization results come back through
     * thirdLogin.
     */
    private ThirdPlatformLoginUtil thirdPlatformLoginUtil;

    public ThirdPlatformHandler(BaseActivityByDust baseActivity) {
        this.activity = baseActivity;
        thirdPlatformLoginUtil = new ThirdPlatformLoginUtil(baseActivity, this);
    }

    private BaseActivityByDust activity;
    /**
     * Stored by each login or bind call and read once the authorization result arrives.
     */
    private Callback callback;
    /**
     * Chooses the thirdLogin branch: true sends the identity to the login API, and false binds it
     * to the current user. Only login sets it, and nothing in this class sets it back to false.
     */
    private boolean login;

    /**
     * 第三方登录：授权后以该账号登录
     */
    public void login(ThirdPlatform.PlatformType platformType, Callback callback) {
        login = true;
        bind(platformType, callback);
    }

    /**
     * Only WeiXin and QQ start authorization. Any other platform type does nothing, and the
     * callback is never called.
     */
    public void bind(ThirdPlatform.PlatformType platformType, Callback callback) {
        this.callback = callback;
        switch (platformType) {
            case WeiXin:
                thirdPlatformLoginUtil.thirdPlatformLogin(SHARE_MEDIA.WEIXIN);
                break;
            case QQ:
                thirdPlatformLoginUtil.thirdPlatformLogin(SHARE_MEDIA.QQ);
                break;
        }
    }

    @Override
    public void thirdLogin(SHARE_MEDIA target, String openid, String name, String iconurl, String gender) {
        if (login) {
            // Maps the target back to a type: SINA becomes Weibo, QQ stays QQ, and any other
            // target becomes WeiXin.
            login(openid, name, iconurl, gender, target == SHARE_MEDIA.SINA ? ThirdPlatform.PlatformType.Weibo
                    : target == SHARE_MEDIA.QQ ? ThirdPlatform.PlatformType.QQ : ThirdPlatform.PlatformType.WeiXin);
            return;
        }
        // Binding ignores the icon and gender. A target other than SINA, QQ or WEIXIN is dropped
        // without calling the callback.
        switch (target) {
            case SINA:
                bind(openid, name, ThirdPlatform.PlatformType.Weibo, callback);
                break;
            case QQ:
                bind(openid, name, ThirdPlatform.PlatformType.QQ, callback);
                break;
            case WEIXIN:
                bind(openid, name, ThirdPlatform.PlatformType.WeiXin, callback);
                break;
        }
    }

    private void login(final String openid, final String name, final String iconurl, String gender, final ThirdPlatform.PlatformType platformType) {
        // A null or non-numeric gender leaves the value at -1.
        int sex = -1;
        try {
            sex = Integer.parseInt(gender);
        } catch (Exception e) {
        }
        final int userSex = sex;
        Api.thirdPlatformLogin(openid, null, name, iconurl, sex, ConfigKeep.getNodeCode(), platformType, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Result rst = JsonParser.getResult(result);
                // exist is true only when the request succeeded and the server reports that the
                // third-party account is already registered.
                boolean exist = rst.isSuccess() && JsonParser.isThirdPlatformIsExist(result);
                if (exist) {
                    User user = JsonParser.thirdPlatformLogin(result);
                    // The user is flagged as logged in and third-party, then tagged with the
                    // platform value. It is written to shared storage before the toast, which also
                    // shows points from the response.
                    user.setIsLogined(true);
                    user.setThirdPartyUser(true);
                    user.setIsQQLogin(true);
                    user.setPlatformFlag(platformType.value());
                    new SharedUser(activity).writeUserInfo(user);
                    ToastUtils.showToastCustom(activity.getString(R.string.login_success), JsonParser.getPoints(result));
                } else if (rst.isSuccess()) {
                    // 账号未注册：带上第三方资料去绑定手机号
                    Intent intent = new Intent(activity, UserBindPhoneActivity.class);
                    intent.putExtra("gender", userSex);
                    intent.putExtra("nickname", name);
                    intent.putExtra("weixinUnionid", "");
                    intent.putExtra("headerimg", iconurl);
                    intent.putExtra("openid", openid);
                    intent.putExtra("nodeCode", ConfigKeep.getNodeCode());
                    intent.putExtra("platformFlag", platformType.value());
                    activity.startActivity(intent);
                    ToastUtils.showToast(rst.getMsg());
                } else {
                    ToastUtils.showToast(rst.getMsg());
                }
                // The callback receives exist, so an unregistered account reports false even
                // though the request succeeded.
                if (callback != null) {
                    callback.onResultReturn(exist);
                }
            }
        });
    }

    @Override
    public void onToastShow(String msg) {
        ToastUtils.showToast(msg);
    }


    /**
     * Removes the binding for one platform type, using the openid and nickname stored on the User
     * singleton.
     */
    public static void unbind(final ThirdPlatform.PlatformType platformType, final Callback callback) {

        User user = User.getInstance();

        List<ThirdPlatform> thirdPlatforms = user.getBindThirdPlatforms();
        // With no binding list, the user is told to log in again. No request is sent, and the
        // callback is not called.
        if (thirdPlatforms == null) {
            ToastUtils.showToast("请重新登录后，再次尝试解除绑定");
            return;
        }
        String openId = null;
        String nickName = null;
        // Takes the first entry of the matching type. If none matches, openId and nickName stay
        // null and are still sent.
        for (int i = 0, size = thirdPlatforms.size(); i < size; i++) {
            ThirdPlatform thirdPlatform = thirdPlatforms.get(i);
            if (thirdPlatform != null && thirdPlatform.getPlatformType() == platformType) {
                openId = thirdPlatform.getOpenid();
                nickName = thirdPlatform.getNickname();
                break;
            }
        }

        // The last argument picks the operation: 0 here unbinds, and 1 in bind binds.
        Api.boundOrRemoveBoundOpenid(user.getUserId(), openId, nickName, platformType.value(), 0, new CallBack<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                int i = JsonParser.boundOrRemoveBoundOpenid(result);
                if (i == 1) {
                    ToastUtils.showToast("解绑成功");
                    User.getInstance().removeBindThirdPlatform(platformType);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Reports true on every finished request, including failures and a server code
                // other than 1.
                if (callback != null) {
                    callback.onResultReturn(true);
                }
            }
        });
    }



    /**
     * Binds an already authorized identity to the current user. On server code 1, it also adds the
     * identity to the user's local binding list.
     */
    public static void bind(final String openId, final String nickName, final ThirdPlatform.PlatformType platformType, final Callback callback) {

        final User user = User.getInstance();
        Api.boundOrRemoveBoundOpenid(user.getUserId(), openId, nickName, platformType.value(), 1, new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                int i = JsonParser.boundOrRemoveBoundOpenid(result);
                if (i == 1) {
                    ToastUtils.showToast("绑定成功");
                    ThirdPlatform thirdPlatform = new ThirdPlatform();
                    thirdPlatform.setPlatformType(platformType);
                    thirdPlatform.setOpenid(openId);
                    thirdPlatform.setNickname(nickName);
                    user.addBindThirdPlatform(thirdPlatform);
                    if (callback != null) {
                        callback.onResultReturn(true);
                    }
                } else {
                    if (callback != null) {
                        // Only onSuccess reports, so a network error or a cancellation never calls
                        // the callback.
                        callback.onResultReturn(false);
                    }
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
            }
        });

    }

    /**
     * Receives the outcome of login, bind or unbind. What true means differs for each operation,
     * as noted above.
     */
    public interface Callback {
        void onResultReturn(boolean success);
    }


    /**
     * Must be called from the hosting activity's onActivityResult so that the authorization result
     * reaches the sharing SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thirdPlatformLoginUtil != null) {
            thirdPlatformLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }
}
