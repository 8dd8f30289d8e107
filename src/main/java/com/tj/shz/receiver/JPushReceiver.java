/*
 * Dispatches JPush broadcasts by action string. If a notification arrives while the app is in the
 * foreground and MainActivity.mInstance exists, it is removed from the tray and replaced by a
 * dialog; the dialog's confirm button runs the same open path as tapping a notification.
 * processNotificationOpen parses the JSON extra into a Content and passes it to
 * OpenHandler.openContent. The other actions read extras without acting on them.
 */
package com.tj.shz.receiver;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tj.shz.base.App;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.basic.MainActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;

/**
 * 自定义 JPush 接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = JPushReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            // The dialog needs a live activity, hence the mInstance check; otherwise the tray
            // notification stays and is handled later through NOTIFICATION_OPENED.
            if (Utils.isForeground(App.getInstance()) && MainActivity.mInstance!=null) {//应用在前台
                NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancelling by the same notification id keeps the tray entry from duplicating the
                // dialog.
                nm.cancel(bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));//取消通知
                String title=bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                showDiaolog(title, intent);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            processNotificationOpen(context, intent);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
    }

    /**
     * Reads the notification id as an int and the connection flag as a boolean, since their values
     * are not strings; every other key is read with getString.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Shows the notification title on MainActivity.mInstance. Confirming passes the original
     * intent to processNotificationOpen, and cancelling only closes the dialog.
     */
    private void showDiaolog(String string, final Intent intent){
        AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.mInstance);

        dialog.setMessage(string);

        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                processNotificationOpen(MainActivity.mInstance, intent);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        dialog.show();
    }
    /**
     * Expects the EXTRA string to be JSON with integer id, contentId and contentType. Any
     * exception from parsing or opening is caught and printed, so a bad payload opens nothing.
     */
    private void processNotificationOpen(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String msg_content = intent.getStringExtra("cn.jpush.android.EXTRA");
            intent.getStringExtra("cn.jpush.android.TITLE");

            JSONObject jsondata = new JSONObject(msg_content);
            int id = jsondata.getInt("id");
            int contentId = jsondata.getInt("contentId");
            int conType = jsondata.getInt("contentType");
            Content content = new Content();
            content.setContentType(conType);
            // Live rooms are identified by contentId alone, while other types keep both ids. For
            // id 5 and contentId 12, a live room gets id 12, and anything else gets id 5 and
            // contentId 12.
            if (content.getType() == Content.Type.LIVEROOM) {
                content.setId(contentId);
            } else {
                content.setId((id));
                content.setContentId(contentId);
            }
            OpenHandler.openContent(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
