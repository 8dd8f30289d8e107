/*
 * Shows a title-less dialog built from the flash_dialog_order_cancle layout and passes taps on its
 * think and cancle buttons to the listener given to the constructor. The caller tells the two
 * buttons apart by the tapped view's id. The constructor stores the context, and onCreate, which
 * runs on first show, uses it to inflate and inject the views.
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

public class FlashOrderCancleDialog extends Dialog {


    private Context context;
    private OrderCancleClickListener listener;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.flash_dialog_order_cancle, null);
        setContentView(view);
        x.view().inject(this,view);
    }

    public FlashOrderCancleDialog(Context context, OrderCancleClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Event(value = {R.id.think,R.id.cancle})
    private void onClicked(View view) {
        // With a null listener a tap does nothing, and the dialog never dismisses itself, so the
        // listener has to close it.
        if (listener != null) {
            listener.onClick(view);
        }
    }



    public interface OrderCancleClickListener{
        void onClick(View view);
    }
}
