/*
 * Turns accelerometer readings into shake events. The constructor registers the listener at game
 * rate, and readings are sampled at most every 70 ms. Each sample is compared with the one before
 * it to estimate a speed. When that speed reaches the threshold and the cooldown since the last
 * shake has passed, the OnShakeListener is called, so it must be set before the first shake. stop
 * unregisters the listener.
 */
package com.tj.shz.ui.shake.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeHandler implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private Context mContext;
    /**
     * Minimum gap in milliseconds between two reported shakes. Because lastShakeTime starts at 0,
     * the first shake passes this check.
     */
    private static final long SHAKE_INTERVAL_TIME = 1044;

    //速度阈值，当摇晃速度达到这值后产生作用
    private static final int SPEED_SHRESHOLD = 3000;
    //两次检测的时间间隔
    private static final int UPTATE_INTERVAL_TIME = 70;

    private long lastUpdateTime;
    private long lastShakeTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    private OnShakeListener onShakeListener;

    public ShakeHandler(Context mContext){
        this.mContext = mContext;
        start();
    }

    public void start(){
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null){
            //根据不同的传感类型获得不同的传感器，这里获得的是加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // When no accelerometer is found, nothing is registered here.
        if(sensor != null){
            sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop(){
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener){
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long currentTime = System.currentTimeMillis();
        // On the first reading lastUpdateTime is 0, so the interval is the whole epoch time and
        // the speed is near zero. That first reading only seeds lastX, lastY and lastZ.
        long timeInterval = currentTime -lastUpdateTime;

        if (timeInterval < UPTATE_INTERVAL_TIME) return;
        lastUpdateTime = currentTime;

        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        long timeFromLastShakeTime = currentTime - lastShakeTime;
        // The length of the change vector is divided by the elapsed milliseconds and scaled by
        // 10000. For example, a change of 21 over 70 ms gives 21 / 70 * 10000 = 3000, which just
        // reaches SPEED_SHRESHOLD.
        double speed = Math.sqrt(deltaX*deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;

        if(speed >= SPEED_SHRESHOLD && timeFromLastShakeTime > SHAKE_INTERVAL_TIME){
            lastShakeTime = currentTime;
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public static interface OnShakeListener {
        public void onShake();
    }
}
