/* Stand-in for the old Huawei HMS push agent API (com.huawei.hms, which no registry serves): the broadcast receiver the push
 * service talks to; the app's HuaWeiPushReceiver overrides its callbacks. There is no push service here, so
 * nothing sends to it on its own; onReceive routes a broadcast by its action (the constants below, this
 * stand-in's own): a token to onToken, message bytes to onPushMsg, a state to onPushState, a notification
 * click to onEvent. Each callback gets the intent's extras (an empty Bundle if it has none). */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_PUSH_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";
    /** String: the push token (ACTION_TOKEN). */
    public static final String EXTRA_TOKEN = "device_token";
    /** byte[]: the message body (ACTION_PUSH_MESSAGE). */
    public static final String EXTRA_MESSAGE = "msg_data";
    /** boolean: whether push is connected (ACTION_PUSH_STATE). */
    public static final String EXTRA_PUSH_STATE = "push_state";
    /** String: the Event name (ACTION_CLICK); NOTIFICATION_OPENED when absent. */
    public static final String EXTRA_EVENT = "event";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        switch (intent.getAction()) {
            case ACTION_TOKEN:
                onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
                break;
            case ACTION_PUSH_MESSAGE:
                byte[] msg = intent.getByteArrayExtra(EXTRA_MESSAGE);
                if (msg != null) {
                    onPushMsg(context, msg, extras);
                }
                break;
            case ACTION_PUSH_STATE:
                onPushState(context, intent.getBooleanExtra(EXTRA_PUSH_STATE, false));
                break;
            case ACTION_CLICK:
                String event = intent.getStringExtra(EXTRA_EVENT);
                onEvent(context, event != null ? Event.valueOf(event) : Event.NOTIFICATION_OPENED, extras);
                break;
            default:
                break;
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onPushState(Context context, boolean pushState) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
