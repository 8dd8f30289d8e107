/* Stand-in for the Baidu location SDK (com.baidu.location, which no registry serves). There is no locating
 * service here: start() delivers, on the main thread, one BDLocation whose getLocType() is
 * BDLocation.TypeServerError (no fix: latitude/longitude 0, no address) to every registered listener.
 * No place is ever made up. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !abstractListeners.contains(listener)) {
            abstractListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        abstractListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        // One answer per start whatever the scan span; the real client repeats every scan span of
        // 1000 ms or more until stop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // No locating service: one "no fix" answer per start.
                BDLocation noFix = new BDLocation();
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(noFix);
                }
                for (BDAbstractLocationListener l : new ArrayList<>(abstractListeners)) {
                    l.onReceiveLocation(noFix);
                }
            }
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }
}
