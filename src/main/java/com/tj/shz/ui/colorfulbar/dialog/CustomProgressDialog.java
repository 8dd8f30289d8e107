/*
 * Creates and shows a loading dialog with a custom layout and keeps the most recent instance in a
 * static field. Callers use createDialog first, then setMessage to fill the layout's message text.
 */
package com.tj.shz.ui.colorfulbar.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;

public class CustomProgressDialog extends ProgressDialog {
    /**
     * Holds the dialog most recently built by createDialog; setMessage reads this field, so its
     * text goes into that dialog's layout.
     */
    private static CustomProgressDialog customProgressDialog = null;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context){
        if(customProgressDialog != null)
            customProgressDialog = null;

        customProgressDialog = new CustomProgressDialog(context,R.style.CustomProgressDialog);

        // Showing before setContentView lets the dialog build its own layout first, which the
        // custom layout then replaces; an exception is only printed and the dialog is still
        // returned.
        try{
            if(!customProgressDialog.isShowing()){
                customProgressDialog.show();
            }

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_progress, null);
            customProgressDialog.setContentView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
        return customProgressDialog;
    }

    public CustomProgressDialog setTitile(String strTitle){
        return customProgressDialog;
    }

    public CustomProgressDialog setMessage(String strMessage){
        TextView message = (TextView)customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
        if(message != null){
            message.setText(strMessage);
        }
        return customProgressDialog;
    }
}
