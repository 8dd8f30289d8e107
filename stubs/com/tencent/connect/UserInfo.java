/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect, which no registry serves): reads the QQ user's profile. QQ can't be
 * reached here, so getUserInfo answers through the listener's onCancel (on the main thread); no profile
 * is made up. */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
