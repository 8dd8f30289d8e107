/*
 * Payment dialog that shows the amount due, a choice between two payment options and a countdown.
 * The radio group maps the checked button to payType 0 or 1. The pay button forwards payType to
 * the ShopPayResultOnClickListener only after a choice has been made. The timer, started by the
 * full constructor once the views exist, rewrites the remaining time each second. On expiry it
 * reports false to the order listener and closes the dialog. A CountDownTimer keeps running after
 * the dialog is dismissed, so leaving early needs timerCancel.
 */
package com.tj.shz.ui.integral.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.listener.ShopOrderResultOnClickListener;
import com.tj.shz.ui.integral.listener.ShopPayResultOnClickListener;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;

public class ShopPayDialog extends Dialog implements View.OnClickListener {

    private Button pay_dialog;

    private CountDownTimer timer;

    private RadioButton rb_pay_wx, rb_pay_zhifb;

    private TextView tvpay_money, tv_remaining_time;

    private RadioGroup radioGroup;

    private Context context;

    private double money;

    private ShopPayResultOnClickListener mShopPayOnClickListener;

    private ShopOrderResultOnClickListener shopOrderResultOnClickListener;

    private int mOrderId;

    /**
     * -1 means nothing chosen yet; rb_pay_wx sets 0 and rb_pay_zhifb sets 1.
     */
    private int payType = -1;

    /**
     * Only applies the style; the id argument is ignored, and views and timer are set up only by
     * the longer constructor.
     */
    public ShopPayDialog(Context context, int mOrderId) {
        super(context, R.style.MyDialogStyle);
    }

    public ShopPayDialog(Context context, double money_pay_, int time, int mOrderId, ShopPayResultOnClickListener mShopPayOnClickListener, ShopOrderResultOnClickListener shopOrderResultOnClickListener) {
        this(context, 0);
        this.context = context;
        this.mOrderId = mOrderId;
        this.money = money_pay_;
        this.mShopPayOnClickListener = mShopPayOnClickListener;
        this.shopOrderResultOnClickListener = shopOrderResultOnClickListener;
        initview();
        // Must follow initview because every tick writes to tv_remaining_time, which initview
        // looks up.
        timerStart(time);
    }

    private void initview() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_pay_dialog);
        setCanceledOnTouchOutside(false);
        tvpay_money = (TextView) findViewById(R.id.pay_money);
        rb_pay_zhifb = (RadioButton) findViewById(R.id.rb_pay_zhifb);
        tv_remaining_time = (TextView) findViewById(R.id.tv_pay_time);
        rb_pay_wx = (RadioButton) findViewById(R.id.rb_pay_wx);
        rb_pay_zhifb = (RadioButton) findViewById(R.id.rb_pay_zhifb);
        pay_dialog = (Button) findViewById(R.id.pay_dialog);
        radioGroup = (RadioGroup) findViewById(R.id.rg_choose);
        // The amount is formatted once, when the dialog is built, so later changes to money are
        // not shown.
        String money_pay_ = Utils.getDoubleString(money);
        tvpay_money.setText("￥" + money_pay_);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pay_wx:
                        payType = 0;
                        break;
                    case R.id.rb_pay_zhifb:
                        payType = 1;
                        break;
                }
            }
        });
        pay_dialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (payType == -1) {
            // Clears any toast still showing before showing the prompt.
            ToastUtils.cancelToast();
            ToastUtils.showToast("请选择支付方式");
            return;
        }
        if (null != mShopPayOnClickListener)
            mShopPayOnClickListener.onClick(view, payType);
    }

    /**
     * 格式化时间
     */
    public String formatTime(long millisUntilFinished) {

        // Whole seconds, split into minutes and seconds; for example 125000 ms gives 125 s, which
        // is minute 2 and s 5, shown as 02:05. Minutes are not capped, so 3600000 ms shows 60:00.
        int minute = (int) ((millisUntilFinished / 1000) / 60);
        int s = (int) ((millisUntilFinished / 1000) % 60);

        // Each part shorter than two digits gets a leading zero, giving the fixed mm:ss form.
        if (minute < 10) {
            if (s < 10) {
                return "0" + minute + ":" + "0" + s;
            } else {
                return "0" + minute + ":" + s;
            }
        } else {
            if (s < 10) {
                return minute + ":" + "0" + s;
            } else {
                return minute + ":" + s;
            }
        }
    }

    /**
     * Needs timerStart to have run first; timer is null otherwise.
     */
    public void timerCancel() {
        timer.cancel();
    }

    public void timerStart(int time) {
        // time is in seconds; multiplying by 1000L makes the product a long, so large values do
        // not overflow int.
        timer = new CountDownTimer(time * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_remaining_time.setText("支付剩余时间 " + formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                tv_remaining_time.setText("支付剩余时间 00:00");
                // The dismiss sits inside this check, so with no order listener the dialog stays
                // open showing 00:00.
                if (null != shopOrderResultOnClickListener) {
                    shopOrderResultOnClickListener.onClickOrderResult(false);
                    dismiss();
                }
            }
        }.start();
    }
}
