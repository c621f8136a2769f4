package com.dalveren.addon.shake.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.dalveren.addon.shake.ShakeDetectionProvider
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import kotlin.math.sqrt

/**
 * Detects shakes with the accelerometer: a shake is an acceleration above the threshold that the
 * request's sensitivity gives (higher sensitivity, lower threshold), at most one per half second.
 */
class ShakeDetector(context: Context) : ShakeDetectionProvider, SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var callback: ShakeDetectionProvider.ShakeCallback? = null
    private var threshold = 0f
    private var lastShakeAt = 0L

    override fun startDetection(request: StartShakeDetectionRequest, callback: ShakeDetectionProvider.ShakeCallback): Boolean {
        val accelerometer = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        stopDetection()
        this.callback = callback
        threshold = SensorManager.GRAVITY_EARTH * (1f + 3f / request.sensitivity.coerceAtLeast(1))
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    override fun stopDetection(): Boolean {
        val manager = sensorManager ?: return false
        manager.unregisterListener(this)
        callback = null
        return true
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = Triple(event.values[0], event.values[1], event.values[2])
        val now = System.currentTimeMillis()
        if (sqrt(x * x + y * y + z * z) > threshold && now - lastShakeAt > 500) {
            lastShakeAt = now
            callback?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Gives each screen its own detector.
     */
    class Factory : ShakeDetectionProvider.ShakeDetectorFactory {
        override fun create(context: Context): ShakeDetectionProvider = ShakeDetector(context)
    }
}
