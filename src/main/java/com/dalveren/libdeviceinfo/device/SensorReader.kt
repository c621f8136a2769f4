package com.dalveren.libdeviceinfo.device

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Keeps the last light and proximity readings it was sent (-1 until one arrives).
 */
class SensorReader(context: Context) : SensorEventListener {
    val sensorManager: SensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Volatile
    var lightLevel: Float = -1f
        private set

    @Volatile
    var proximity: Float = -1f
        private set

    override fun onSensorChanged(event: SensorEvent?) {
        val values = event?.values ?: return
        if (values.isEmpty()) return
        when (event.sensor?.type) {
            Sensor.TYPE_LIGHT -> lightLevel = values[0]
            Sensor.TYPE_PROXIMITY -> proximity = values[0]
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
