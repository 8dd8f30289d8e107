/*
 * Binds a phone number to a user arriving from a QQ or WeChat style third-party login, whose
 * profile fields come in as Intent extras. Tapping the code button first validates the number
 * locally, then asks the server whether it is usable. Only if it is does it start a 120-second
 * countdown on the button and request an SMS code. The bind button sends the profile, phone, code
 * and optional invitation code to the server. An already-registered account is logged in and saved
 * locally; otherwise every field is forwarded to UserSettingPswActivity to finish registration.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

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
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.PopWindowsUtils;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能: 绑定手机号
 */
public class UserBindPhoneActivity extends BaseActivityByDust {
    @ViewInject(R.id.bind_phone)
    private EditText bind_phone;
    @ViewInject(R.id.btn_bind)
    private TextView btn_bind;
    @ViewInject(R.id.tv_getphonecode)
    private TextView tv_getphonecode;
    @ViewInject(R.id.phonecode)
    private EditText phonecode;
    @ViewInject(R.id.cb_ysxy)
    private CheckBox cb_ysxy;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.et_inviterInvitationCode)
    private EditText etInviterInvitationCode;

    /**
     * The profile fields are filled once from the launching Intent in initview and passed on
     * unchanged to the bind request or the next activity.
     */
    private String nickname;
    private int gender;
    private String weixinUnionid;
    private String headerimg;
    private String openid;
    private String nodeCode;
    /**
     * Compared against ThirdPlatform.PlatformType values; it defaults to 0 when the extra is
     * missing.
     */
    private int platformFlag;
    /**
     * Seconds left in the resend countdown, driven by handlerTime and reset to recLen_num whenever
     * the countdown starts or ends.
     */
    private int recLen;
    private String strBindPhone;
    /**
     * Set to the checked number when the server accepts it, and to "0" when the server rejects it.
     */
    private String usablePhone;
    private boolean isExist = false;
    /**
     * Length of the resend countdown in seconds.
     */
    private int recLen_num = 120;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_bind_phone;
    }

    @Override
    protected void initEventAndData() {
        initview();
    }

    /**
     * The Intent extras are read here, before any click can happen, so both setBindPhone and the
     * hand-off to the next activity see them.
     */
    private void initview() {
        userHeaderText.setText("绑定手机号");
        nickname = getIntent().getStringExtra("nickname");
        gender = getIntent().getIntExtra("gender", 0);
        weixinUnionid = getIntent().getStringExtra("weixinUnionid");
        headerimg = getIntent().getStringExtra("headerimg");
        openid = getIntent().getStringExtra("openid");
        nodeCode = getIntent().getStringExtra("nodeCode");
        platformFlag = getIntent().getIntExtra("platformFlag", 0);
        ViewUtils.setColorToCurrentTheme(btn_bind);
    }

    /**
     * 判断手机号是否可用，可用时按需发送验证码
     *
     * @param sentcode 手机号可用时是否发送验证码
     */
    private void isPhontExits(final boolean sentcode) {
        // The number is stored in strBindPhone because sentcode later sends the code to this same
        // value.
        strBindPhone = bind_phone.getText().toString().trim();
        if (TextUtils.isEmpty(strBindPhone)) {
            showToast("请输入手机号");
            return;
        } else {
            if (!Utils.isAllMobileNumber(strBindPhone)) {
                showToast("手机号码格式不正确");
                return;
            }
        }
        // The request runs asynchronously. Errors and cancellations are ignored, so in those cases
        // the user gets no toast and no code is sent.
        Api.isExistMobilephone(platformFlag, strBindPhone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int suc = jsonObject.getInt("suc");
                    String message = jsonObject.getString("message");
                    // The server reports the number as usable only when suc equals 1. Any other
                    // value shows the server's message and puts focus back in the phone field.
                    if (1 == suc) {
                        showToast("手机号码可用");
                        usablePhone = strBindPhone;
                        // The sentcode flag lets this check be reused without sending a code; the
                        // only caller shown passes true.
                        if (sentcode) {
                            sentcode();
                        }
                    } else {
                        showToast(message);
                        usablePhone = "0";
                        bind_phone.requestFocus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(R.id.tv_getphonecode)
    private void onClickGetPwd(View v) {
        isPhontExits(true);
    }

    /**
     * Each what==1 message is one countdown tick. Starting from 120, the first tick after one
     * second shows 119, and a new message is queued for as long as recLen stays above zero. When
     * it reaches zero, the button text resets and the button becomes clickable again.
     */
    final Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                recLen--;
                if (recLen > 0) {
                    tv_getphonecode.setText("(" + recLen + ")秒后重新获取");
                    Message message = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(message, 1000);
                } else {
                    recLen = recLen_num;
                    tv_getphonecode.setText("重新获取验证码");
                    tv_getphonecode.setClickable(true);
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * The button is made unclickable immediately and shows the full 120 seconds, so repeated taps
     * cannot request more codes until the countdown ends.
     */
    private void sentcode() {
        recLen = recLen_num;
        Message message = handlerTime.obtainMessage(1);
        handlerTime.sendMessageDelayed(message, 1000);
        tv_getphonecode.setText("(" + recLen + ")秒后重新获取");
        tv_getphonecode.setClickable(false);
        getAuthCode(strBindPhone);
    }

    /**
     * 点击绑定
     *
     * @param v
     */
    @Event(R.id.btn_bind)
    private void onClickBind(final View v) {
        v.setEnabled(true);
        // Only emptiness of the phone and code fields is checked here; the format and availability
        // checks in isPhontExits are not repeated.
        String phone = bind_phone.getText().toString().trim();
        String code = phonecode.getText().toString().trim();
        String invitationCode = etInviterInvitationCode.getText().toString().trim();//邀请码
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
            return;
        }
        // When the agreement checkbox is unticked, no request is sent; instead a popup is anchored
        // to the checkbox.
        if (!cb_ysxy.isChecked()) {
            PopWindowsUtils.setTopViewPopupWindow(UserBindPhoneActivity.this, cb_ysxy, "");
        } else {
            setBindPhone(phone, code, invitationCode, v);
        }
    }

    private void setBindPhone(final String mobilephone, final String authCode, final String invitationCodeStr, final View v) {
        Api.thirdPlatformBindMobilephone(gender, nickname, weixinUnionid, headerimg, mobilephone, openid, authCode,
                platformFlag, invitationCodeStr, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Result result2 = JsonParser.getResult(result);
                        // isExist tells whether the phone already belongs to an account, which
                        // decides between logging in directly and continuing to password setup.
                        if (result2.isSuccess()) {//绑定成功
                            isExist = JsonParser.isThirdPlatformIsExist(result);
                            if (isExist) {//用户已经存在，已经被绑定过，直接登录
                                User user = User.getInstance();
                                // The logged-in user is built from the response, then flagged as
                                // logged in and as a third-party user before it is saved.
                                user = JsonParser.thirdPlatformLogin(result);
                                user.setIsLogined(true);
                                user.setThirdPartyUser(true);
                                // Only the QQ and WeiXin platform values set a login-type flag;
                                // any other platformFlag sets neither.
                                if (platformFlag == ThirdPlatform.PlatformType.QQ.value()) {
                                    user.setIsQQLogin(true);
                                } else if (platformFlag == ThirdPlatform.PlatformType.WeiXin.value()) {
                                    user.setIsWXLogin(true);//是否是微信登录
                                }
                                SharedUser sharedUser = new SharedUser(context);
                                sharedUser.writeUserInfo(user);
                                // Saving the user through SharedUser before posting
                                // CompositeEvent(200) means listeners reacting to the event can
                                // read the new login state.
                                EventBusUtil.postUserInfoEvent(new CompositeEvent(200));
                                ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
                                finish();
                            } else {//用户未被绑定过跳转注册并设置密码界面
                                // Every profile field, plus the phone, code, node code and
                                // invitation code, is forwarded, because the password screen
                                // completes registration with the same data.
                                Intent intent = new Intent(context, UserSettingPswActivity.class);
                                intent.putExtra("gender", gender);
                                intent.putExtra("nickname", nickname);
                                intent.putExtra("weixinUnionid", weixinUnionid);
                                intent.putExtra("headerimg", headerimg);
                                intent.putExtra("openid", openid);
                                intent.putExtra("mobilephone", mobilephone);
                                intent.putExtra("authCode", authCode);
                                intent.putExtra("nodeCode", nodeCode);
                                intent.putExtra("platformFlag", platformFlag);
                                intent.putExtra("invitationCode", invitationCodeStr);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            v.setEnabled(true);
                            showToast(result2.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        v.setEnabled(true);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View view) {
        finish();
    }

    private void getAuthCode(final String mobilephone) {
        // The node code sent here comes from ConfigKeep, not from the nodeCode extra this activity
        // received.
        Api.getAuthCode(mobilephone, ConfigKeep.getNodeCode(), new CallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A parse failure is caught and only printed, so the user sees no toast in
                    // that case.
                    Result result2 = JsonParser.getResult(result);
                    if (result2.isSuccess()) {//获取验证码成功
                        showToast("发送成功");
                    } else
                        showToast(result2.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 点击服务条款
     *
     * @param view
     */
    @Event(R.id.useterms)
    private void onClickuseterms(View view) {
        // Opens the registration terms page through OpenHandler's web viewer.
        OpenHandler.openWeb(this, "http://portal.example/Share/about/zhucexieyi.html");
    }

    /**
     * 用户隐私协议
     *
     * @param view
     */
    @Event(R.id.usetermsYs)
    private void onClickusetermsYs(View view) {
        // Opens the privacy agreement page through OpenHandler's web viewer.
        OpenHandler.openWeb(this, "http://portal.example/Share/about/yinsixieyi.html");
    }
}
