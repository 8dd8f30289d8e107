/*
 * Completion callback that delivers a boolean result together with an integer type code.
 */
package com.tj.shz.ui.base;

public interface CallbackInterface1 {
    void onComplete(boolean result, int type);
}
