/*
 * Detects shakes from accelerometer readings and reports each one to a listener. The constructor
 * looks up the sensor service, and setEnabled registers or unregisters one SensorEventListener.
 * That listener samples readings at most every 100 ms, compares each sample with the previous one
 * and turns the change into a speed score. When the score passes the threshold it calls onShake,
 * no more than once per second. The previous sample and its time are static, so every instance
 * shares them.
 */
package com.belnevia.app.im.door;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeUtil {

    /**
     * Compared against the speed computed in onSensorChanged. For example, a 100 ms gap with
     * changes of 16 on X, 16 on Y and 0 on Z gives about 22.6 / 100 * 10000 ≈ 2263, which counts
     * as a shake. A change of 20 on X alone gives 2000, which does not.
     */
    private static final int SHAKE_THRESHOLD = 2100;
    private static final int UPDATE_INTERVAL = 100;
    private static float mLastX = 0.0f;
    private static float mLastY = 0.0f;
    private static float mLastZ = 0.0f;
    private Context mContext;
    private long sLastShakeTime = 0;
    private static long mLastUpdateTime = 0;


    interface OnShakeListener {
        void onShake();
    }

    private boolean sSensorListenerRegister = false;
    private SensorManager sSensorManager;

    private OnShakeListener mOnShakeListener;

    @SuppressLint("StaticFieldLeak")
    public ShakeUtil(Context cxt, OnShakeListener listener) {
        this.mContext = cxt;
        sSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mOnShakeListener = listener;

    }

    public void setEnabled(boolean isEnable) {
        if (isEnable) {
            // The flag keeps a repeated enable call from registering the same listener a second
            // time.
            if (sSensorManager != null && !sSensorListenerRegister) {
                sSensorListenerRegister = true;
                sSensorManager.registerListener(sSensorListener, sSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
            }
        } else {
            sSensorManager.unregisterListener(sSensorListener);
            sSensorListenerRegister = false;
        }
    }

    private SensorEventListener sSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            long curTime = System.currentTimeMillis();
            // △t过小就返回
            long diffTime = curTime - mLastUpdateTime;
            if (diffTime < UPDATE_INTERVAL) {
                return;
            }
            mLastUpdateTime = curTime;

            float x = event.values[SensorManager.DATA_X];
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            float deltaX = x - mLastX;
            float deltaY = y - mLastY;
            float deltaZ = z - mLastZ;
            // The baseline moves on every sampled event, including ones dropped by the axis check
            // below. A slow drift therefore never adds up to a shake, and the first event after
            // start is compared with zeros or with whatever another instance left.
            mLastX = x;
            mLastY = y;
            mLastZ = z;
            // X、Y 轴变化都过小则忽略
            if (Math.abs(deltaX) < 16 && Math.abs(deltaY) < 16) {
                return;
            }
            double deltaS = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);
            float speed = (float) (deltaS / diffTime * 10000);
            // 认为检测到摇晃
            if (speed > SHAKE_THRESHOLD) {
                // Debounce: at most one onShake per 1000 ms for this instance, even if consecutive
                // samples stay above the threshold.
                if (System.currentTimeMillis() - sLastShakeTime > 1000) {
                    sLastShakeTime = System.currentTimeMillis();
                    if (mOnShakeListener != null) {
                        mOnShakeListener.onShake();
                    }
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
