/*
 * Runs a phone-number login and registration screen in which one layout holds a login panel and a
 * registration panel, and the register button swaps which one is visible. Phone login checks the
 * input, calls Api.memberLogin, saves the parsed User through SharedUser, sends the LOGIN_SUCCESS
 * local broadcast, posts a refresh event and closes the screen 200 ms later. Registration checks
 * whether the phone is free when the phone field loses focus, requests an SMS code with a
 * countdown driven by handlerTime, and on success logs in with the same phone and password. QQ and
 * WeChat login go through ThirdPlatformLoginUtil, which calls back into thirdLogin; the server
 * then either logs the user in directly or the profile is passed on to UserBindPhoneActivity.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.listener.CallBack;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ThirdPlatformLoginCallback;
import com.tj.shz.ui.handler.ThirdPlatformLoginUtil;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.PopWindowsUtils;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户登录界面
 *
 */
public class UserLoginActivity2 extends BaseActivityByDust implements ThirdPlatformLoginCallback {
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.useterms)
    private TextView useterms;
    @ViewInject(R.id.cb_ysxy)
    private CheckBox cb_ysxy;

    @ViewInject(R.id.activity_userlogin2)
    private LinearLayout activity_userlogin2;
    @ViewInject(R.id.activity_userregist)
    private LinearLayout activity_userregist;

    @ViewInject(R.id.btn_userregist)
    private TextView btn_userregist;
    @ViewInject(R.id.btn_userregist2)
    private TextView btn_userregist2;
    @ViewInject(R.id.btn_userlogin)
    private TextView btn_userlogin;
    @ViewInject(R.id.userlogin_phone)
    private EditText userlogin_phone;
    @ViewInject(R.id.userlogin_pwd)
    private EditText userlogin_pwd;
    @ViewInject(R.id.userregist_phone)
    private EditText userregist_phone;
    @ViewInject(R.id.userregist_pwd)
    private EditText userregist_pwd;
    @ViewInject(R.id.userregist_pwdconfirm)
    private EditText userregist_pwdconfirm;
    @ViewInject(R.id.userregist_phonecode)
    private EditText userregist_phonecode;
    @ViewInject(R.id.userregist_inviterInvitationCode)
    private EditText userregist_inviterInvitationCode;
    @ViewInject(R.id.login_user_agreement_check)
    private CheckBox cbLoginAgreement;
    @ViewInject(R.id.userregist_getphonecode)
    private TextView userregist_getphonecode;
    @ViewInject(R.id.qq_login)
    private ImageView qq_login;
    @ViewInject(R.id.weixin_login)
    private ImageView weixin_login;
    @ViewInject(R.id.userlogin_forgetpwd)
    private TextView userlogin_forgetpwd;
    /**
     * Trimmed text read from the input fields at click time; memberRegister and getAuthCode read
     * these fields instead of taking the values as parameters, so they must be set before those
     * calls.
     */
    private String userlogin_phone_value;
    private String userlogin_pwd_value;
    private String userregist_phone_value;
    private String userregist_pwd_value;
    private String userregist_pwdconfirm_value;
    private String userregist_phonecode_value;
    private String userregist_inviterInvitationCode_value;

    /**
     * Written by the focus-loss phone check: true when the server reported the number as free.
     */
    private boolean isCurrentInputPhoneUsable = false;
    /**
     * Last phone the server reported as free; the get-code click compares against it to skip a
     * second availability request, and it is set to "0" when a number is taken so that number no
     * longer matches.
     */
    private String usablePhone;

    private User user;
    private SharedUser shareUser;

    /**
     * Starts empty and is sent as-is to thirdPlatformLoginNews and to the bind-phone screen;
     * nothing in this class assigns it again.
     */
    private String weixinUnionid = "";
    private boolean isExist = false;
    /**
     * Action of the local broadcast sent after a successful phone login.
     */
    public static final String LOGIN_SUCCESS = "success";
    private ThirdPlatformLoginUtil thirdPlatformLoginUtil;

    @Override
    protected int getLayout() {
        return R.layout.activity_userlogin1;
    }

    /**
     * Creates the third-party helper with this activity as both host and callback, so its results
     * arrive in thirdLogin and onToastShow.
     */
    @Override
    protected void initEventAndData() {
        initView();
        //初始化第三方登录工具类
        thirdPlatformLoginUtil = new ThirdPlatformLoginUtil(this, this);
    }

    private void initView() {
        // Grays out the QQ and WeChat icons and the forgot-password text.
        GrayUitls.setGray(qq_login);
        GrayUitls.setGray(weixin_login);
        GrayUitls.setTextColorGray(userlogin_forgetpwd, context);
        userHeaderText.setText("登录");
        userAddressAdd.setVisibility(View.GONE);
        ViewUtils.setColorToCurrentTheme(btn_userregist2);
        ViewUtils.setColorToCurrentTheme(btn_userlogin);
        // When focus leaves the registration phone field, the number is checked for emptiness and
        // format first, and only a well-formed number is sent to the server for an availability
        // check.
        userregist_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    userregist_phone_value = userregist_phone.getText().toString().trim();
                    if (TextUtils.isEmpty(userregist_phone_value)) {
                        showToast("请输入手机号");
                    } else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
                        showToast("手机号码格式不正确");
                    } else {
                        showDialog("正在检测手机号是否已注册，请稍后...");
                        Api.isMobilePhoneExist(userregist_phone_value, new CallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                try {
                                    Result result = JsonParser.getResult(data);
                                    // A successful result here means the number is not yet
                                    // registered, so it is cached in usablePhone for the get-code
                                    // button.
                                    if (result.isSuccess()) {
                                        showToast("手机号码可用");
                                        isCurrentInputPhoneUsable = true;
                                        usablePhone = userregist_phone_value;
                                    } else {
                                        showToast("手机号码已被注册");
                                        isCurrentInputPhoneUsable = false;
                                        usablePhone = "0";
                                        // Focus is sent back to the phone field, so leaving it
                                        // again runs the check again.
                                        userregist_phone.requestFocus();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinished() {
                                dismissDialog();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * xutils binds clicks on every listed ID to this method; an ID with no matching case below
     * does nothing.
     */
    @Event({R.id.btn_userlogin, R.id.btn_userregist, R.id.btn_userregist2, R.id.userregist_getphonecode, R.id.useterms, R.id.useterms_ys, R.id.qq_login, R.id.weixin_login, 2131298588, R.id.login_user_agreement_user, R.id.login_user_agreement_privacy})
    private void onLoginOrRegistClicked(View view) {
        switch (view.getId()) {
            // Shows the registration panel in place of the login panel and focuses its phone
            // field, so leaving that field starts the availability check.
            case R.id.btn_userregist:
                userHeaderText.setText("注册");
                activity_userlogin2.setVisibility(View.GONE);
                activity_userregist.setVisibility(View.VISIBLE);
                userregist_phone.requestFocus();
                break;
            case R.id.btn_userlogin:
                userlogin_phone_value = userlogin_phone.getText().toString().trim();
                userlogin_pwd_value = userlogin_pwd.getText().toString().trim();
                // Checks run in order: empty phone, empty password, phone format, then the
                // agreement box. Only the first failing check is reported.
                if (TextUtils.isEmpty(userlogin_phone_value)) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(userlogin_pwd_value)) {
                    showToast("请输入密码");
                } else if (!Utils.isAllMobileNumber(userlogin_phone_value)) {
                    showToast("手机号码格式不正确");
                } else if (!cbLoginAgreement.isChecked()) {
                    view.setEnabled(true);
                    // Shows a popup anchored on the agreement checkbox instead of logging in.
                    PopWindowsUtils.setTopViewPopupWindow(this, cbLoginAgreement, "");
                } else {
                    memberLogin(userlogin_phone_value, userlogin_pwd_value);
                }
                break;
            case R.id.btn_userregist2:
                // The button is disabled against repeated submits; each failing check below
                // enables it again, and memberRegister enables it again when the server rejects
                // the request or the call fails.
                view.setEnabled(false);
                userregist_phone_value = userregist_phone.getText().toString().trim();
                userregist_pwd_value = userregist_pwd.getText().toString().trim();
                userregist_pwdconfirm_value = userregist_pwdconfirm.getText().toString().trim();
                userregist_phonecode_value = userregist_phonecode.getText().toString().trim();
                userregist_inviterInvitationCode_value = userregist_inviterInvitationCode.getText().toString().trim();
                if (TextUtils.isEmpty(userregist_phone_value)) {
                    view.setEnabled(true);
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(userregist_pwd_value)) {
                    view.setEnabled(true);
                    showToast("请输入密码");
                } else if (TextUtils.isEmpty(userregist_pwdconfirm_value)) {
                    view.setEnabled(true);
                    showToast("请输入确认密码");
                } else if (TextUtils.isEmpty(userregist_phonecode_value)) {
                    view.setEnabled(true);
                    showToast("请输入验证码");
                } else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
                    view.setEnabled(true);
                    showToast("手机号码格式不正确");
                } else if (!userregist_pwd_value.equals(userregist_pwdconfirm_value)) {
                    view.setEnabled(true);
                    showToast("输入的两次密码不一致");
                } else if (!cb_ysxy.isChecked()) {
                    view.setEnabled(true);
                    PopWindowsUtils.setTopViewPopupWindow(this, cb_ysxy, "");
                } else {
                    memberRegister(userregist_phone_value, userregist_pwd_value, view);
                }
                break;
            case R.id.userregist_getphonecode:
                userregist_phone_value = userregist_phone.getText().toString().trim();
                if (TextUtils.isEmpty(userregist_phone_value)) {
                    showToast("请输入手机号");
                } else if (!Utils.isAllMobileNumber(userregist_phone_value)) {
                    showToast("手机号码格式不正确");
                } else if (userregist_phone_value.equals(usablePhone)) {
                    recLen = recLen_num;
                    Message message = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(message, 1000);
                    userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
                    userregist_getphonecode.setClickable(false);
                    getAuthCode();
                } else {
                    showDialog("请稍候...");
                    // A number not yet confirmed as free is checked first; the countdown and SMS
                    // request start only if the server reports it free.
                    Api.isMobilePhoneExist(userregist_phone_value, new CallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                Result result = JsonParser.getResult(data);
                                if (result.isSuccess()) {
                                    recLen = recLen_num;
                                    Message message = handlerTime.obtainMessage(1);
                                    handlerTime.sendMessageDelayed(message, 1000);
                                    userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
                                    userregist_getphonecode.setClickable(false);
                                    getAuthCode();
                                } else {
                                    showToast("手机号码已被注册");
                                    userregist_phone.requestFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinished() {
                            dismissDialog();
                        }
                    });
                }
                break;
            // Both privacy links, on the login panel and the registration panel, open the same web
            // page.
            case R.id.login_user_agreement_privacy:
            case R.id.useterms_ys:
                OpenHandler.openWeb(this, "http://news.example/Share/about/yinsixieyi.html");
                break;
            case R.id.login_user_agreement_user:
            case R.id.useterms:
                OpenHandler.openWeb(this, "http://news.example/Share/about/zhucexieyi.html");
                break;
            case R.id.qq_login:
                qqLogin();
                break;
            case R.id.weixin_login:
                thirdPlatformLoginUtil.thirdPlatformLogin(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * The phone and password come in as parameters, while the SMS code and invitation code come
     * from the fields set by the click handler. The node code comes from ConfigKeep. A response
     * whose "suc" is "1" shows two toasts and then logs in with the same credentials. Otherwise
     * the server message is shown and the button is enabled again.
     */
    private void memberRegister(final String userregist_phone_value, final String userregist_pwd_value, final View view) {
        String nodeCode = ConfigKeep.getNodeCode();

        showDialog("正在注册，请稍候...");
        Api.memberRegister(userregist_phone_value, userregist_pwd_value, nodeCode, userregist_phonecode_value, userregist_inviterInvitationCode_value, new CallBack<String>() {
            @Override
            public void onSuccess(String string) {
                dismissDialog();
                // An empty response body leaves the method without parsing.
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String suc = jsonObject.getString("suc");
                        String message = jsonObject.getString("message");
                        if ("1".equals(suc)) {
                            showToast("注册成功");
                            ToastUtils.showToastCustom(context.getString(R.string.register_success), JsonParser.getPoints(string));
                            memberLogin(userregist_phone_value, userregist_pwd_value);
                        } else {
                            view.setEnabled(true);
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        view.setEnabled(true);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                view.setEnabled(true);
            }
        });
    }

    /**
     * A new SharedUser is created on each call. On success the order is: broadcast LOGIN_SUCCESS,
     * show toasts, parse and flag the User as logged in and not third-party, save it, post the
     * refresh event, then close the screen after 200 ms. A failed result shows the server message
     * and keeps the screen open.
     */
    private void memberLogin(String phone, String pwd) {
        shareUser = new SharedUser(this);
        showDialog("正在登录，请稍候...");
        Api.memberLogin(phone, pwd, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    Result result = JsonParser.getResult(data);
                    if (result.isSuccess()) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(LOGIN_SUCCESS));
                        showToast("登录成功");
                        ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(data));
                        user = JsonParser.memberLogin(data);
                        user.setIsLogined(true);
                        user.setThirdPartyUser(false);
                        shareUser.writeUserInfo(user);
                        //刷新我的
                        EventBusUtil.postUserInfoEvent(new CompositeEvent(200));
                        // Closes the screen 200 ms after the save and refresh event, using a
                        // Handler on the thread that runs this callback.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 200);
                    } else {
                        showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    /**
     * Sends the SMS code request for userregist_phone_value, which the get-code click sets first.
     * The countdown is started by the caller before this runs, so a failed send leaves the
     * countdown running.
     */
    private void getAuthCode() {
        String nodeCode = ConfigKeep.getNodeCode();
        Api.getAuthCode(userregist_phone_value, nodeCode, new CallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    Result result = JsonParser.getResult(data);
                    if (result.isSuccess()) {
                        showToast("发送成功");
                    } else {
                        showToast(result.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Event({R.id.userHeaderBackIcon})
    private void onBackClicked(View view) {
        finish();
    }

    @Event({R.id.userlogin_forgetpwd})
    private void onClickForgetPwd(View view) {
        Intent intent = new Intent();
        intent.setClass(UserLoginActivity2.this, UserForgetPwdActivity.class);
        startActivity(intent);

    }

    /**
     * Passes activity results to the third-party helper so the platform SDK can finish its
     * sign-in. The helper is null until initEventAndData runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (thirdPlatformLoginUtil != null) {
            thirdPlatformLoginUtil.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void qqLogin() {
        thirdPlatformLoginUtil.thirdPlatformLogin(SHARE_MEDIA.QQ);
    }

    /**
     * 第三方登录成功，调用我们的接口登录
     *
     * @param headerimg   头像图片
     * @param gender      性别
     * @param nickname    昵称
     * @param openid      openid
     * @param nodeCode    新闻node
     * @param platformType 平台类型
     */
    private void thirdPlatformLogin(final String openid, final String nickname, final String headerimg, final int gender, String nodeCode, ThirdPlatform.PlatformType platformType) {
        // Sends the platform openid, union id, node code and platform type to the server. Error
        // and cancel are silent. onFinished closes this screen 200 ms after the request ends, on
        // success, error or cancel alike.
        Api.thirdPlatformLoginNews(openid, weixinUnionid, nodeCode, platformType, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException e) {
            }

            @Override
            public void onError(Throwable e, boolean arg1) {
            }

            @Override
            public void onFinished() {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 200);
            }

            @Override
            public void onSuccess(String result) {
                // A null body returns without dismissing the dialog, but onFinished still closes
                // the screen.
                if (result == null) {
                    return;
                }
                dismissDialog();
                Result result2 = JsonParser.getResult(result);
                if (result2.isSuccess()) {
                    // The result tells whether this platform account is already linked to a
                    // member. If it is, the user is parsed, flagged as logged in and third-party,
                    // saved and announced. If not, the profile goes to the bind-phone screen.
                    isExist = JsonParser.isThirdPlatformIsExist(result);
                    if (isExist) {
                        User.getInstance();
                        User user = JsonParser.thirdPlatformLogin(result);
                        user.setIsLogined(true);
                        user.setThirdPartyUser(true);
                        user.setIsQQLogin(true);
                        SharedUser sharedUser = new SharedUser(UserLoginActivity2.this);
                        sharedUser.writeUserInfo(user);
                        ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
                        //刷新我的
                        EventBusUtil.postUserInfoEvent(new CompositeEvent(200));
                    } else {
                        // Passes the platform profile, node code and the platform's value() flag
                        // to the bind-phone screen, and shows the server message.
                        Intent intent = new Intent(context, UserBindPhoneActivity.class);
                        intent.putExtra("gender", gender);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("weixinUnionid", weixinUnionid);
                        intent.putExtra("headerimg", headerimg);
                        intent.putExtra("openid", openid);
                        intent.putExtra("nodeCode", nodeCode);
                        intent.putExtra("platformFlag", platformType.value());
                        context.startActivity(intent);
                        ToastUtils.showToast(result2.getMsg());
                    }
                } else {
                    ToastUtils.showToast(result2.getMsg());
                }
            }
        });
    }

    /**
     * Drives the SMS countdown: each message with what 1 lowers recLen, updates the label and
     * schedules the next tick one second later while recLen is above 0. Example: from 60, ticks
     * show 59, 58 and so on. At the 60th tick recLen reaches 0, is reset to 60, the label reads
     * "重新获取验证码" and the button takes clicks again.
     */
    final Handler handlerTime = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    if (recLen > 0) {
                        userregist_getphonecode.setText("(" + recLen + ")秒后重新获取");
                        Message message = handlerTime.obtainMessage(1);
                        handlerTime.sendMessageDelayed(message, 1000);
                    } else {
                        recLen = recLen_num;
                        userregist_getphonecode.setText("重新获取验证码");
                        userregist_getphonecode.setClickable(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Seconds left in the current countdown; set from recLen_num each time a code is requested.
     */
    private int recLen;
    // 获取手机验证码倒计时时间
    private int recLen_num = 60;

    /**
     * The platform sends gender as a string. It becomes -1 when it is null or not numeric, for
     * example "1" gives 1 and an empty string gives -1. Only WEIXIN and QQ are handled; any other
     * media is ignored.
     */
    @Override
    public void thirdLogin(SHARE_MEDIA media, String openid, String nickname, String headerimg, String gender) {
        int sex = -1;
        try {
            sex = Integer.parseInt(gender);
        } catch (Exception e) {
        }
        switch (media) {
            case WEIXIN:
                thirdPlatformLogin(openid, nickname, headerimg, sex, ConfigKeep.getNodeCode(), ThirdPlatform.PlatformType.WeiXin);
                break;
            case QQ:
                thirdPlatformLogin(openid, nickname, headerimg, sex, ConfigKeep.getNodeCode(), ThirdPlatform.PlatformType.QQ);
                break;
        }
    }

    /**
     * The helper may call this off the UI thread, so the toast is posted to the login button's
     * message queue. Nothing is shown if that view was not bound.
     */
    @Override
    public void onToastShow(final String msg) {
        if (btn_userlogin != null) {
            btn_userlogin.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(msg);
                }
            });
        }
    }
}
