/*
 * Shows an untitled notice dialog with two buttons. Close only dismisses it; ok dismisses it and
 * then opens UserInfoActivity from the context it was built with. Each constructor stores that
 * context and runs the same setup.
 */
package com.tj.shz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.tj.shz.R;
import com.tj.shz.ui.user.UserInfoActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class BindPhoneDialog extends Dialog {

    private Context mContext;

    public BindPhoneDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public BindPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected BindPhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    private void init() {
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_bind_phone_notice, null);
        setContentView(view);
        // Binds the @Event methods below to the inflated layout's buttons; without this step
        // neither click would be handled.
        x.view().inject(this, view);
    }

    @Event(R.id.btn_close)
    private void onClickClose(View view) {
        dismiss();
    }

    @Event(R.id.btn_ok)
    private void onClickOk(View view) {
        dismiss();
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        mContext.startActivity(intent);
    }
}
