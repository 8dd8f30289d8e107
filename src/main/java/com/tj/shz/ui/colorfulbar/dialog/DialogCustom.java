/*
 * Builds and shows centred message dialogs with a title, a description and either one or two
 * buttons, returning the Dialog so callers can dismiss it. The public overloads only resolve
 * string resources or pass null for a missing title or description, then delegate to one of two
 * showDialog methods. Both inflate the same layout, reveal only the parts whose text is non-empty,
 * attach listeners that dismiss before notifying the callback, and size the window to eight tenths
 * of the screen before showing it.
 */
package com.tj.shz.ui.colorfulbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.DeviceInfoUtil;
import com.tj.shz.ui.colorfulbar.StringUtil;

public class DialogCustom {

    public static Dialog showSingleDialog(Context context, String title, String des, String button, CustomDialogSingle callBack) {
        return showDialog(context, title, des, button, callBack);
    }

    public static Dialog showSingleNoTitleDialog(Context context, String des, String button, CustomDialogSingle callBack) {
        return showDialog(context, null, des, button, callBack);
    }

    public static Dialog showSingleNoDesDialog(Context context, String title, String button, CustomDialogSingle callBack) {
        return showDialog(context, title, null, button, callBack);
    }

    /**
     * Resource ids are resolved through getString, which throws Resources.NotFoundException for an
     * id that does not exist.
     */
    public static Dialog showSingleDialog(Context context, int title, int des, int button, CustomDialogSingle callBack) {
        return showDialog(context, context.getResources().getString(title), context.getResources().getString(des), context.getResources().getString(button), callBack);
    }

    public static Dialog showSingleNoTitleDialog(Context context, int des, int button, CustomDialogSingle callBack) {
        return showDialog(context, null, context.getResources().getString(des), context.getResources().getString(button), callBack);
    }

    public static Dialog showSingleNoDesDialog(Context context, int title, int button, CustomDialogSingle callBack) {
        return showDialog(context, context.getResources().getString(title), null, context.getResources().getString(button), callBack);
    }


    public static Dialog showDoubleDialog(Context context, int title, int des, int leftButton, int rightButton, CustomDialogDouble callBack) {
        return showDialog(context, context.getResources().getString(title), context.getResources().getString(des), context.getResources().getString(leftButton), context.getResources().getString(rightButton), callBack);
    }

    public static Dialog showDoubleDialog(Context context, String title, String des, String leftButton, String rightButton, CustomDialogDouble callBack) {
        return showDialog(context, title, des, leftButton, rightButton, callBack);
    }

    protected static Dialog showDialog(final Context context, String title, String des, String left, String right, final CustomDialogDouble cdd) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // Not cancelable, so the back key and outside taps leave it open and only a button closes
        // it; a button whose text is empty gets no listener.
        dialog.setCancelable(false);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        dialog.setContentView(v);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        // Each part is made visible only when its text is non-empty; otherwise it keeps the
        // visibility set in the layout.
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        TextView tvDes = (TextView) v.findViewById(R.id.tv_des);
        if (!StringUtil.isEmpty(des)) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(des);
        }

        TextView tvLeft = (TextView) v.findViewById(R.id.tv_left);
        if (!StringUtil.isEmpty(left)) {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(left);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses the dialog before notifying the callback, and with a
                    // null callback the press just closes it.
                    dialog.dismiss();
                    if (cdd != null) {
                        cdd.leftButtonClicked();
                    }
                }
            });
        }
        TextView tvRight = (TextView) v.findViewById(R.id.tv_right);
        // The divider between the two buttons is shown only together with the right button.
        View line = v.findViewById(R.id.view_line);
        if (!StringUtil.isEmpty(right)) {
            line.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(right);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cdd != null) {
                        cdd.rightButtonClicked();
                    }
                }
            });
        }

        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // In landscape the width comes from the screen height without the status bar, otherwise
        // from the screen width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Dividing before multiplying drops the remainder: a 1085-pixel side gives 1085 / 10 *
            // 8 = 864 rather than 868.
            lp.width = DeviceInfoUtil.getScreenHeightWithoutStatusBar(context) / 10 * 8;
        } else {
            lp.width = DeviceInfoUtil.getScreenWidth(context) / 10 * 8;
        }
        win.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    protected static Dialog showDialog(final Context context, String title, String des, String buttom, final CustomDialogSingle cdd) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        dialog.setContentView(v);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        if (!StringUtil.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        TextView tvDes = (TextView) v.findViewById(R.id.tv_des);
        if (!StringUtil.isEmpty(des)) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(des);
        }

        // The single button uses the layout's middle view, leaving the left and right views as the
        // layout declares them.
        TextView tvLeft = (TextView) v.findViewById(R.id.tv_middle);
        if (!StringUtil.isEmpty(buttom)) {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(buttom);
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cdd != null) {
                        cdd.confirm();
                    }
                }
            });
        }

        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = DeviceInfoUtil.getScreenHeightWithoutStatusBar(context) / 10 * 8;
        } else {
            lp.width = DeviceInfoUtil.getScreenWidth(context) / 10 * 8;
        }
        win.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * Receives the press of the single middle button.
     */
    public interface CustomDialogSingle {
        void confirm();
    }

    /**
     * Receives presses of the left and right buttons; each is called after the dialog is
     * dismissed.
     */
    public interface CustomDialogDouble {
        void rightButtonClicked();

        void leftButtonClicked();
    }
}
