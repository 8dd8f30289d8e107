/*
 * Wraps one location client per page: the constructor sets GPS on, bd09ll coordinates and a 3000
 * ms request interval, registerListener swaps in a single listener, start begins updates only when
 * not already running, and stop ends updates and drops the listener, so a later start needs a new
 * registerListener to deliver results.
 */
package com.tj.shz.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位（每个页面一个实例）：registerListener 注册监听，start 开始定位，stop 停止定位并清除监听。
 */
public class MyLocationService {

    private final LocationClient client;
    private BDAbstractLocationListener listener;

    public MyLocationService(Context context) {
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 3000 ms asks for a fresh fix every three seconds instead of a single one.
        option.setScanSpan(3000);
        client.setLocOption(option);
    }

    /** 注册定位监听（只保留最后一个） */
    public void registerListener(BDAbstractLocationListener listener) {
        // Unregistering the previous listener first keeps at most one callback attached to the
        // client.
        if (this.listener != null) {
            client.unRegisterLocationListener(this.listener);
        }
        this.listener = listener;
        client.registerLocationListener(listener);
    }

    public void start() {
        // The isStarted check makes repeated start calls harmless.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
        if (listener != null) {
            client.unRegisterLocationListener(listener);
            listener = null;
        }
    }
}
