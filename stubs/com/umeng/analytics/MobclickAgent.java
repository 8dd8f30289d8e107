/* Stand-in for Umeng analytics (com.umeng.umsdk:common:9.5.6). That library is served, but its classes carry
 * no stack-map frames and fail JVM bytecode verification (VerifyError) under Robolectric, so it can't load
 * here; see /work/dev/requests/vendor.md. There is no analytics service here: page resume/pause is counted
 * by nobody and nothing is sent anywhere. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
