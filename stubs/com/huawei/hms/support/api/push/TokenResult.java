/* Stand-in for the old Huawei HMS push agent API (com.huawei.hms, which no registry serves): the answer to a push-token request;
 * here it only ever carries an error code (the client is not connected). */
package com.huawei.hms.support.api.push;

public class TokenResult {
    private final int errorCode;

    TokenResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
