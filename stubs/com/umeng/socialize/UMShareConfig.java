/* Stand-in for the Umeng share/login SDK (com.umeng.socialize, which no registry serves): share/login settings; it keeps what is
 * set on it. */
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public UMShareConfig() {
    }

    public void isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
    }
}
