/*
 * Ties frame monitoring to the activity lifecycle: a resume starts the FrameMonitor, and a pause
 * queues a report of the statistics gathered since then and stops the monitor. One handler on its
 * own HandlerThread is shared by the FPS data collector, the FrameMonitor and the pause-time work,
 * so snapshotting, reporting and counter clearing run in the order they are posted. run only
 * copies the sample rate and toggle into FpsState, and the report later passes both to PbReporter.
 * Both lifecycle paths do nothing when the derived refresh rate falls outside 30..199.
 */
package com.dalveren.luban.module.fps.business

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.HandlerThread
import android.view.Choreographer
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.fps.business.collectors.FpsCollector
import com.dalveren.luban.module.fps.business.collectors.FpsDataCollector
import com.dalveren.luban.module.fps.business.collectors.FpsHistogramCollector
import com.dalveren.luban.module.fps.business.collectors.SumFpsCollector
import com.dalveren.luban.module.fps.business.monitors.FrameInfo
import com.dalveren.luban.module.fps.business.monitors.FrameMonitor
import com.dalveren.luban.module.fps.business.monitors.MonitorStartTask
import com.dalveren.luban.module.fps.business.monitors.MonitorStopTask
import com.dalveren.luban.module.fps.data.FpsInfo
import com.dalveren.luban.module.fps.data.FpsPbInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.threads.AsyncHandler
import java.lang.ref.WeakReference

class FpsTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {

    companion object {
        private const val TAG = "FPS_Task"
    }

    private val handler: AsyncHandler
    private val lagCollector: SumFpsCollector
    private val fpsCollector: FpsDataCollector
    private val dropFrameCollector: FpsHistogramCollector
    private val frameMonitor: FrameMonitor
    /**
     * Computed once per task; a DEFAULT_FPS of 60 or 120 enables monitoring, while 20 or 240
     * disables both the resume and the pause path.
     */
    private val monitorEnabled: Boolean = FpsConfig.DEFAULT_FPS in 30..199

    /**
     * The thread is started before its looper is read, and the three collectors are built before
     * the FrameMonitor that receives them as one list.
     */
    init {
        val t = HandlerThread("fpsHandleTask")
        t.start()
        handler = AsyncHandler(t.looper)
        lagCollector = SumFpsCollector()
        fpsCollector = FpsDataCollector(handler)
        dropFrameCollector = FpsHistogramCollector()

        val collectors = ArrayList<FpsCollector>()
        collectors.add(lagCollector)
        collectors.add(fpsCollector)
        collectors.add(dropFrameCollector)
        frameMonitor = FrameMonitor(collectors, handler)
    }

    override suspend fun run() {
        LubanLogger.i(TAG, "default fps is ${FpsConfig.DEFAULT_FPS}")
        LubanLogger.i(TAG, "FpsTask run $property")
        // The task's config must be a UiMonitor, otherwise this cast throws.
        val config = property.config as CcmsApmConfig.UiMonitor
        FpsState.currentFps = config.sampleRate
        FpsState.monitoring = property.toggleOn
    }


    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (monitorEnabled) {
            // The monitoring flag keeps two resumes in a row without a pause from starting the
            // monitor twice.
            if (frameMonitor.initialized && !frameMonitor.monitoring) {
                frameMonitor.monitoring = true
                LubanLogger.i("FPS_FrameMonitor", "[startMonitor] postFrameCallback")
                // Below API 23 the frame callback is also scheduled directly from this thread, in
                // addition to posting the start task.
                if (Build.VERSION.SDK_INT < 23) {
                    frameMonitor.scheduleFrameCallback()
                }
                frameMonitor.fpsHandler.post(MonitorStartTask(frameMonitor))
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (monitorEnabled) {
            // Held weakly so the queued report does not keep a paused activity alive; if the
            // activity is collected before the runnable runs, no report is sent.
            val weakActivity = WeakReference(activity)
            handler.post {
                // Take the frame statistics gathered since the last resume and clear them
                val frameDuration = frameMonitor.totalLagNanos
                // A snapshot exists only when both the lag total and the frame count are positive;
                // otherwise frameInfo is null and the report still goes ahead.
                val frameInfo = if (frameDuration > 0L && frameMonitor.frameCount > 0L) {
                    val info = FrameInfo(frameDuration, frameMonitor.frameCount, frameMonitor.frameRecorded)
                    frameMonitor.frameCount = 0L
                    frameMonitor.totalLagNanos = 0L
                    frameMonitor.frameRecorded = false
                    info
                } else {
                    null
                }
                // Only an existing snapshot whose frameRecorded flag is false is rejected; for
                // example, 5 frames with frameRecorded false logs the page as invalid and skips
                // the report.
                if (frameInfo != null && !(frameInfo.dataUpdates && frameInfo.frameCount > 0)) {
                    LubanLogger.i(TAG, "${weakActivity.get()?.javaClass?.simpleName} invalid")
                    return@post
                }
                weakActivity.get()?.let { safeActivity ->
                    val fpsInfo = FpsInfo()
                    fpsInfo.avgFps = fpsCollector.getAvgFps().toDouble()
                    fpsInfo.minFps = fpsCollector.getMinFps().toDouble()
                    fpsInfo.maxFps = fpsCollector.getMaxFps().toDouble()
                    fpsInfo.avgDrawingFps = fpsCollector.getAvgDrawingFps().toDouble()
                    fpsInfo.minDrawingFps = fpsCollector.getMinDrawingFps().toDouble()
                    fpsInfo.maxDrawingFps = fpsCollector.getMaxDrawingFps().toDouble()
                    fpsInfo.refreshRate = FpsConfig.DEFAULT_FPS.toDouble()
                    fpsInfo.lagDuration = (lagCollector.totalDuration / 1000).toDouble()
                    fpsInfo.lagCount = lagCollector.frameCount.toDouble()
                    fpsInfo.pageTag = PageUtils.getPageName(safeActivity)
                    // The per-FPS arrays and the drop-frame buckets are sent as JSON strings.
                    fpsInfo.fpsRange = GsonUtils2.toJson(fpsCollector.fpsRange)
                    fpsInfo.fpsDrawingRange = GsonUtils2.toJson(fpsCollector.fpsDrawingRange)
                    fpsInfo.dropFrames = GsonUtils2.toJson(dropFrameCollector.buckets)
                    fpsInfo.uiStack = PageUtils.getPageStack()
                    PbReporter.report(FpsPbInfo(fpsInfo),
                        FpsState.monitoring, FpsState.currentFps)
                }
            }
            // Stopping depends only on the monitor being initialized, not on whether the queued
            // report will be sent.
            if (frameMonitor.initialized) {
                LubanLogger.i("FPS_FrameMonitor", "[stopMonitor] removeFrameCallback")
                // Mirrors the resume path: below API 23 the frame callback is removed directly
                // from this thread.
                if (Build.VERSION.SDK_INT < 23) {
                    Choreographer.getInstance().removeFrameCallback(frameMonitor)
                }
                frameMonitor.fpsHandler.post(MonitorStopTask(frameMonitor))
                // The flag is cleared at once on this thread so the next resume starts monitoring
                // again; the counters are cleared on the handler after the queued report reads them.
                frameMonitor.monitoring = false
                handler.post {
                    frameMonitor.frameCount = 0L
                    frameMonitor.totalLagNanos = 0L
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
