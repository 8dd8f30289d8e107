/* Stand-in for the JPush SDK (cn.jpush.android, which no registry serves): the push switch. There is no push
 * service here: init registers nothing and no message is ever delivered; stopPush marks push stopped. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }
}
