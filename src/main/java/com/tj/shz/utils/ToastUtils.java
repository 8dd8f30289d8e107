/*
 * Static entry points that show toasts against the application context from App.getInstance(). On
 * API levels N through O, each method routes through a fresh ToastCompatUtil so the toast gets the
 * exception-catching handler. On other levels it calls the plain Toast API directly. The points
 * toast also varies by level: it uses a custom layout below Q and a plain text toast from Q up.
 */
package com.tj.shz.utils;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.shz.R;
import com.tj.shz.base.App;

public class ToastUtils {
    private static Toast toast;

    /**
     * 展示短toast
     */
    public static void showToast(String msg){
        // Both bounds are inclusive, so API levels 24, 25 and 26 take the hooked path.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            new ToastCompatUtil().showToast(App.getInstance(),msg,Toast.LENGTH_SHORT);
        }else {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *  展示长toast
     */
    public static void showLongToast(String msg){
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            new ToastCompatUtil().showToast(App.getInstance(),msg,Toast.LENGTH_LONG);
        }else {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * 展示短toast
     */
    public static void showToast(String msg, int duration){
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            new ToastCompatUtil().showToast(App.getInstance(),msg,Toast.LENGTH_SHORT);
        }else {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 展示带积分的自定义toast，积分为0时不展示
     */
    public static void showToastCustom(String msg, int pointsDisplay) {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            new ToastCompatUtil().showToastCustom(App.getInstance(),msg, Toast.LENGTH_LONG,pointsDisplay);
        }else {
            // On this path the zero check is done here, while on the hooked path ToastCompatUtil
            // does it, so zero points shows nothing either way.
            if (pointsDisplay == 0){
                return;
            }
            // From API 29 the custom layout is replaced by a plain short text toast that carries
            // only the points, not msg.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                Toast.makeText(App.getInstance(), "本次获得" + pointsDisplay + "积分", Toast.LENGTH_SHORT).show();
            }else {
                Toast toast = new Toast(App.getInstance());
                View view = View.inflate(App.getInstance(), R.layout.custom_toast_show, null);
                TextView toast_message = view.findViewById(R.id.toast_message);
                TextView tv_points = view.findViewById(R.id.tv_points);
                toast_message.setText(msg);
                tv_points.setText("+" + pointsDisplay);
                toast.setView(view);
                // The view spans the screen width, is centred vertically and is shifted 70 pixels
                // down.
                toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 70);

                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
    public static void showToastCustomCenterBg(String msg, int duration){
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O){
            new ToastCompatUtil().showToast(App.getInstance(),msg,Toast.LENGTH_SHORT);
        }else {
            Toast.makeText(App.getInstance(),msg,Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 取消toast的展示
     */
    public static void cancelToast(){
        // Clearing the reference after cancel makes a second call do nothing.
        if(toast != null){
            toast.cancel();
            toast = null;
            toast = null;
        }
    }
}
