/*
 * Lets a user confirm a group-buy order, choose a quantity, create or re-submit the order on the
 * server, and then pay for it through WeChat Pay or Alipay. One layout holds two pages: the first
 * shows the order, the quantity control and the phone-binding state, and the second offers the
 * payment choice. The commit button acts on whichever page is visible. A successful order or
 * repayment call replaces the order field with the server's copy and switches to the payment page.
 * payment2 then fetches payment parameters and hands them to the WeChat API or to an Alipay worker
 * thread, whose result returns through mHandler. Verification-code countdown ticks come from a
 * Timer thread and are posted to a handler on the main thread.
 */
package com.tj.shz.ui.o2o.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.ui.o2o.bean.PayResult;
import com.tj.shz.ui.o2o.dialog.OrderSuccessDialog;
import com.tj.shz.ui.o2o.view.AddAndSubView;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.user.UserModifyPhoneActivity;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.wxapi.WXPayEntryActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils binds the ViewInject fields from this layout and wires the Event methods as click
 * handlers; init() reads these views right after super.onCreate, so the binding must already be
 * done by then.
 */
@ContentView(R.layout.activity_order_commit)
public class OrderCommitActivity extends BaseActivity {
    /**
     * The message what value that tags Alipay results posted from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @ViewInject(R.id.total_price)
    private TextView total_price;
    /**
     * Shows the running total prefixed with ￥; total_price shows the same amount without the
     * prefix.
     */
    @ViewInject(R.id.order_total)
    private TextView price_total;//文字
    /**
     * Shows the unit price followed by 元.
     */
    @ViewInject(R.id.order_price)
    private TextView order_price;//文字
    @ViewInject(R.id.user_phone)
    private EditText user_phone;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.order_name)
    private TextView order_name;
    @ViewInject(R.id.order_number)
    private TextView order_number;
    @ViewInject(R.id.order_cancle)
    private TextView order_cancle;
    @ViewInject(R.id.send_code)
    private TextView send_code;
    @ViewInject(R.id.order_commit)
    private TextView order_commit;
    @ViewInject(R.id.commit_first_page)
    private LinearLayout first_page;
    @ViewInject(R.id.commit_second_page)
    private LinearLayout second_page;
    @ViewInject(R.id.linear_addsubview)
    private LinearLayout linear_addsubview;
    @ViewInject(R.id.setting_phone)
    private LinearLayout setting_phone;
    @ViewInject(R.id.show_bind)
    private RelativeLayout show_bind;
    @ViewInject(R.id.un_bind)
    private RelativeLayout un_bind;
    @ViewInject(R.id.logined_layout)
    private LinearLayout logined_layout;
    @ViewInject(R.id.login_layout)
    private LinearLayout login_layout;
    private User user;
    @ViewInject(R.id.show_phone)
    private TextView show_phone;
    @ViewInject(R.id.wx_pay)
    private ImageView wx_pay;
    @ViewInject(R.id.zhifub_pay)
    private ImageView zhifub_pay;
    private OrderSuccessDialog dialog;
    /**
     * 1 selects WeChat and 2 selects Alipay, and the value is passed unchanged to payment2.
     * goTopay puts it back to 1 every time the payment page opens.
     */
    private int pay_type = 1;//默认微信支付
    /**
     * Passed to AddAndSubView as the purchase limit.
     */
    private int buyer_limit;// 限购数量
    /**
     * Current quantity, sent to the server by order() and repayment().
     */
    private int number = 1;//购买开始时默认购买一个
    /**
     * Product of quantity and unit price from multiply; it is set only when the quantity changes.
     */
    private String total;
    /**
     * Unit price kept as a string; multiply parses it with BigDecimal, so it must be numeric text.
     */
    private String simple_price;// 单价
    /**
     * Read from the intent extra "type": 0 re-pays an existing order and shows the cancel button,
     * 1 submits a new order.
     */
    private int type;
    /**
     * Order string taken from the payment2 response; zhifuB_Pay appends a return_url before
     * handing it to payV2.
     */
    public static String alipay_url;
    private String cityCode;
    /**
     * Replaced by the appid in the payment2 response before sendPayReq registers it.
     */
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    private String resultStatus;

    /**
     * The countdown task, its timer and its handler are created together in getPhoneCode and torn
     * down together in clearAuthCodeTime.
     */
    public AuthCodeTimerTask authCode_TimerTask;
    protected Timer authCode_timer;
    protected Handler authCode_handler;
    /**
     * Seconds left on the verification-code countdown; resetCodeState sets it back to 60.
     */
    private int totalTime = 60;
    /**
     * Starts as the intent's order; after order() or repayment() it is replaced by the parsed
     * response, whose order_sn later calls use.
     */
    private Order order;
    /**
     * Kept from the intent order so it can be copied onto the order parsed from the server
     * response.
     */
    private int group_id;//存储后台返回数据有的团购id
    public static final int USER_LOGIN = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2 returned.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showToast("支付成功");
                        // The status is reported to the server against the current order_sn before
                        // the success dialog opens.
                        callReturnPayment(resultStatus);
                        showSuccessDialog();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            showToast("取消支付");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            showToast(" 网络连接出错");
                        } else {
                            showToast(" 订单支付失败");
                        }
                    }
                    break;

                }
                default:
                    break;
            }
        }
    };
    /**
     * A single request object that payment2 refills from the server's data before every
     * sendPayReq.
     */
    private PayReq req = new PayReq();
    IWXAPI msgApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with no app id; sendPayReq registers APP_ID just before each request.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        init();
        // onResume calls this again, so a return from the login or phone-modify screens refreshes
        // the login and phone state.
        initUserInfo();
    }

    private void init() {
        title.setText("提交订单");
        WXPayEntryActivity.setActivity(this);
        // Both the order and the mode come from the starting intent.
        order = (Order) getIntent().getSerializableExtra("order");
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            order_cancle.setVisibility(View.VISIBLE);
        } else {
            order_cancle.setVisibility(View.GONE);
        }
        first_page.setVisibility(View.VISIBLE);
        second_page.setVisibility(View.GONE);

        if (order != null) {
            buyer_limit = order.getBuyer_limit();
            order_name.setText(order.getGroup_name());
            group_id = order.getGroup_id();
            // In re-pay mode group_price holds the order total, and the unit price is that total
            // divided by buyer_count. For example, "10.00" with a count of 3 gives 3.333…, which
            // the "0.00" format turns into "3.33".
            if (type == 0) {//重新支付
                price_total.setText("￥" + order.getGroup_price());
                if (order.getBuyer_count() > 1) {
                    number = order.getBuyer_count();
                    DecimalFormat df = new DecimalFormat("0.00");
                    simple_price = df.format(Double.parseDouble(order.getGroup_price()) / (double) (number));
                } else {
                    number = 1;
                    simple_price = order.getGroup_price();
                }
                order_price.setText(simple_price + "元");
            } else if (type == 1) {//提交订单
                price_total.setText("￥" + order.getGroup_price());
                number = 1;
                simple_price = order.getGroup_price();
                order_price.setText(simple_price + "元");
            }
        }
        total_price.setText(order.getGroup_price());
        order_number.setText("" + number);
        // The quantity control is built in code, capped at buyer_limit and started at the current
        // number.
        AddAndSubView addAndSubView = new AddAndSubView(this);
        linear_addsubview.addView(addAndSubView);
        addAndSubView.setBuyer_limit(buyer_limit);//限购数量
        addAndSubView.setNum(number);
        addAndSubView.setOnNumChangeListener(new AddAndSubView.OnNumChangeListener() {
            @Override
            public void onNumChange(View view, int num) {
                // Each change recomputes the total from the unit price; num 3 with "3.33" gives
                // "9.99". The three price and count views and number are all updated together.
                total = multiply(num, simple_price);
                price_total.setText("￥" + total);
                number = num;
                total_price.setText(String.valueOf(total));
                order_number.setText("" + num);
            }
        });
    }

    @Event({R.id.un_bind, R.id.show_goto_modify})
    private void goto_modifyClick(View view) {
        // FLAG_ACTIVITY_NEW_TASK is set on the intent before the phone-modify screen starts.
        Intent intent = new Intent(context, UserModifyPhoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Chooses among three states: not logged in shows the login prompt, logged in without a phone
     * shows the unbound prompt, and logged in with a phone shows that number.
     */
    private void initUserInfo() {
        user = User.getInstance();
        if (user.isLogined()) {
            login_layout.setVisibility(View.GONE);
            logined_layout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(user.getPhone())) {
                un_bind.setVisibility(View.VISIBLE);
                show_bind.setVisibility(View.GONE);
            } else {
                un_bind.setVisibility(View.GONE);
                show_bind.setVisibility(View.VISIBLE);
                show_phone.setText(user.getPhone());
            }
            // The username is sent with every order call, so it falls back to the phone number
            // when it is empty.
            if (TextUtils.isEmpty(user.getUsername()))
                user.setUsername(user.getPhone());
        } else {
            show_bind.setVisibility(View.GONE);
            login_layout.setVisibility(View.VISIBLE);
            logined_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initUserInfo();
    }

    @Event(R.id.goto_login)
    private void goto_loginClick(View view) {
        Intent intent = new Intent(context, UserLoginActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param number 被乘数
     * @param price  乘数
     * @return 两个参数的积
     */
    public static String multiply(int number, String price) {

        // Both operands are BigDecimal, so decimal places are kept exactly; 3 times "19.90"
        // returns "59.70". Price text that is not numeric makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(number);
        BigDecimal b2 = new BigDecimal(price);
        return b1.multiply(b2).toString();
    }

    @Event(R.id.back)
    private void backOnclick(View view) {
        backhandle();
    }

    @Override
    public void onBackPressed() {
        backhandle();
    }

    /**
     * Shared by the toolbar back button and the system back key. On the first page it closes the
     * activity. On the payment page it returns to the first page and restores the button text and
     * the cancel button's visibility for the current type.
     */
    private void backhandle() {
        if (first_page.getVisibility() == View.VISIBLE) {
            finish();
        } else if (second_page.getVisibility() == View.VISIBLE) {
            order_commit.setText("提交订单");
            if (type == 0)
                order_cancle.setVisibility(View.VISIBLE);
            else
                order_cancle.setVisibility(View.GONE);
            first_page.setVisibility(View.VISIBLE);
            second_page.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the phone-setting panel open or closed.
     */
    @Event({R.id.un_bind, R.id.show_bind})
    private void bindOnclick(View view) {
        if (setting_phone.getVisibility() == View.VISIBLE) {
            setting_phone.setVisibility(View.GONE);
        } else {
            setting_phone.setVisibility(View.VISIBLE);
        }
    }

    @Event(R.id.send_code)
    private void codeOnclick(View view) {
        // Only checks that the phone field is not empty before the countdown starts.
        if (TextUtils.isEmpty(user_phone.getEditableText().toString())) {
            showToast("手机号不能为空！");
            return;
        }
        getPhoneCode();
    }

    private void getPhoneCode() {
        // Built on the main thread so each tick can change send_code. Every message removes one
        // second: from 60 the first tick shows 59, and the tick that finds totalTime at 1 resets
        // the button.
        authCode_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (totalTime > 1) {
                    totalTime--;
                    send_code.setText("还有" + totalTime + "秒");
                    // Disabling clicks stops taps on the button while the countdown runs.
                    send_code.setClickable(false);
                } else {
                    resetCodeState();
                }

            }
        };

        authCode_TimerTask = new AuthCodeTimerTask();
        authCode_timer = new Timer();
        // First run is immediate, then once every 1000 ms.
        authCode_timer.schedule(authCode_TimerTask, 0, 1000);
    }

    private void resetCodeState() {
        send_code.setClickable(true);
        send_code.setText("发送验证码");
        totalTime = 60;
        clearAuthCodeTime();
    }

    /**
     * cancel stops future runs, purge drops cancelled tasks, and the fields are nulled, so calling
     * this again is harmless.
     */
    public void clearAuthCodeTime() {
        if (authCode_timer != null) {
            authCode_timer.cancel();
            authCode_timer.purge();
            authCode_timer = null;
        }
        if (authCode_TimerTask != null) {
            authCode_TimerTask.cancel();
            authCode_TimerTask = null;
        }
    }

    /**
     * Runs on the Timer's own thread, so it does not touch views; it posts an empty message for
     * authCode_handler to handle on the main thread.
     */
    class AuthCodeTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                authCode_handler.obtainMessage().sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Event(R.id.order_commit)
    private void commitOnclick(View view) {
        // The first page needs a bound phone and then creates or re-submits the order according to
        // type; the payment page starts payment with the selected method.
        if (first_page.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(user.getPhone())) {
                showToast("请先绑定手机号");
                return;
            }
            if (type == 0) {//重新支付
                repayment();
            } else if (type == 1) {//提交订单
                order();
            }
        } else if (second_page.getVisibility() == View.VISIBLE) {
            if (pay_type == 0) {
                showToast("请您先选择支付方式 ! ");
                return;
            } else
                payment2(pay_type);//微信支付传1，支付宝支付传2
        }
    }

    /**
     * Called after the server accepts the order. It resets the method to WeChat, shows the payment
     * page, and hides cancel so an order can be cancelled only from the first page.
     */
    private void goTopay() {
        pay_type = 1;
        wx_pay.setBackgroundResource(R.mipmap.pay_style_checked);
        zhifub_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
        first_page.setVisibility(View.GONE);
        second_page.setVisibility(View.VISIBLE);
        order_commit.setText("支付");
        order_cancle.setVisibility(View.GONE);
    }

    @Event(R.id.order_cancle)
    private void cancleOnclick(View view) {
        rmorder();
    }


    /**
     * 提交订单
     */
    private void order() {
        try {
            // Every callback dismisses the progress dialog, including onFinished, which follows
            // success or error.
            final ProgressDialog dialogCommit = new ProgressDialog(this);
            dialogCommit.setMessage("正在提交订单...");
            dialogCommit.show();
            // Sends the group id, the quantity and the user's id, name and phone.
            O2oApi.order(order.getGroup_id(), number, user.getUserId(), user.getUsername(), user.getPhone(), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dialogCommit.dismiss();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a "code" of "200" counts as accepted; any other value shows the
                            // "datas" text as the message.
                            if (jsonObject.getString("code").equals("200")) {
                                showToast("订单提交成功");
                                // The parsed order supplies the order_sn used by payment2, and the
                                // group id is copied onto it from the field.
                                order = JsonParser.order(result);
                                order.setGroup_id(group_id);
                                if (order != null) {
                                    goTopay();
                                }
                            } else {
                                showToast(jsonObject.getString("datas"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dialogCommit.dismiss();
                    showToast("订单提交失败");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    dialogCommit.dismiss();
                }

                @Override
                public void onFinished() {
                    dialogCommit.dismiss();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 重新支付
     */
    private void repayment() {
        try {
            final ProgressDialog dialogUpdate = new ProgressDialog(this);
            dialogUpdate.setMessage("正在提交订单...");
            dialogUpdate.show();
            // Same flow as order(), but it also sends the existing order_sn and parses the
            // response with JsonParser.repayment.
            O2oApi.repayment(order.getOrder_sn(), order.getGroup_id(), number, user.getUserId(), user.getUsername(), user.getPhone(), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    dialogUpdate.dismiss();
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("200")) {
                                showToast("订单提交成功");
                                order = JsonParser.repayment(result);
                                order.setGroup_id(group_id);
                                if (order != null) {
                                    goTopay();
                                }
                            } else {
                                showToast(jsonObject.getString("datas"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dialogUpdate.dismiss();
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    dialogUpdate.dismiss();
                }

                @Override
                public void onFinished() {
                    dialogUpdate.dismiss();
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    private void rmorder() {
        try {
            // Sends the group id, the user details and the order_sn; the activity closes only when
            // the server returns code "200".
            O2oApi.rmorder(order.getGroup_id(), user.getUserId(), user.getPhone(), user.getUsername(), order.getOrder_sn(), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("200")) {
                                showToast("订单取消成功");
                                finish();
                            } else {
                                showToast(jsonObject.getString("datas"));
                            }
                        } else {
                            showToast("订单取消失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("订单取消失败");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 支付
     *
     * @param type 微信支付传1，支付宝支付传2
     */
    private void payment2(final int type) {
        try {
            // Inside this method type is the payment-method parameter (1 WeChat, 2 Alipay), not
            // the page-mode field.
            O2oApi.payment2(user.getUserId(), user.getUsername(), user.getPhone(), type, order.getOrder_sn(), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").equals("200")) {
                                // "datas" holds the payment parameters for the chosen method.
                                JSONObject payinfo = jsonObject.getJSONObject("datas");
                                if (type == 1) {
                                    // An empty parameter object sends no WeChat request.
                                    if (payinfo.length() > 0) {
                                        APP_ID = payinfo.getString("appid");
                                        req.appId = payinfo.getString("appid");
                                        req.nonceStr = payinfo.getString("noncestr");
                                        req.packageValue = payinfo.getString("package");
                                        req.partnerId = payinfo.getString("partnerid");
                                        req.prepayId = payinfo.getString("prepayid");
                                        req.timeStamp = payinfo.getString("timestamp");
                                        req.sign = payinfo.getString("sign");
                                        sendPayReq();
                                    }
                                } else if (type == 2) {
                                    // A missing alipay_url becomes an empty string, and zhifuB_Pay
                                    // still runs.
                                    alipay_url = (payinfo.has("alipay_url")) ? payinfo.getString("alipay_url") : "";
                                    zhifuB_Pay();
                                }
                            } else {
                                showToast(jsonObject.getString("datas"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showToast("支付信息获取失败");
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Size and gravity go on the dialog window; the width is set after show() and applied with
     * setAttributes, so the dialog spans the screen width.
     */
    public void showSuccessDialog() {
        dialog = new OrderSuccessDialog(context, listener);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 设置窗口宽高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * "look_orderlist" closes this screen and opens the order list; "goon_buy" dismisses the
     * dialog and returns to the first page through backhandle.
     */
    OrderSuccessDialog.OrderSuccessClickListener listener = new OrderSuccessDialog.OrderSuccessClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.look_orderlist:
                    finish();
                    Intent intent = new Intent(OrderCommitActivity.this, UserTuanInfoActivity.class);
                    startActivity(intent);
                    break;
                case R.id.goon_buy:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        backhandle();
                    }
                    break;
            }
        }

    };

    @Event(R.id.wx_pay)
    private void wxOnclick(View view) {
        // Marks WeChat as the method and swaps the check images to match.
        pay_type = 1;
        wx_pay.setBackgroundResource(R.mipmap.pay_style_checked);
        zhifub_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
    }

    @Event(R.id.zhifub_pay)
    private void zhifubOnclick(View view) {
        // Marks Alipay as the method and swaps the check images to match.
        pay_type = 2;
        wx_pay.setBackgroundResource(R.mipmap.pay_style_unchecked);
        zhifub_pay.setBackgroundResource(R.mipmap.pay_style_checked);
    }

    public void zhifuB_Pay() {
        // payment2 sets alipay_url afresh before each call, so this suffix is added once per
        // payment.
        alipay_url = alipay_url + "&return_url=\"m.alipay.com\"";
        // payV2 blocks until payment ends, so it runs on a new thread, and the result Map goes to
        // mHandler tagged with SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderCommitActivity.this);
                Map<String, String> result = alipay.payV2(alipay_url, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;

                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void sendPayReq() {
        // The app is registered with the appid from the latest payment2 response before the filled
        // request is sent.
        msgApi.registerApp(APP_ID);
        msgApi.sendReq(req);
    }


    /**
     * 写入支付接口返回信息
     */
    public void callReturnPayment(String notify_data) {
        try {
            // Posts the Alipay status together with the order_sn. Only a response that is not
            // "200" shows a message; errors and cancellations do nothing.
            O2oApi.returnpayment(notify_data, order.getOrder_sn(), new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.getString("code").equals("200")) {
                                showToast(jsonObject.getString("datas"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onFinished() {
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
