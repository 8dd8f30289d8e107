/* Stand-in for the Umeng link SDK (com.umeng.umlink, which no registry serves). The link service can't be
 * reached here, so no link or install parameters are ever resolved: both calls answer through the
 * listener's onError (on the main thread). */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        error(listener, "link service not available: " + uri);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        error(listener, "link service not available: no install parameters");
    }

    private static void error(final UMLinkListener listener, final String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(message);
            }
        });
    }
}
