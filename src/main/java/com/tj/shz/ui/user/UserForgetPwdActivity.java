/*
 * Resets a forgotten password in two steps: request a verification code for a phone number, then
 * submit that code with a new password typed twice. Views come from xUtils injection, and all
 * three buttons go to one @Event method, which validates input and shows a toast on the first
 * problem. Requesting a code starts a 60-second countdown driven by handlerTime. Submitting calls
 * userModifyPwd, which closes the screen when the server's suc is "1".
 */
package com.tj.shz.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description   忘记密码 忘记密码界面
 */
@ContentView(R.layout.activity_forgetpwd)
public class UserForgetPwdActivity extends BaseActivityByDust {

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userforgetpwd_phone)
    private EditText userForgetpwdPhone;
    @ViewInject(R.id.userforgetpwd_verifycode)
    private EditText userForgetpwdVerifycode;
    @ViewInject(R.id.userforgetpwd_newpwd)
    private EditText userForgetpwdNewpwd;
    @ViewInject(R.id.userforgetpwd_newpwd_confirm)
    private EditText userForgetpwdNewpwdConfirm;
    @ViewInject(R.id.userforgetpwd_commit)
    private TextView userforgetpwd_commit;

    /**
     * Hold the trimmed input read at click time; the API calls take phone, newPwd and verifyCode
     * from these fields.
     */
    private String newPwdConfirm;
    private String newPwd;
    private String verifyCode;
    private String phone;
    /**
     * Seconds left before a new code may be requested; set to 60 on each request and decremented
     * by handlerTime.
     */
    private int recLen;
    @ViewInject(R.id.userforgetpwd_getverifycode)
    private TextView getverifycodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected views are used right after super.onCreate, so they must already be bound by
        // then.
        userHeaderText.setText("找回密码");
        userAddressAdd.setVisibility(View.GONE);
        ViewUtils.setColorToCurrentTheme(userforgetpwd_commit);
    }

    @Override protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {

    }

    /**
     * 获取验证码、提交和返回按钮点击事件
     */
    @Event( value = {R.id.userforgetpwd_commit, R.id.userforgetpwd_getverifycode,R.id.userHeaderBackIcon})
    private void onGetVerifyCodeOrCommitClicked(View view){
        // The phone is checked for emptiness, then for format, before anything is sent.
        if (view.getId() == R.id.userforgetpwd_getverifycode) {
            phone = userForgetpwdPhone.getEditableText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
                return;
            }
            if (Utils.isAllMobileNumber(phone) == false){
                showToast("手机号码格式不正确");
                return;
            }
            // The countdown starts before the request and does not depend on its result. The
            // button is disabled and shows 60, and the first tick comes one second later.
            recLen = 60;
            getverifycodeText.setClickable(false);
            Message msg = handlerTime.obtainMessage(1);
            handlerTime.sendMessageDelayed(msg, 1000);// send message
            getverifycodeText.setText("(" + recLen + ")秒后重新获取");
            // The node code from ConfigKeep is sent with the phone in the code request.
            String nodeCode = ConfigKeep.getNodeCode();
            getVerificationCode(nodeCode);
        } else if ( view.getId() == R.id.userforgetpwd_commit){
            phone = userForgetpwdPhone.getEditableText().toString().trim();
            verifyCode = userForgetpwdVerifycode.getEditableText().toString().trim();
            newPwd = userForgetpwdNewpwd.getEditableText().toString().trim();
            newPwdConfirm = userForgetpwdNewpwdConfirm.getEditableText().toString().trim();
            // Checks run in this order and stop at the first failure: phone present, phone format,
            // code, new password, confirmation, then whether the two trimmed passwords are equal.
            if (TextUtils.isEmpty(phone)){
                showToast("请输入手机号码");
                return;
            }
            if (Utils.isAllMobileNumber(phone) == false){
                showToast("手机号码格式不正确");
                return;
            }
            if(TextUtils.isEmpty(verifyCode)){
                showToast("请输入验证码");
                return;
            }
            if (TextUtils.isEmpty(newPwd)){
                showToast("请输入新密码");
                return;
            }
            if (TextUtils.isEmpty(newPwdConfirm)){
                showToast("请确认新密码");
                return;
            }
            if (newPwd.equals(newPwdConfirm) == false){
                showToast("两次输入的密码不一致");
                return;
            }
            //提交修改密码请求
           userModifyPwd();
        }else if (view.getId() == R.id.userHeaderBackIcon){
            finish();
        }
    }

    /**
     * 修改密码
     */
    private void userModifyPwd() {
        Api.userModifyPwd(phone, newPwd, verifyCode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // suc is compared as the string "1". The message is toasted for every parsed
                    // reply, success or not, and a JSON parse failure is only printed.
                    JSONObject jsonObject = new JSONObject(result);
                    String suc = jsonObject.getString("suc");
                    String message = jsonObject.getString("message");
                    showToast(message);
                    if ("1".equals(suc)){
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
     * 获取验证码
     */
    private void getVerificationCode(String nodeCode) {
        Api.getAuthCode(phone, nodeCode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String suc = jsonObject.getString("suc");
                    String message = jsonObject.getString("message");
                    // The reply message is toasted whatever its suc; the countdown is not stopped
                    // here.
                    showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure shows a fixed toast, and the countdown keeps running.
                showToast("发送失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    final Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what=1 message is one tick, and the count drops before the label is set. The
            // label shows 60 at the tap, then 59 down to 1, one per second. At 0 the count is
            // reset to 60 and the button is enabled again with its retry label. No further message
            // is posted, which ends the loop.
            if (msg.what == 1) {
                recLen--;
                if (recLen > 0) {
                    getverifycodeText.setClickable(false);
                    getverifycodeText.setText("(" + recLen + ")秒后重新获取");
                    Message message = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(message, 1000);
                } else {
                    recLen = 60;
                    getverifycodeText.setClickable(true);// 恢复默认状态
                    getverifycodeText.setText("重新获取验证码");
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override protected int getLayout() {
        return R.layout.activity_forgetpwd;
    }
}
