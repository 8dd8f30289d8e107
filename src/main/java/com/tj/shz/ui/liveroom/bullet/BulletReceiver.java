/*
 * Receives broadcasts from the YunBa push SDK. It relays each received message inside the app as a
 * local broadcast with action ACTION_MESSAGE_RECEIVED, carrying the text in extra "msg". It then
 * reports the message topic back through YunBaManager with code "1000". Presence broadcasts are
 * only logged, and other actions are ignored.
 */
package com.tj.shz.ui.liveroom.bullet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import io.yunba.android.manager.YunBaManager;

/**
 * 描   述: 消息接收者
 */
public class BulletReceiver extends BroadcastReceiver {
    private static final String REPORT_MSG_SHOW_NOTIFICARION="1000";
    public final static String ACTION_MESSAGE_RECEIVED = "action.MESSAGE_RECEIVED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("io.yunba.android.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String topic = intent.getStringExtra("topic");
            String msg = intent.getStringExtra("message");
            StringBuilder messageData = new StringBuilder();

            if (context != null) {
                try {
                    // Receivers registered with LocalBroadcastManager for ACTION_MESSAGE_RECEIVED
                    // get only the raw message text; the topic is not forwarded.
                    Intent intent1 = new Intent(ACTION_MESSAGE_RECEIVED);
                    intent1.putExtra("msg", msg);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // This report is sent whether or not the relay above ran or threw.
            YunBaManager.report(context, REPORT_MSG_SHOW_NOTIFICARION, topic);
        } else if ("io.yunba.android.PRESENCE_RECEIVED_ACTION".equals(intent.getAction())) {
            Log.d("DemoReceiver", "Received message presence:"
                            + " topic = " + intent.getStringExtra("topic")
                            + " message = " + intent.getStringExtra("message"));
        }
    }

}
