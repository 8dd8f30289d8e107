/*
 * Shows short toasts from any thread and keeps at most one on screen. Both overloads end in the
 * string version, which either shows the toast at once on the main thread or posts it to a Handler
 * on the main looper. show cancels the toast kept in the static field before it makes the new one.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司提示：文字或字符串资源；同一时刻只保留一个提示，后来的替换前一个。
 * 可在任意线程调用，提示总在主线程显示。
 */
public class ToastTools {

    /**
     * Only show reads and writes this, and show always runs on the main thread, so it needs no
     * locking.
     */
    private static Toast toast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg) {
        if (context == null || StringUtil.isEmpty(msg)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String text = msg;
        // Looper.myLooper returns null on a thread without a looper, which also takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(appContext, text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(appContext, text);
                }
            });
        }
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getResources().getString(resId));
    }

    private static void show(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
