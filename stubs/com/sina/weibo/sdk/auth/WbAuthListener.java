/* Stand-in for the Weibo SDK 4.x API (com.sina.weibo.sdk, which no registry serves in this form): the callbacks of a Weibo
 * authorisation. */
package com.sina.weibo.sdk.auth;

public interface WbAuthListener {
    void onSuccess(Oauth2AccessToken token);

    void onFailure(WbConnectErrorMessage errorMessage);

    void cancel();
}
