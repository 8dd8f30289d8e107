/* Stand-in for the YunBa push SDK (io.yunba.android, not served by any registry): a no-op. report() would tell the
   YunBa push service that a message was shown; there is no such service here, so nothing is sent. */
package io.yunba.android.manager;

import android.content.Context;

public final class YunBaManager {

    private YunBaManager() {
    }

    public static void report(Context context, String action, String topic) {
    }
}
