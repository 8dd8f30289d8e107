/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect, which no registry serves): the app id and session a request is
 * made for; here there is never a session. */
package com.tencent.connect.auth;

public class QQToken {
    final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
