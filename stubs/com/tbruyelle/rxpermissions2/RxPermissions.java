/* Stand-in for RxPermissions 0.10.x (com.tbruyelle.rxpermissions2, not served by any registry): request(...) gives
   an RxJava2 Observable that, when subscribed, emits one Boolean, true only when every named permission is
   granted to the app (ContextCompat.checkSelfPermission), and completes. It shows no system dialog, so a
   permission not yet granted takes the caller's denied branch. */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {

    private final Context mContext;

    public RxPermissions(FragmentActivity activity) {
        mContext = activity.getApplicationContext();
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
