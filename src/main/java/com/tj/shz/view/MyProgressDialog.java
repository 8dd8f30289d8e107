/*
 * Builds a centered loading dialog from a fixed style and layout through createDialog, then lets
 * callers set or hide its message text.
 */
package com.tj.shz.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;

/**
 * 加载中对话框：转圈加提示文字
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context);
    }

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.dialog_my_progress);
        // Touching outside does not close it; back-key behavior is not changed here.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        return dialog;
    }

    /**
     * 设置提示文字，空时隐藏文字
     */
    public MyProgressDialog setMessage(String msg) {
        // The text view exists only after content has been set, as createDialog does; on a dialog
        // without that layout the call does nothing.
        TextView tvMsg = findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
        // Returns this so a call can be chained, for example
        // createDialog(context).setMessage(text).show().
        return this;
    }
}
