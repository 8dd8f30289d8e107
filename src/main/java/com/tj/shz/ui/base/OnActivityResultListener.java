/*
 * Receives the request code, result code and data passed on from an activity's onActivityResult.
 */
package com.tj.shz.ui.base;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
