/* Stand-in for Umeng common (com.umeng.umsdk:common:9.5.6). That library is served, but its classes carry no
 * stack-map frames and fail JVM bytecode verification (VerifyError) under Robolectric, so it can't load here;
 * see /work/dev/requests/vendor.md. There is no analytics service here: init only records that it was
 * called with which app key and channel; nothing is sent anywhere. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
