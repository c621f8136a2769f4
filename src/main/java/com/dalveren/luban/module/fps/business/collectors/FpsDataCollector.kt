/*
 * Accumulates per-frame FPS data for one monitoring session. onFrame adds each frame's share, and
 * finish schedules FpsSamplingTask on the given handler after one second. reset cancels that
 * pending task and clears every counter and both histograms. The getters read the min, max and
 * average values, with -1 meaning no data.
 */
package com.dalveren.luban.module.fps.business.collectors

import android.os.Handler
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.luban.module.fps.business.FpsConfig
import kotlin.math.round

class FpsDataCollector(@JvmField val fpsHandler: Handler): FpsCollector {
    /**
     * One slot per whole FPS value from 0 to DEFAULT_FPS, so 61 slots at 60 Hz.
     */
    val fpsRange by lazySynchronized { LongArray(FpsConfig.DEFAULT_FPS + 1) }
    val fpsDrawingRange by lazySynchronized { LongArray(FpsConfig.DEFAULT_FPS + 1) }


    @JvmField
    internal var fpsSum: Float = 0f
    @JvmField
    internal var lastFrameNanos: Long = 0L
    @JvmField
    internal var drawingFpsSum: Float = 0f

    @JvmField
    internal var frameCount: Long = 0L
    @JvmField
    internal var fpsFrameCount: Long = 0L

    @JvmField
    internal var drawingFrameCount: Long = 0L

    @JvmField
    internal var fpsTotalNanos: Long = 0L

    @JvmField
    internal var drawingTotalNanos: Long = 0L

    @JvmField
    internal var minFps: Int = -1
    @JvmField
    internal var maxFps: Int = -1

    @JvmField
    internal var minDrawingFps: Int = -1
    @JvmField
    internal var maxDrawingFps: Int = -1

    private val fpsRunnable by lazySynchronized { FpsSamplingTask(this) }

    override fun onFrame(interval: Long, frameDrawn: Int) {
        frameCount++
        fpsSum += if (frameDrawn > 0 && interval > 0) {
            FpsConfig.frameIntervalNanos.toFloat() / interval
        } else {
            1f
        }
    }

    override fun reset() {
        // Cancels any sampling still pending from finish before the counters are cleared.
        fpsHandler.removeCallbacks(fpsRunnable)
        frameCount = 0L
        lastFrameNanos = 0L
        fpsSum = 0f
        drawingFpsSum = 0f
        fpsTotalNanos = 0L
        minFps = -1
        maxFps = -1
        for (index in 0 until fpsRange.size) {
            fpsRange[index] = 0L
        }
        drawingTotalNanos = 0L
        minDrawingFps = -1
        maxDrawingFps = -1
        for (index in 0 until fpsDrawingRange.size) {
            fpsDrawingRange[index] = 0L
        }
        fpsFrameCount = 0L
        drawingFrameCount = 0L
    }

    override fun finish() {
        fpsHandler.postDelayed(fpsRunnable, 1_000)
    }

    fun getMinFps(): Int {
        return minFps
    }

    fun getMaxFps(): Int {
        return maxFps
    }

    fun getMinDrawingFps(): Int {
        return minDrawingFps
    }

    fun getMaxDrawingFps(): Int {
        return maxDrawingFps
    }

    /**
     * Returns -1 when either accumulator is zero, otherwise their rounded quotient; for example,
     * 590 over 10 gives 59.
     */
    fun getAvgFps(): Int {
        return if (fpsTotalNanos == 0L || fpsFrameCount == 0L) {
            -1
        } else {
            round(fpsTotalNanos.toFloat() / fpsFrameCount).toInt()
        }
    }

    fun getAvgDrawingFps(): Int {
        return if (drawingTotalNanos == 0L || drawingFrameCount == 0L) {
            -1
        } else {
            round(drawingTotalNanos.toFloat() / drawingFrameCount).toInt()
        }
    }
}
