/*
 * Modal confirmation dialog for cancelling a shop order. Confirming disables the button, reports
 * false to the ShopOrderResultOnClickListener and closes the dialog. The other button only closes
 * it, and a touch outside the dialog does not close it.
 */
package com.tj.shz.ui.integral.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.tj.shz.R;
import com.tj.shz.ui.integral.listener.ShopOrderResultOnClickListener;

public class ShopCanlceOrderDialog extends Dialog implements View.OnClickListener {

    private Button btn_canlce, btn_yes;

    private Context context;

    private ShopOrderResultOnClickListener shopOrderResultOnClickListener;

    /**
     * Only applies the dialog style. The order id is not stored, and if this constructor is used
     * alone the layout is never inflated and the buttons are never wired.
     */
    public ShopCanlceOrderDialog(Context context, int mOrderId) {
        super(context, R.style.shakeDialogStyle);
    }

    public ShopCanlceOrderDialog(Context context, ShopOrderResultOnClickListener shopOrderResultOnClickListener) {
        this(context, 0);
        this.context = context;
        this.shopOrderResultOnClickListener = shopOrderResultOnClickListener;
        initview();
    }

    private void initview() {
        // Must run before setContentView; Android rejects a window feature request once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.shop_canlce_order_dialog);
        setCanceledOnTouchOutside(false);
        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_canlce = (Button) findViewById(R.id.btn_canlce);
        btn_canlce.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_yes:
                // Disabling the button stops a quick second tap from reporting the result twice
                // before dismiss takes effect.
                view.setEnabled(false);
                if (null != shopOrderResultOnClickListener) {
                    shopOrderResultOnClickListener.onClickOrderResult(false);
                }
                dismiss();
                break;
            case R.id.btn_canlce:
                dismiss();
                break;

        }
    }
}
