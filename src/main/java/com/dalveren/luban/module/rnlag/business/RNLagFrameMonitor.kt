package com.dalveren.luban.module.rnlag.business

import android.os.Handler
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.debug.FpsDebugFrameCallback
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.rnlag.data.RNLagInfo
import kotlin.math.max
import kotlin.math.min

/**
 * Samples the UI and JS frame rates of one React activity: every interval ms the aggregator's
 * window is read into the running figures and started afresh. A window whose UI fps falls below
 * fps_lag_threshold counts as a lag, one whose JS fps falls below js_fps_lag_threshold as a JS lag.
 */
class RNLagFrameMonitor(
    context: ReactContext,
    val handler: Handler,
    private val monitor: CcmsApmConfig.RNLagMonitor
) : Runnable {

    val aggregator = FpsDebugFrameCallback(context)
    val interval: Long = monitor.samplingInterval

    var started = false
    var finished = false
    var startTime = -1L

    /** Windows whose UI fps was below the lag threshold. */
    var lagFrameCount = 0
    private var jsLagCount = 0
    private var samplingCount = 0
    private var jsMaxFps = 0.0
    private var jsMinFps = Double.MAX_VALUE
    private var jsFpsSum = 0.0
    private var framesDropped = 0
    private var frameStutters = 0

    /** Milliseconds since sampling started, 0 before it starts. */
    val duration: Long
        get() = if (startTime > 0) System.currentTimeMillis() - startTime else 0

    override fun run() {
        if (finished) return
        sample()
        aggregator.reset()
        aggregator.start()
        handler.postDelayed(this, interval)
    }

    private fun sample() {
        aggregator.stop()
        if (aggregator.numFrames <= 0) return
        val fps = aggregator.fps
        val jsFps = aggregator.jsfps
        samplingCount++
        if (fps < monitor.fpsLagThreshold) lagFrameCount++
        if (jsFps < monitor.jsFpsLagThreshold) jsLagCount++
        jsMaxFps = max(jsMaxFps, jsFps)
        jsMinFps = min(jsMinFps, jsFps)
        jsFpsSum += jsFps
        framesDropped += max(0, aggregator.expectedNumFrames - aggregator.numFrames)
        frameStutters += aggregator.get4PlusFrameStutters()
    }

    /** Stops sampling; the last window is counted and, when info is given, the figures written into it. */
    fun finish(info: RNLagInfo?) {
        if (finished) return
        finished = true
        started = false
        handler.removeCallbacks(this)
        sample()
        info ?: return
        info.samplingCount = samplingCount
        info.lagCount = lagFrameCount
        info.jsLagCount = jsLagCount
        info.jsMaxFps = jsMaxFps
        info.jsMinFps = if (samplingCount > 0) jsMinFps else 0.0
        info.jsAvgFps = if (samplingCount > 0) jsFpsSum / samplingCount else 0.0
        info.totalFramesDropped = framesDropped
        info.total4PlusFrameStutters = frameStutters
    }
}
