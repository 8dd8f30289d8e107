/* Stand-in for the old Huawei HMS push agent API (com.huawei.hms, which no registry serves): decides whether a connection error can
 * be fixed by the user (by installing/updating HMS). HMS can't be installed here, so no error is
 * resolvable and resolveError starts nothing. */
package com.huawei.hms.api;

import android.app.Activity;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Always false in this stub, unlike HMS, where a missing service is resolvable.
     */
    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }
}
