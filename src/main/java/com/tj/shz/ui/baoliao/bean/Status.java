/*
 * Declares initial and completed states and a completion check for implementers.
 */
package com.tj.shz.ui.baoliao.bean;

public interface Status {
    int STATUS_INITIAL = 0;
    int STATUS_COMPLETED = 1;

    boolean isCompleted();
}
