/*
 * Shows the payment-complete screen, with its layout and title view bound by xUtils annotations;
 * onCreate then calls init to set the title text.
 */
package com.tj.shz.ui.payment.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 支付完成
 */

@ContentView(R.layout.activity_payment_result)
public class PaymentResultActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        // Assumes the annotated title view has been injected before init runs.
        title.setText("支付完成");
    }
}
