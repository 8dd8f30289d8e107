/* Stand-in for the old Huawei HMS push agent API (com.huawei.hms, which no registry serves): the outcome of a connection attempt. */
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    /** HMS is not on this device. */
    static final int SERVICE_MISSING = 1;

    private final int errorCode;

    ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
