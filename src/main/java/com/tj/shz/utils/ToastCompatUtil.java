/*
 * Shows toasts whose internal message handler has been swapped, by reflection, for a wrapper that
 * catches exceptions raised while the toast's messages are dispatched. The static block looks up
 * Toast's private mTN field and that object's mHandler field once. hook reads both fields for a
 * given toast and replaces the handler. Every show method builds a toast, hooks it, sets it up and
 * then shows it. Each call overwrites mToast, so an instance only keeps the most recent toast.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.shz.R;

import java.lang.reflect.Field;

public class ToastCompatUtil {
    private Toast mToast;

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        // If either lookup fails, the fields stay null, and every later hook call fails inside its
        // own try, which leaves the toast's original handler in place.
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void hook(Toast toast) {
        try {
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            // The swap happens before show(), so messages the toast posts to its handler from then
            // on pass through the wrapper.
            sField_TN_Handler.set(tn, new SafelyHandlerWrapper(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(Context context, CharSequence text, int duration) {
        mToast = Toast.makeText(context, text, duration);
        hook(mToast);
        mToast.setDuration(duration);
        mToast.setText(text);
        mToast.show();
    }

    public void showToastCustom(Context context,String text, int duration, int pointsDisplay) {
        // Zero points shows nothing and leaves mToast unchanged.
        if (pointsDisplay== 0){
            return;
        }
        mToast = new Toast(context);
        hook(mToast);
        View view = View.inflate(context, R.layout.custom_toast_show, null);
        TextView toast_message = view.findViewById(R.id.toast_message);
        TextView tv_points = view.findViewById(R.id.tv_points);
        mToast.setView(view);
        mToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 70);
        mToast.setDuration(duration);
        toast_message.setText(text);
        tv_points.setText("+" + pointsDisplay);
        mToast.show();
    }
    public void showToastCustom(Context context,String text, int duration) {
        mToast = new Toast(context);
        hook(mToast);
        View view = View.inflate(context, R.layout.custom_toast_show, null);
        TextView toast_message = view.findViewById(R.id.toast_message);
        TextView tv_points = view.findViewById(R.id.tv_points);
        mToast.setView(view);
        mToast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 70);
        mToast.setDuration(duration);
        toast_message.setText(text);
        mToast.show();
    }

    public static class SafelyHandlerWrapper extends Handler {
        private final Handler impl;
        public SafelyHandlerWrapper(Handler impl) { this.impl = impl; }
        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void handleMessage(Message msg) { impl.handleMessage(msg); }
    }
}
