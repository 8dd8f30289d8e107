/* Stand-in for the Weibo SDK 4.x API (com.sina.weibo.sdk, which no registry serves in this form): why an authorisation failed. */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorMessage;

    public WbConnectErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
