/*
 * Wraps one LocationClient made on first use, with options fixed at construction: GPS on, bd09ll
 * coordinates and a 3000 ms scan span. requestLocation and stop are synchronized on the instance,
 * so a listener swap and a restart cannot interleave with another caller's.
 */
package com.tj.shz.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位（单例）：requestLocation 注册监听并开始定位（同一时刻只保留最后一个监听），stop 停止定位。
 */
public class LocationService {
    private static LocationService instance;
    private final LocationClient client;
    private BDLocationListener currentListener;

    public static synchronized LocationService getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the singleton from holding the caller's
            // activity; context arguments on later calls are ignored.
            instance = new LocationService(context.getApplicationContext());
        }
        return instance;
    }

    private LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // The 3000 ms scan span makes the client report repeatedly until stop is called, not just
        // once.
        option.setScanSpan(3000);
        client.setLocOption(option);
    }

    /** 开始定位，结果回调给 listener */
    public synchronized void requestLocation(BDLocationListener listener) {
        // The previous listener is unregistered first, so only the latest caller gets results.
        if (currentListener != null) {
            client.unRegisterLocationListener(currentListener);
        }
        currentListener = listener;
        client.registerLocationListener(listener);
        // A client that is already running is stopped and started again, so a new location cycle
        // begins for the new listener.
        if (client.isStarted()) {
            client.stop();
        }
        client.start();
    }

    /** 停止定位 */
    public synchronized void stop() {
        // currentListener is cleared after unregistering, so a later requestLocation does not try
        // to unregister it again.
        client.stop();
        if (currentListener != null) {
            client.unRegisterLocationListener(currentListener);
            currentListener = null;
        }
    }
}
