package com.dalveren.luban.module.fps.business.monitors

/**
 * Posted on the monitor's handler when an Activity resumes: the frame timing starts afresh, so the
 * first interval is not measured from a frame before the pause.
 */
class MonitorStartTask(private val frameMonitor: FrameMonitor) : Runnable {
    override fun run() {
        frameMonitor.lastFrameNanos = 0
        frameMonitor.frameTimestamp = 0
        frameMonitor.frameCalled = false
        frameMonitor.drawn = false
    }
}

/**
 * Posted on the monitor's handler when an Activity pauses, after its report: pending frame flags
 * and the lag sum are dropped.
 */
class MonitorStopTask(private val frameMonitor: FrameMonitor) : Runnable {
    override fun run() {
        frameMonitor.frameCalled = false
        frameMonitor.drawn = false
        frameMonitor.frameRecorded = false
        frameMonitor.totalLagNanos = 0
    }
}
