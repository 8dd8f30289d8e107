/*
 * Shows one payment order's details, taken wholly from a PaymentQuery passed in the intent;
 * nothing is fetched or changed here.
 */
package com.tj.shz.ui.payment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.payment.bean.PaymentQuery;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * File Description: 缴费订单详情信息
 */
@ContentView(R.layout.activity_payment_indent_detail)
public class PaymentIndentDetailActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.payment_name_txt)
    private TextView name;
    // 缴费名称
    @ViewInject(R.id.payment_time_txt)
    private TextView timeView;
    // 时间
    @ViewInject(R.id.payment_merchantSeqNo_txt)
    private TextView merchantView;
    // 订单
    @ViewInject(R.id.payment_feeUserNo_txt)
    private TextView feeusernoView;
    // 卡号
    @ViewInject(R.id.payment_address_txt)
    private TextView addressView;
    //缴费地址
    @ViewInject(R.id.payment_payFeeSum_txt)
    private TextView payFeeSumView;
    // 交易金额
    @ViewInject(R.id.payment_compFlag_txt)
    private TextView compflagView;
    //订单状态
    private PaymentQuery paymentQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("订单详情");
        // The launching intent must carry a PaymentQuery under the "paymentQuery" key, as
        // PaymentIndentListActivity supplies; the setText calls below read from it directly.
        paymentQuery = (PaymentQuery) getIntent().getSerializableExtra("paymentQuery");
        name.setText(paymentQuery.getFeeUserName());
        merchantView.setText(paymentQuery.getMerchantSeqNo());
        timeView.setText(paymentQuery.getQryDate());
        feeusernoView.setText(paymentQuery.getFeeUserNo());
        addressView.setText(paymentQuery.getAddress());
        // The amount is concatenated after the yen sign as it comes from the bean, e.g. 12.50 is
        // shown as ￥12.50.
        payFeeSumView.setText("￥" + paymentQuery.getPayFeeSum());
        // Order status is shown as the raw compFlag value, without mapping to a label.
        compflagView.setText(paymentQuery.getCompFlag());
    }

    @Event(value = R.id.back_btn)
    private void Onclick(View v) {
        finish();
    }
}
