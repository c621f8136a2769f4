/*
 * Exposes a React Native bridge method that parses a JSON request and plays a short haptic pulse.
 * Only the light type is handled. On API 26 and later it uses a one-shot VibrationEffect with a
 * fixed amplitude, and older devices get a plain timed vibration. Parse and system-service errors
 * are caught and logged by message.
 */
package com.dalveren.sz.bizcommon.rn.vibration

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.bizcommon.logger.AppLogger

class VibrationHelperModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun vibrate(request: String?) {
        try {
            val req = GsonUtil.gson.fromJson(request, VibrationRequest::class.java)
            val vibrator =
                reactApplicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Any expectedType other than TYPE_LIGHT does nothing.
            when (req.expectedType) {
                TYPE_LIGHT -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createOneShot(
                                LIGHT_DURATION,
                                LIGHT_AMPLITUDE
                            )
                        )
                    } else {
                        vibrator.vibrate(LIGHT_DURATION)
                    }
                }
            }
        } catch (throwable: Throwable) {
            AppLogger.error(throwable.message ?: NAME)
        }
    }

    companion object {
        const val NAME = "VibrationHelperModule"
        const val TAG = "VibrationHelperModule"
        const val TYPE_LIGHT = 0
        /**
         * The pulse lasts 25 ms. The amplitude of 75 lies within VibrationEffect's allowed range
         * of 1 to 255.
         */
        const val LIGHT_DURATION: Long = 25
        const val LIGHT_AMPLITUDE = 75
    }
}
