package com.tj.shz.ui.o2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tj.shz.R;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * Refund dialog without a title bar; taps on refund_sure go to the listener.
 */
public class OrderRefundDialog extends Dialog {

    private Context context;
    private OrderRefundClickListener listener;

    public static interface OrderRefundClickListener {
        public void onClick(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView or the window feature is not applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(context, R.layout.pay_refund_dialog, null);
        setContentView(view);

        // Injection must follow setContentView so the @Event handler can find refund_sure in
        // the view.
        x.view().inject(this, view);
    }

    public OrderRefundDialog(Context context, OrderRefundClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    @Event(value = R.id.refund_sure)
    private void onClicked(View v) {
        // The listener may be null; the click is then ignored.
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
