/*
 * Completion callback with a boolean result and an integer type, the same shape as
 * CallbackInterface1.
 */
package com.tj.shz.ui.base;

public interface ZanCallbackInterface {
    void onComplete(boolean result, int type);
}
