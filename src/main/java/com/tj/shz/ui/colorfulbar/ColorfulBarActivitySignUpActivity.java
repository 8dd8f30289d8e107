/*
 * Activity sign-up form with name, phone and verification-code fields, plus a send-code button
 * that counts down. Three identical text watchers turn the submit button red when all three
 * trimmed fields are non-empty, and grey otherwise. The submit click checks the fields in order
 * and shows a toast for the first empty one. The send-code button requires a phone number, then
 * starts a countdown of 60 seconds driven by delayed Handler messages. updateCodeState and
 * handleMessage both change the shared second field, and onDestroy removes any pending tick.
 */
package com.tj.shz.ui.colorfulbar;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;

/**
 * 活动报名
 */
public class ColorfulBarActivitySignUpActivity extends BaseActivity {
    private EditText et_name;
    private EditText et_phone;
    private TextView tv_code;
    private EditText et_code;
    private TextView tv_commit;
    /**
     * Countdown seconds left. It starts at 60, drops by one on each tick and is reset to 60 when
     * the countdown ends.
     */
    private int second = 60;
    /**
     * Message code that identifies countdown ticks for the handler.
     */
    private final int TIME_MESSAGE = 1001;
    private int RESULT_CODE_LOGIN = 1010;

    @Override
    protected void addListener() {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This condition is repeated in all three watchers; change them together so the
                // button colour does not depend on which field was edited last.
                if (!StringUtil.isEmpty(et_name.getText().toString().trim()) && !StringUtil.isEmpty(et_phone.getText().toString().trim()) && !StringUtil.isEmpty(et_code.getText().toString().trim())) {
                    tv_commit.setBackgroundResource(R.drawable.shape_r5_c52027);
                } else {
                    tv_commit.setBackgroundResource(R.drawable.shape_r5_c1c1c1);
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(et_name.getText().toString().trim()) && !StringUtil.isEmpty(et_phone.getText().toString().trim()) && !StringUtil.isEmpty(et_code.getText().toString().trim())) {
                    tv_commit.setBackgroundResource(R.drawable.shape_r5_c52027);
                } else {
                    tv_commit.setBackgroundResource(R.drawable.shape_r5_c1c1c1);
                }
            }
        });
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(et_name.getText().toString().trim()) && !StringUtil.isEmpty(et_phone.getText().toString().trim()) && !StringUtil.isEmpty(et_code.getText().toString().trim())) {
                    tv_commit.setBackgroundResource(R.drawable.shape_r5_c52027);
                } else {
                    tv_commit.setBackgroundResource(R.drawable.shape_r5_c1c1c1);
                }
            }
        });
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run name, phone, code, and return stops at the first empty field, so only
                // one toast shows per tap.
                if (StringUtil.isEmpty(et_name.getText().toString().trim())) {
                    ToastTools.showToast(context, "请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
                    ToastTools.showToast(context, "请输入手联系电话");
                    return;
                }
                if (StringUtil.isEmpty(et_code.getText().toString().trim())) {
                    ToastTools.showToast(context, "请输入验证码");
                    return;
                }
            }
        });
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A phone number must be present before the countdown can start.
                if (StringUtil.isEmpty(et_phone.getText().toString().trim())) {
                    ToastTools.showToast(context, "请输入手联系电话");
                    return;
                }
                updateCodeState();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_colorful_bar_activity_sign_up;
    }

    @Override
    protected void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_code = (TextView) findViewById(R.id.tv_code);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
    }

    private void commit() {
    }

    private void getCode() {
    }

    private void updateCodeState() {

        // Disabling the button stops a second tap from starting a second chain of tick messages
        // while one is running.
        tv_code.setEnabled(false);
        // The first tick is drawn at once ("60s"), then second becomes 59 and the next tick is due
        // in 1000 ms.
        tv_code.setText(second + "s后重试");
        second--;
        handler.sendEmptyMessageDelayed(TIME_MESSAGE, 1000);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity
     * and runs its callbacks there, where views may be touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME_MESSAGE) {
                // Ticks show 59 down to 0, one per second. After 0 is shown second becomes -1, so
                // the next tick takes the else branch and re-enables the button about 61 s after
                // the tap.
                if (second >= 0) {
                    tv_code.setText(second + "s后重试");
                    second--;
                    handler.sendEmptyMessageDelayed(TIME_MESSAGE, 1000);
                } else {
                    tv_code.setEnabled(true);
                    second = 60;
                    // Removes any tick still queued, so no stray message can restart the display
                    // after the reset.
                    handler.removeMessages(TIME_MESSAGE);
                    tv_code.setText("发送验证码");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping queued ticks stops delayed callbacks from updating views after the activity
            // is destroyed.
            handler.removeMessages(TIME_MESSAGE);
            handler = null;
        }
    }
}
