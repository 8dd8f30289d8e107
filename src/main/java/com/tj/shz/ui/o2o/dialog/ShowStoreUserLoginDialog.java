/*
 * Builds and shows an AlertDialog with the store-user login layout in the shakeDialogStyle theme.
 * Use the one-argument constructor before calling createShowLoginDialog, since it sets the context
 * and inflater; the no-argument constructor leaves both null. The context passed in must be an
 * Activity, because the constructor casts it.
 */
package com.tj.shz.ui.o2o.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tj.shz.R;

public class ShowStoreUserLoginDialog {
    Context mcontext;
    Activity activity;
    AlertDialog  dialogshareLogin;
    AlertDialog.Builder     customAlertDialog = null;

    private LayoutInflater inflater;

    public ShowStoreUserLoginDialog() {
        super();
    }

    public ShowStoreUserLoginDialog(Context mcontext) {
        super();
        this.mcontext = mcontext;
        // 获得布局解析器
        inflater = (LayoutInflater) this.mcontext.getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activity  = (Activity)this.mcontext;
    }

    public void createShowLoginDialog()
    {
        customAlertDialog = new AlertDialog.Builder(mcontext, R.style.shakeDialogStyle);
        // 获取需要用作Dialog的布局

        View view = inflater.inflate(R.layout.show_dialog_storeuser_login, null);

        // 设置布局显示
        customAlertDialog.setView(view);
        // show() creates the dialog and displays it, and the result is kept in dialogshareLogin.
        dialogshareLogin = customAlertDialog.show();

    }



}
