/*
 * Shows a title-less dialog whose text view displays the reason string passed to the constructor;
 * tapping its iv_cancle icon dismisses it.
 */
package com.tj.shz.ui.flashsale.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tj.shz.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FlashOrderReasonDialog extends Dialog {


    private Context context;

    @ViewInject(R.id.reaon)
    private TextView tv_reaon;
    private String reason;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.flash_dialog_order_reason, null);
        setContentView(view);
        x.view().inject(this,view);

        // The reason is only written here, after injection has bound tv_reaon, so it cannot be
        // changed once the dialog is shown; a null reason leaves the view empty.
        tv_reaon.setText(reason);
    }

    public FlashOrderReasonDialog(Context context, String reason) {
        super(context);
        this.context = context;
        this.reason = reason;
    }

    /**
     * This dialog has no listener, so closing it is reported to nobody.
     */
    @Event(value = {R.id.iv_cancle})
    private void onClicked(View view) {
        dismiss();
    }

}
