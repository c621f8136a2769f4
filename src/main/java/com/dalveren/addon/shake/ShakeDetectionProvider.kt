package com.dalveren.addon.shake

import android.content.Context
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest

/**
 * Tells a page when the user shakes the phone, from start until stop.
 */
interface ShakeDetectionProvider {
    fun startDetection(request: StartShakeDetectionRequest, callback: ShakeCallback): Boolean

    fun stopDetection(): Boolean

    interface ShakeCallback {
        fun onShake()
    }

    /**
     * Makes the detector of a screen.
     */
    interface ShakeDetectorFactory {
        fun create(context: Context): ShakeDetectionProvider
    }
}
