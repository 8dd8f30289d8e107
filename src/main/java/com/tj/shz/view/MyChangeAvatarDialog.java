/*
 * Shows a dialog without a title that has three tappable options and forwards each tap, with the
 * tapped view, to the listener. The listener tells the options apart by view id and has to dismiss
 * the dialog itself, since this class never does.
 */
package com.tj.shz.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.tj.shz.R;

/**
 * 修改头像的底部选择框：拍照、从相册选取、取消。点击的选项交给 MyDialogListener 处理（由调用者关闭对话框）。
 */
public class MyChangeAvatarDialog extends Dialog implements View.OnClickListener {

    private final MyDialogListener listener;

    /**
     * @param type 打开的来源（UserInfoActivity 的 CHOOSE_USERAVATAR_DIALOG），目前只有修改头像这一种
     */
    public MyChangeAvatarDialog(Context context, int theme, MyDialogListener listener, int type) {
        super(context, theme);
        this.listener = listener;
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_change_avatar, null);
        setContentView(view);
        view.findViewById(R.id.mydialog_takepic).setOnClickListener(this);
        view.findViewById(R.id.mydialog_choosepic).setOnClickListener(this);
        view.findViewById(R.id.mydialog_cancletext).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With a null listener, taps do nothing and the dialog stays open.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public interface MyDialogListener {
        void onClick(View v);
    }
}
