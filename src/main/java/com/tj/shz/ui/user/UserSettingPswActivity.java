/*
 * Finishes a third-party sign-up by setting a password. initEventAndData copies the profile,
 * phone, auth code, node code, platform flag and invitation code from the launching Intent into
 * fields. On submit, the two password entries are checked and thirdPlatformSetPassword sends
 * everything together. On success the response becomes a logged-in, third-party User, flagged as
 * QQ or WeChat according to platformFlag. It is saved to SharedUser, a CompositeEvent(200) is
 * posted, and the screen closes.
 */
package com.tj.shz.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.EventBusUtil;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 用户设置密码
 */
public class UserSettingPswActivity extends BaseActivityByDust {

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.et_set_pwd)
    private EditText et_set_pwd;//新密码
    @ViewInject(R.id.pwdconfirm)
    private EditText pwdconfirm;//密码确认
    @ViewInject(R.id.btn_submit)
    private TextView btn_submit;

    /**
     * These fields are filled only from Intent extras. Absent string extras stay null and absent
     * int extras default to 0.
     */
    private String mobilephone;
    private int gender;
    private String nickname;
    private String authCode;
    private String weixinUnionid;
    private String headerimg;
    private String openid;
    private String nodeCode;
    /**
     * Compared against ThirdPlatform.PlatformType values to decide which login flag to set on the
     * saved user.
     */
    private int platformFlag;
    private String invitationCodeStr;


    @Override
    protected void initEventAndData() {
        userHeaderText.setText("设置密码");
        nickname = getIntent().getStringExtra("nickname");
        gender = getIntent().getIntExtra("gender", 0);
        mobilephone = getIntent().getStringExtra("mobilephone");
        authCode = getIntent().getStringExtra("authCode");
        weixinUnionid = getIntent().getStringExtra("weixinUnionid");
        headerimg = getIntent().getStringExtra("headerimg");
        openid = getIntent().getStringExtra("openid");
        nodeCode = getIntent().getStringExtra("nodeCode");
        platformFlag = getIntent().getIntExtra("platformFlag", 0);
        invitationCodeStr = getIntent().getStringExtra("invitationCode");
        ViewUtils.setColorToCurrentTheme(btn_submit);
    }

    /**
     * @ 点击提交密码
     */
    @Event(R.id.btn_submit)
    private void onClickSubmit(View v) {
        // Both entries are trimmed, so "abc " and "abc" count as matching, and an entry of spaces
        // only counts as empty.
        String pwd_set = et_set_pwd.getText().toString().trim();
        String pwd_confirm = pwdconfirm.getText().toString().trim();
        // Only the new password is checked for emptiness. An empty confirmation with a non-empty
        // password falls through to the mismatch branch.
        if (TextUtils.isEmpty(pwd_set)) {
            showToast("请输入确认密码");
        } else {
            if (!pwd_set.equals(pwd_confirm)) {
                showToast("输入的两次密码不一致");
            } else {
                submitInfoPws(pwd_set);
            }
        }
    }

    /**
     * @提交设置密码接口
     */
    private void submitInfoPws(String pwd_confirm) {
        // Positional arguments must follow the order of the Api signature. The password sent is
        // the value that passed the match check.
        Api.thirdPlatformSetPassword(gender, nickname, weixinUnionid, headerimg, mobilephone, openid, nodeCode, authCode, pwd_confirm, platformFlag, invitationCodeStr,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result backResult = JsonParser.getResult(result);
                if (backResult.isSuccess()) {
                    User user = User.getInstance();
                    // The instance from User.getInstance() is replaced straight away, so the user
                    // saved is the one parsed from this response.
                    user = JsonParser.thirdPlatformLogin(result);
                    user.setIsLogined(true);
                    user.setThirdPartyUser(true);
                     // If platformFlag matches neither type, neither QQ nor WeChat login is
                     // flagged.
                     if (platformFlag == ThirdPlatform.PlatformType.QQ.value()) {
                        user.setIsQQLogin(true);
                    }else if (platformFlag == ThirdPlatform.PlatformType.WeiXin.value()) {
                        user.setIsWXLogin(true);
                    }
                    SharedUser sharedUser = new SharedUser(context);
                    // The user is written before the event is posted and the screen is finished.
                    sharedUser.writeUserInfo(user);
                    EventBusUtil.postUserInfoEvent(new CompositeEvent(200));
                    // The success toast also shows the points that JsonParser.getPoints reads from
                    // the same response.
                    ToastUtils.showToastCustom(context.getString(R.string.login_success), JsonParser.getPoints(result));
                    finish();
                } else {
                    showToast(backResult.getMsg());
                }
            }

            // Network errors and cancellation show nothing, and the screen stays open.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * @ 返回键
     */
    @Event(R.id.userHeaderBackIcon)
    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_setting_psw;
    }

}
