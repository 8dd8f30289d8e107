/*
 * Creates, shows and dismisses progress dialogs, sharing one static Context between the calls.
 * Each createProgressDialog call stores its context, and later show and dismiss calls act only
 * while that context is an Activity that is not finishing and the dialog has a window. Because of
 * this, the most recent create call decides whether every dialog can be shown or closed. The int
 * overload turns a string resource into text and then delegates to the String overload.
 */
package com.tj.shz.ui.colorfulbar.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

/**
 *@describe: dialog包装类
 */

public class RequestProgressDialogWrap {
    public static Context context;
    public static ProgressDialog createProgressDialog(Context context, String progressDes, boolean cancelable) {

        // This runs before the null check, so a null context clears the shared field, and
        // showProgressDialog and dismissProgressDialog then do nothing.
        RequestProgressDialogWrap.context=context;
        CustomProgressDialog dialog = null;
        if (context != null) {
            dialog = CustomProgressDialog.createDialog(context);
            if (dialog == null) {
                return null;
            }
            dialog.setMessage(progressDes);
            dialog.setCancelable(cancelable);
            // The cancelable flag also controls whether a touch outside the dialog closes it.
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return dialog;
    }

    public static ProgressDialog createProgressDialog(Context context, int stringId, boolean cancelable) {

        if (context != null) {
            return createProgressDialog(context, context.getString(stringId), cancelable);
        }

        return null;
    }

    /**
     * 关闭加载框
     */
    public static void dismissProgressDialog(ProgressDialog mProgressDialog) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            Window window = mProgressDialog.getWindow();
            // Dismissing while the Activity is finishing is skipped, and any exception from
            // dismiss is logged rather than thrown.
            if (context != null && !((Activity) context).isFinishing() && window != null) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void showProgressDialog(ProgressDialog mProgressDialog) {
        try {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                // Showing a dialog for a finishing Activity is skipped here.
                if (context == null || ((Activity) context).isFinishing()) {
                    return;
                }
                Window window = mProgressDialog.getWindow();
                if (window == null) {
                    return ;
                }
                try {
                    mProgressDialog.show();
                } catch (Exception e) {
                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}
