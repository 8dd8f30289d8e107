/*
 * Shows a title-less dialog from the flash_dialog_order_success layout and hands taps on its
 * goon_buy and look_orderlist buttons to the constructor's listener, which receives the tapped
 * view.
 */
package com.tj.shz.ui.flashsale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tj.shz.R;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class FlashOrderSuccessDialog extends Dialog {


    private Context context;
    private OrderSuccessClickListener listener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.flash_dialog_order_success, null);
        setContentView(view);
        x.view().inject(this,view);
    }

    public FlashOrderSuccessDialog(Context context, OrderSuccessClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Event(value = {R.id.goon_buy,R.id.look_orderlist})
    private void onClicked(View view) {
        // There is no null check here, so the listener passed to the constructor must be non-null;
        // the dialog also stays open unless the listener dismisses it.
        listener.onClick(view);
    }



    public interface OrderSuccessClickListener{
        void onClick(View view);
    }
}
