/* Stand-in for the old Huawei HMS push agent API (com.huawei.hms, which no registry serves): the push API. Without an HMS service a
 * client is never connected, so a token request answers with an error code (no token is made up), the
 * push state is never reported and the notify-message switch has nothing to switch. */
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {
    /** What HuaweiApiClient.Builder.addApi takes to ask for push. */
    public static final Object PUSH_API = new Object();

    /** The push calls on a client. */
    public static class HuaweiPushApi {
        /** Error code of a request made on a client that is not connected. */
        private static final int NOT_CONNECTED = -1;

        /**
         * Always an error code in this stub; HMS delivers tokens through PushReceiver.onToken.
         */
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>(new TokenResult(NOT_CONNECTED));
        }

        public static void getPushState(HuaweiApiClient client) {
        }

        public static void enableReceiveNotifyMsg(HuaweiApiClient client, boolean enable) {
        }
    }
}
