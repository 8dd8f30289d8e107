/*
 * Binds a phone number to the logged-in user. Tapping send_code checks the number, starts a
 * 60-second countdown on the button through handlerTime, and asks the server for a verification
 * code. Tapping complete checks the number and code, shows pd and calls the bind API. When that
 * returns "suc" of "1", the saved user is read and completeUserInfoInBind sends the profile again
 * with the new phone. Only when that second call also succeeds is the phone saved locally and
 * RESULT_OK returned. pd, user and sharedUser are fields shared by both requests, so
 * completeUserInfoInBind relies on completeClick having set them first.
 */
package com.tj.shz.ui.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.activity_modify_userphone)
public class UserModifyPhoneActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.send_code)
    private TextView send_code;
    @ViewInject(R.id.input_phone)
    private EditText input_phone;
    @ViewInject(R.id.input_code)
    private EditText input_code;
    @ViewInject(R.id.complete)
    private TextView complete;

    /**
     * Seconds left in the resend countdown. It is set to 60 when a code is sent, lowered by one on
     * each handler tick, and reset to 60 when it reaches zero.
     */
    private int recLen;
    /**
     * The last number read from input_phone. Both click handlers overwrite it, and the code
     * request and the profile update send whatever value it holds at that moment.
     */
    private String phone;
    private String verifyCode;

    //绑定进度
    ProgressDialog pd;
    /**
     * Stays null until the bind request succeeds. It is then filled together with user so
     * completeUserInfoInBind can read and write the stored profile.
     */
    private SharedUser sharedUser;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化控件
        init();
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    private void init() {
        title.setText("绑定手机号");
        ViewUtils.setColorToCurrentTheme(complete);
    }

    @Event(R.id.back)
    private void backOnclick(View v) {
        finish();
    }

    //验证码倒计时
    final Handler handlerTime = new Handler() {
        // Each what==1 message is one tick, and while time remains it posts the next tick 1000 ms
        // later, so a single message chain drives the whole countdown. For example, starting at
        // 60, the first tick shows 59 and the sixtieth tick reaches 0 and re-enables the button.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    if (recLen > 0) {
                        send_code.setClickable(false);
                        send_code.setText("(" + recLen + ")" + "秒后重新获取");
                        Message message = handlerTime.obtainMessage(1);
                        handlerTime.sendMessageDelayed(message, 1000);
                    } else {
                        // Resetting here means the next countdown starts from a full 60 even if it
                        // is not set again elsewhere.
                        recLen = 60;
                        send_code.setClickable(true);
                        send_code.setText("重新获取验证码");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 发送验证码的点击事件
     */
    @Event(R.id.send_code)
    private void sendCodeOnclick(View v) {
        // Checks run in order: empty first, then format through Utils.isAllMobileNumber. Only a
        // number that passes both starts the countdown.
        phone = input_phone.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空!");
        } else if (!Utils.isAllMobileNumber(phone)) {
            showToast("手机号码格式不正确");
        } else {
            // The countdown starts before the request is sent, so the button stays disabled for 60
            // seconds even if sending fails. The error callback only shows a toast.
            recLen = 60;
            send_code.setClickable(false);
            Message message = handlerTime.obtainMessage(1);
            handlerTime.sendMessageDelayed(message, 1000);
            // Shows "(60)" at once, because the first tick that lowers the count arrives one
            // second later.
            send_code.setText("(" + recLen + ")" + "秒后重新获取");
            // getVerificationCode sends the phone field assigned just above.
            getVerificationCode(ConfigKeep.getNodeCode());
        }
    }

    /**
     * 绑定手机号
     */
    @Event(R.id.complete)
    private void completeClick(View view) {
        phone = input_phone.getEditableText().toString();
        // Both fields are read again on every tap, so an edit made after requesting the code is
        // what gets bound.
        verifyCode = input_code.getEditableText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空!");
        } else if (!Utils.isAllMobileNumber(phone)) {
            showToast("手机号码格式不正确!");
        } else if (TextUtils.isEmpty(verifyCode)) {
            showToast("验证码不能为空!");
        } else {
            // A new dialog is created on each tap and stored in the shared pd field. Later
            // callbacks dismiss whichever dialog pd holds at that time.
            pd = new ProgressDialog(this);
            pd.setMessage("正在绑定，请稍后...");
            pd.show();
            Api.bindUserPhone(phone, verifyCode, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String suc = jsonObject.getString("suc");
                        String message = jsonObject.getString("message");
                        if ("1".equals(suc)) {
                            // On success pd is left showing. The callbacks of
                            // completeUserInfoInBind dismiss it, so one dialog covers both
                            // requests.
                            sharedUser = new SharedUser(UserModifyPhoneActivity.this);
                            user = sharedUser.readUserInfo();
                            completeUserInfoInBind();
                        } else {
                            pd.dismiss();
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    pd.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    pd.dismiss();
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    //绑定成功之后完善用户信息
    public Callback.Cancelable completeUserInfoInBind() {
        // Sends the stored user's fields unchanged except the phone, which comes from the phone
        // field. The user id is turned into a String by concatenation.
        return Api.completeUserInfo(user.getUserId() + "", phone, user.getPassword(), user.getUsername(), user.getGender(), user.getPictureId(),
                user.getEmail(), user.getProvince(), user.getCity(), user.getCounty(),
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String suc = jsonObject.getString("suc");
                            String message = jsonObject.getString("message");
                            // The dialog is dismissed before suc is checked, so both outcomes
                            // close it.
                            pd.dismiss();
                            if ("1".equals(suc)) {
                                showToast("绑定成功");
                                // The local profile gets the new phone only after the server
                                // accepts the update.
                                user.setPhone(phone);
                                sharedUser.writeUserInfo(user);
                                Intent intent = new Intent();
                                // Returns isBindSuc=true for a caller that started this screen for
                                // a result.
                                intent.putExtra("isBindSuc", true);
                                setResult(Activity.RESULT_OK, intent);
                                UserModifyPhoneActivity.this.finish();
                            } else {
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        pd.dismiss();
                        showToast("绑定失败");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        pd.dismiss();
                        showToast("绑定失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String nodeCode) {
        // The outcome is reported only by toast. It does not change the countdown that was already
        // started.
        Api.getAuthCode(phone, nodeCode, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String suc = jsonObject.getString("suc");
                    String message = jsonObject.getString("message");
                    if ("1".equals(suc)) {
                        showToast("发送成功");
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("发送失败");
            }

            // A cancelled code request is ignored and no message is shown.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
