/*
 * Samples process memory on a resettable timer and reports the recorded window as a protobuf event
 * when an activity stops, the app returns to the foreground, memory is trimmed or the task
 * finishes. run opens the window and starts the timer only if beforeRun saw the app in the
 * foreground. onTick keeps the peak PSS, and doReport closes the window with a type code, reports
 * it unless its base memory is zero, then restarts recording and resets the timer. Entering the
 * background schedules the timer to stop after ten minutes, and coming back to the foreground
 * cancels that.
 */
package com.dalveren.luban.module.memory.business

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Debug
import android.os.Looper
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.recordEndMemory
import com.dalveren.filepreview.recordStartMemory
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.component.AppComponentListener
import com.dalveren.luban.common.foreground.AppForegroundMgr
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.module.memory.data.MemoryInfo
import com.dalveren.luban.module.memory.data.MemoryPbInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.threads.AsyncHandler
import com.dalveren.luban.threads.timer.ResettableTimer
import com.dalveren.luban.threads.timer.TimerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MemoryUsageTask(property: TaskProperty) : BaseTask(property),
    ActivityLifecycleListener, ForegroundListener, AppComponentListener, TimerCallback {

    init {
        // These values go into the shared MemoryReportConfig, so the last task constructed sets
        // the sample rate and toggle that every report uses.
        MemoryReportConfig.sampleRate =
            (property.config as CcmsApmConfig.MemoryUsageMonitor).sampleRate
        MemoryReportConfig.toggleOn = property.toggleOn
    }

    // Lazily creates the runnable that stops the timer after a long stay in background
    class ReportRunnableHolder(val task: MemoryUsageTask) : () -> Runnable {
        /**
         * Passes the holder so ReportRunnable can reach this task's singleScope and timer.
         */
        override fun invoke(): Runnable = ReportRunnable(this)
    }

    private val mainHandler: AsyncHandler by lazy {
        AsyncHandler(Looper.getMainLooper())
    }

    /**
     * Stays true unless beforeRun sees the app in the foreground, so run skips if beforeRun did
     * not.
     */
    private var startedInBackground = true

    private val reportMemoryInfo: MemoryInfo by lazySynchronized(MemoryInfoInitializer.instance)

    private val cancelTimerJob: Runnable by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ReportRunnableHolder(this)
    )

    internal val timer: ResettableTimer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The tick count is reportInterval over sampleInterval, for example 60000 ms over 5000 ms
        // gives 12 ticks, one every 5000 ms.
        val millisInFuture =
            (property.config as CcmsApmConfig.MemoryUsageMonitor).reportInterval
        val countDownInterval =
            (property.config as CcmsApmConfig.MemoryUsageMonitor).sampleInterval
        val count = millisInFuture / countDownInterval
        LubanLogger.info(
            TAG,
            "timer count is $count millisInFuture is $millisInFuture, countDownInterval is $countDownInterval"
        )

        ResettableTimer(count, countDownInterval, this, singleScope)
    }

    internal val singleScope: CoroutineScope by lazySynchronized(SingleScopeInitializer.instance)

    /**
     * Reports type 3 only on a return from background after the task has started. Once started, it
     * also removes any pending ten-minute stop job.
     */
    override fun onEnterForeground(source: String) {
        if (!started) {
            LubanLogger.info(TAG, "task not started")
            return
        } else if (inBackground) {
            LubanLogger.debug(TAG, "back to foreground")
            doReport(3)
            inBackground = false
        } else {
            LubanLogger.debug(TAG, "first enter foreground")
        }
        mainHandler.removeCallbacks(cancelTimerJob)
    }

    override fun onLowMemory() { }

    override suspend fun beforeRun() {
        // Any result other than true, including null, counts as starting in background.
        startedInBackground = AppForegroundMgr.isForeground() != true
        LubanLogger.info(
            TAG,
            "beforeRun: is App in foreground, ${AppForegroundMgr.isForeground()}"
        )
    }

    override fun onEnterBackground(source: String) {
        LubanLogger.info(TAG, "enter background")
        // 10 * 60 * 1000 is 600000 ms. If the app is still in background by then, cancelTimerJob
        // stops the sampling timer.
        mainHandler.postDelayed(cancelTimerJob, 10 * 60 * 1000) //10min
        inBackground = true
    }

    /**
     * Reads PSS values in KB and updates the stored peaks only when totalPss beats the current
     * peak, so the dalvik PSS, native PSS and heap figures all come from the same highest sample.
     */
    override fun onTick(cur: Long, sum: Long) {
        LubanLogger.info(TAG, "onTick: cur:$cur, sum: $sum")
        val mInfo = reportMemoryInfo
        val info = Debug.MemoryInfo()
        Debug.getMemoryInfo(info)
        val totalPss = info.totalPss
        val nativePss = info.nativePss
        val dalvikPss = info.dalvikPss
        // Java heap in use, in bytes; it is divided by 1024 when stored.
        val heapUsed =
            Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()
        val availableMemory = ((Runtime.getRuntime().maxMemory() - (Runtime.getRuntime()
            .totalMemory() - Runtime.getRuntime().freeMemory())) / 1024)
        if (totalPss > mInfo.pagePeekMemory) {
            mInfo.pagePeekMemory = totalPss
            mInfo.peekDalvikPss = dalvikPss
            mInfo.peekNatviePss = nativePss
            mInfo.peekDalvikHeapUsed = heapUsed / 1024
            LubanLogger.info(
                "MEMORY_MemoryUsageExt",
                "memory peek update to ${mInfo.pagePeekMemory} KB"
            )
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) { }

    override fun onActivityResumed(activity: Activity) { }

    override fun onActivityPaused(activity: Activity) {
        // Overwritten on every pause with the page then current.
        reportMemoryInfo.peekPageId = PageUtils.currentPage
    }

    /**
     * The background check runs later on the main handler, so inBackground is read when the post
     * runs, not at the stop callback. Type 2 means the stop happened in background, and type 1
     * otherwise.
     */
    override fun onActivityStopped(activity: Activity) {
        if (!started) {
            LubanLogger.info(TAG, "task not started")
            return
        }
        mainHandler.post {
            if (inBackground) {
                doReport(2)
            } else {
                doReport(1)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) { }

    override fun onConfigurationChanged(newConfig: Configuration) { }

    override fun onFinish() {
        LubanLogger.info(TAG, "onFinish")
        // Unlike the other report paths, this does not check started.
        doReport(0)
    }

    /**
     * Reports at once with type 4 and the trim level, but does not reset the window or the timer.
     * warningLevel goes back to -1 afterwards.
     */
    override fun onTrimMemory(level: Int) {
        if (!started) {
            LubanLogger.info(TAG, "task not started")
            return
        }
        singleScope.launch {
            LubanLogger.info(TAG, "onTrimMemory, level:$level")
            reportMemoryInfo.warningLevel = level
            reportMemoryInfo.recordEndMemory(4)
            val copied = reportMemoryInfo.copy()
            if (copied.pageBaseMemory == 0) {
                LubanLogger.info("MEMORY_Reporter", "invalid data, skip")
            } else {
                PbReporter.report(MemoryPbInfo(copied),
                    MemoryReportConfig.toggleOn,
                    MemoryReportConfig.sampleRate
                )
            }
            reportMemoryInfo.warningLevel = -1
        }
    }

    /**
     * Set on background entry and cleared on return to foreground. It chooses between types 1 and
     * 2 in onActivityStopped.
     */
    private var inBackground = false

    /**
     * Written inside the singleScope coroutine in run and read from lifecycle callbacks outside
     * that scope.
     */
    @Volatile
    private var started = false

    override suspend fun run() {
        // Returning here leaves started false, so the callbacks guarded by it do nothing for this
        // task.
        if (startedInBackground) {
            LubanLogger.info(TAG, " start task from background, skip")
            return
        }
        LubanLogger.info(TAG, "memory report run: $property")
        singleScope.launch {
            reportMemoryInfo.recordStartMemory()
            timer.start()
            // Set only after the start sample is taken and the timer is started.
            started = true
        }
    }

    companion object {
        private const val TAG = "MEMORY_MemoryUsageTask"
    }

    /**
     * Type codes: 0 on finish, 1 on an activity stop in foreground, 2 on an activity stop in
     * background, 3 on return to foreground. onTrimMemory uses 4. A copy whose pageBaseMemory is
     * zero is skipped as invalid. After that, the window is cleared, a new start sample is taken
     * and the timer is reset.
     */
    fun doReport(type: Int) {
        singleScope.launch {
            reportMemoryInfo.recordEndMemory(type)
            val copied: MemoryInfo = reportMemoryInfo.copy()
            if (copied.pageBaseMemory == 0) {
                LubanLogger.info("MEMORY_Reporter", "invalid data, skip")
            } else {
                PbReporter.report(
                    MemoryPbInfo(copied),
                    MemoryReportConfig.toggleOn,
                    MemoryReportConfig.sampleRate
                )
            }
            reportMemoryInfo.reset()
            reportMemoryInfo.recordStartMemory()
            timer.reset()
        }
    }

}
