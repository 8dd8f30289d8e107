/* Stand-in for the JPush SDK (cn.jpush.android, which no registry serves): the service the push SDK reports
 * registration and notification clicks to; the app's CustomJPushMessageService overrides the callbacks.
 * There is no push service here, so nothing calls them on its own; it binds to nothing. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageService extends Service {

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
