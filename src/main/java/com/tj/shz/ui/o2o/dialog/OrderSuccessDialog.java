/*
 * Shows a dialog with no title bar using the order-success layout, and passes taps on its two
 * buttons to a single listener. The listener tells the buttons apart by the view's id. The
 * constructor stores the listener, and the handler that injection binds in onCreate calls it.
 */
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
 * Order-success dialog offering "continue buying" and "view my orders" buttons.
 */
public class OrderSuccessDialog extends Dialog {

    private Context context;
    private OrderSuccessClickListener listener;

    public static interface OrderSuccessClickListener {
        public void onClick(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = View.inflate(context, R.layout.dialog_order_success, null);
        setContentView(view);

        // Runs after setContentView so that the bound handler can find goon_buy and look_orderlist
        // in the inflated view.
        x.view().inject(this, view);
    }

    public OrderSuccessDialog(Context context, OrderSuccessClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Event(value = {R.id.goon_buy, R.id.look_orderlist})
    private void onClicked(View v) {
        // The listener is called without a null check, so the constructor must be given a non-null
        // one.
        listener.onClick(v);
    }

}
