/*
 * Finds the display's frame interval in nanoseconds by reading Choreographer's private
 * mFrameIntervalNanos through reflection, and derives the nominal refresh rate from it. Both are
 * lazy properties, and DEFAULT_FPS reads frameIntervalNanos, so the first read of either one runs
 * the reflective lookup.
 */
package com.dalveren.luban.module.fps.business

import android.view.Choreographer
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.base.logger.LubanLogger
import java.lang.reflect.Field
import kotlin.math.round

object FpsConfig {
    // Reads the Choreographer's private frame interval, falling back to 60 Hz
    private object FrameIntervalInitializer: () -> Long {
        override fun invoke(): Long {
            var dataSyncInterval: Any? = 16666667L
            val choreographer = Choreographer.getInstance()
            if (choreographer != null) {
                try {
                    val clazz = choreographer.javaClass
                    // getDeclaredField is itself looked up and invoked reflectively on the
                    // Choreographer class; any exception along the way is logged and the default
                    // interval is kept.
                    val method =
                        Class::class.java.getDeclaredMethod("getDeclaredField", String::class.java)
                    val field = method.invoke(clazz, "mFrameIntervalNanos") as Field
                    field.isAccessible = true
                    dataSyncInterval = field.get(choreographer)
                } catch (e: Exception) {
                    LubanLogger.errorFormat("ReflectUtils", e, "isHard=%s\n", true)
                }
            }
            val interval = dataSyncInterval as Long
            LubanLogger.i("FpsTask.Config", "Device Sync Interval: $interval nanos")
            return interval
        }
    }

    val frameIntervalNanos by lazySynchronized(FrameIntervalInitializer)

    private object DefaultFpsInitializer: () -> Int {
        override fun invoke(): Int {
            // For example, 1e9 / 16666667 rounds to 60, and an interval of 8333333 gives 120.
            val round = round(1e9f / frameIntervalNanos)
            return round.toInt()
        }
    }
    val DEFAULT_FPS: Int by lazySynchronized(DefaultFpsInitializer)
}
