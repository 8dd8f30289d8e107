/*
 * Single-method callback that delivers a boolean result when a task completes.
 */
package com.tj.shz.ui.base;

public interface CallbackInterface {
    void onComplete(boolean result);
}
