/*
 * Shows an untitled confirm dialog from the dialog_show_times layout. The caller puts text in its
 * dialog_times view through setMessage and registers optional listeners for the two buttons.
 * Pressing btn_no or btn_sure dismisses the dialog and then invokes the close or positive listener
 * if one is set. Touches outside the dialog do not close it.
 */
package com.tj.shz.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tj.shz.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShowTimesContinueDialog extends Dialog {

    private OnClickCloseListener onClickCloseListener;
    private OnClickPositiveListener onClickPositiveListener;

    @ViewInject(R.id.dialog_times)
    private TextView message;

    public ShowTimesContinueDialog(Context context) {
        super(context);
        init();
    }

    public ShowTimesContinueDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected ShowTimesContinueDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        // Called before setContentView because Android throws if a window feature is requested
        // once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_show_times, null);
        setContentView(view);
        // Injects the message field and registers both @Event handlers; every constructor runs
        // this, so setMessage is usable right after construction.
        x.view().inject(this, view);
    }

    /**
     * Handlers for the cancel and confirm buttons of dialog_show_times.
     */
    @Event(R.id.btn_no)
    private void onClickClose(View view) {
        dismiss();
        if (onClickCloseListener != null) {
            onClickCloseListener.onClickClose();
        }
    }

    @Event(R.id.btn_sure)
    private void onClickOk(View view) {
        // The dialog closes before the listener runs, and a null listener leaves the click as a
        // plain dismiss.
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
