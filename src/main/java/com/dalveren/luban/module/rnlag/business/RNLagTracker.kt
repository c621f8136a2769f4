/*
 * Singleton that tracks React Native pages per activity and reports their lag. Starting an
 * activity creates an ActivityRecord, which registers a JS counter and a native LagCounter in the
 * two shared registries and starts a frame monitor. Stopping or destroying the activity removes
 * its record and unregisters the counters. If frames were seen, it also builds an RNLagInfo and
 * sends it through PbReporter. The monitor config must be set before activities start.
 */
package com.dalveren.luban.module.rnlag.business

import android.app.Activity
import android.os.Handler
import com.facebook.react.bridge.ReactContext
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.rnlag.data.RNLagInfo
import com.dalveren.luban.module.rnlag.data.RNLagPbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import java.util.HashMap

class RNLagTracker private constructor() {
    class ActivityRecord(
        activity: Activity,
        context: ReactContext,
        val tracker: RNLagTracker,
        monitor: CcmsApmConfig.RNLagMonitor
    ) {
        /**
         * Replaced with the current time in init, and report gives a zero pageDuration when this
         * value is not positive.
         */
        var startTime = -1L

        val jsCounter: LagCounter
        val nativeCounter: LagCounter
        val frameMonitor: RNLagFrameMonitor

        init {
            startTime = System.currentTimeMillis()
            jsCounter = LagCounter(
                monitor.delayThresholdOfJsMessage,
                monitor.lagThresholdOfJsMessage
            )
            // Once registered, the counter receives every message recorded in this shared registry
            // until report removes it.
            tracker.jsCollectors.addCollector(jsCounter)

            nativeCounter = LagCounter(
                monitor.delayThresholdOfNativeMessage,
                monitor.lagThresholdOfNativeMessage
            )
            tracker.nativeCollectors.addCollector(nativeCounter)
            frameMonitor = RNLagFrameMonitor(context, tracker.handler, monitor)
            // The start sequence runs only if the monitor is not already marked started: it resets
            // and starts the aggregator, then posts the monitor to its handler after its interval.
            if (!frameMonitor.started) {
                frameMonitor.started = true
                frameMonitor.finished = false
                frameMonitor.aggregator.reset()
                frameMonitor.aggregator.start()
                frameMonitor.handler.postDelayed(frameMonitor, frameMonitor.interval)
                frameMonitor.startTime = System.currentTimeMillis()
            }
            LubanLogger.info(
                "RNLagMonitor",
                "RNLagMonitor.onActivityStart:$activity pageId:${PageUtils.currentPage}"
            )
        }

        companion object {
            /**
             * A missing record returns at once, so an activity already reported on stop is not
             * reported again on destroy.
             */
            fun report(record: ActivityRecord?, activity: Activity, reason: String) {
                if (record == null) {
                    return
                }
                val costTime = System.currentTimeMillis() - record.startTime
                val frameMonitor = record.frameMonitor
                var shouldReport = false
                // Pages with no lag frames and no aggregated frames are not reported, but the
                // frame monitor is still finished and both counters are unregistered so they stop
                // accumulating.
                if (frameMonitor.lagFrameCount > 0 || frameMonitor.aggregator.numFrames > 0) {
                    shouldReport = true
                }
                if (!shouldReport) {
                    frameMonitor.finish(null)
                    LubanLogger.debug(
                        "RNLagMonitor",
                        "RNLagMonitor.report.$reason:$activity report ignore:no frame:${costTime}ms, Duration:${frameMonitor.duration}ms"
                            .plus(" :StartTime:${frameMonitor.startTime}")
                    )
                    record.tracker.jsCollectors.removeCollector(record.jsCounter)
                    record.tracker.nativeCollectors.removeCollector(record.nativeCounter)
                    return
                }

                val info = RNLagInfo()
                // Example: a page started at 10000 ms and reported at 14500 ms gets a pageDuration
                // of 4500 ms.
                if (record.startTime > 0) {
                    info.pageDuration = costTime
                } else {
                    info.pageDuration = 0
                }
                info.pageId = PageUtils.getPageName(activity)
                info.uiStack = PageUtils.getPageStack()
                frameMonitor.finish(info)

                // Unregistering first means messages whose recording starts after this point do
                // not reach the counter being copied.
                record.tracker.jsCollectors.removeCollector(record.jsCounter)

                info.jsMessageCount = record.jsCounter.messageCount
                info.jsLagMessageCount = record.jsCounter.lagMessageCount
                info.jsDelayMessageCount = record.jsCounter.delayMessageCount
                info.jsMaxDelayTime = record.jsCounter.maxDelayTime
                info.jsMaxLagTime = record.jsCounter.maxLagTime
                LubanLogger.info(
                    "RNLagMonitor",
                    "RNLagMonitor.collect jsMessage:$activity pageId:${PageUtils.currentPage}"
                )

                record.tracker.nativeCollectors.removeCollector(record.nativeCounter)
                info.nativeMessageCount = record.nativeCounter.messageCount
                info.nativeLagMessageCount = record.nativeCounter.lagMessageCount
                info.nativeDelayMessageCount = record.nativeCounter.delayMessageCount
                info.nativeMaxDelayTime = record.nativeCounter.maxDelayTime
                info.nativeMaxLagTime = record.nativeCounter.maxLagTime

                LubanLogger.info(
                    "RNLagMonitor",
                    "RNLagMonitor.collect nativeMessage:$activity pageId:${PageUtils.currentPage}"
                )
                LubanLogger.debug("RNLagMonitor", "RNLagMonitor.report.$reason:$activity report:$info")
                PbReporter.report(
                    RNLagPbInfo(info), RNLagState.getToggleOn(),
                    100
                )
            }
        }
    }

    /**
     * Handler() with no Looper binds to the calling thread's looper, so the singleton must first
     * be created on a thread that has one; each frame monitor is constructed with this handler.
     */
    private val handler = Handler()
    private var monitor: CcmsApmConfig.RNLagMonitor? = null
    val jsCollectors = CollectorRegistry()
    val nativeCollectors = CollectorRegistry()

    /**
     * Keyed by activity instance, an entry lives from start until stop or destroy, and a second
     * start for the same activity replaces its record.
     */
    private val activityRecords: MutableMap<Activity, ActivityRecord> = HashMap<Activity, ActivityRecord>()


    /**
     * As a Kotlin object, the holder creates the tracker on first access to instance.
     */
    object SingletonHolder {
        val instance = RNLagTracker()
    }

    fun getMonitor(): CcmsApmConfig.RNLagMonitor? {
        return monitor
    }

    fun setMonitor(monitor: CcmsApmConfig.RNLagMonitor?) {
        this.monitor = monitor
    }

    fun onActivityStarted(activity: Activity, context: ReactContext?) {
        if (context == null) return
        try {
            // monitor!! throws if setMonitor was never given a config; the catch prints the error
            // and no record is created.
            activityRecords[activity] = ActivityRecord(activity, context, this, monitor!!)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun onActivityStop(activity: Activity) {
        try {
            val record = activityRecords.remove(activity)
            ActivityRecord.report(record, activity, "onActivityStopped")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        try {
            val record = activityRecords.remove(activity)
            ActivityRecord.report(record, activity, "onActivityDestroyed")
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
