package com.dalveren.sz.mediacamera.video.resource;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Follows the accelerometer and keeps the device orientation as a quarter-turn index (0 = 0,
 * 1 = 90, 2 = 180, 3 = 270 degrees) that the segment and beauty renderers read per frame.
 * Upright portrait (index 1) is the value until the sensor reports otherwise.
 */
public class OrientationResource implements SensorEventListener {

    public static class OrientationState {
        public volatile int orientation = 1;
    }

    public final OrientationState orientationState = new OrientationState();
    public final SensorManager sensorManager;
    public boolean started = false;

    public OrientationResource(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (started || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            started = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (started) {
            sensorManager.unregisterListener(this);
            started = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // Near-flat readings leave the last orientation in place.
        if (Math.abs(x) > 3 || Math.abs(y) > 3) {
            if (Math.abs(x) > Math.abs(y)) {
                orientationState.orientation = x > 0 ? 0 : 2;
            } else {
                orientationState.orientation = y > 0 ? 1 : 3;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
