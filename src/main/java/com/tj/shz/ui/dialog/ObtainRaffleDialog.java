/*
 * Shows an untitled dialog from the dialog_obtain_raffle layout, with message text set by the
 * caller and with close and ok buttons. Either button dismisses the dialog and then calls its
 * matching listener, if one is set, so the caller learns which button was pressed only from which
 * listener fires. Setup inflates the layout and lets xUtils inject the annotated views and click
 * handlers, so setMessage works as soon as the constructor returns.
 */
package com.tj.shz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ObtainRaffleDialog extends Dialog {

    /**
     * Both listeners are optional; while one is null, its button only dismisses the dialog.
     */
    private OnClickCloseListener onClickCloseListener;
    private OnClickPositiveListener onClickPositiveListener;

    @ViewInject(R.id.dialog_message)
    private TextView message;

    @ViewInject(R.id.smile_img)
    private ImageView smile_img;
    @ViewInject(R.id.btn_ok)
    private Button btn_ok;
    private Context mContext;

    public ObtainRaffleDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public ObtainRaffleDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected ObtainRaffleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_obtain_raffle, null);
        setContentView(view);
        // Fills message, smile_img and btn_ok and wires the two @Event handlers; every later use
        // of these fields depends on this step.
        x.view().inject(this, view);

    }

    @Event(R.id.btn_close)
    private void onClickClose(View view) {
        dismiss();
        if (onClickCloseListener != null) {
            onClickCloseListener.onClickClose();
        }
    }

    @Event(R.id.btn_ok)
    private void onClickOk(View view) {
        // Dismissing first means the listener runs with this dialog already closed, so it can open
        // another one.
        dismiss();
        if (onClickPositiveListener != null) {
            onClickPositiveListener.onClickPositive();
        }
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }

    public void setOnClickPositiveListener(OnClickPositiveListener positive) {
        this.onClickPositiveListener = positive;
    }

    public void setOnClickCloseListener(OnClickCloseListener close) {
        this.onClickCloseListener = close;
    }

    public interface OnClickPositiveListener {
        public void onClickPositive();
    }

    public interface OnClickCloseListener {
        public void onClickClose();
    }
}
