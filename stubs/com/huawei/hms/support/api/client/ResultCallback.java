/* Stand-in for the old Huawei HMS push agent API (com.huawei.hms, which no registry serves): receives the result of a request. */
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
