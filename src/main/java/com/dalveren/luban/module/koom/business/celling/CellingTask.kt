package com.dalveren.luban.module.koom.business.celling

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig.KoomMonitor
import com.dalveren.luban.common.koom.KoomAnalysisListenerMgr
import com.dalveren.luban.common.utils.memory.MemoryUtil
import com.dalveren.luban.common.utils.system.SystemInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.RepeatableRunnable
import java.io.File

/**
 * Samples the heap, open files and threads every celling sample interval. A value over its
 * threshold on as many samples in a row as the config allows marks its ceiling; the marked
 * ceilings go to the KOOM listeners as flags, which dump the heap, and the watch then stops.
 */
class CellingTask(property: TaskProperty) : BaseTask(property), RepeatableRunnable {

    private val config: KoomMonitor.Celling by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (property.config as KoomMonitor).celling
    }

    private var heapOverCount = 0
    private var fdOverCount = 0
    private var threadOverCount = 0
    private var reached = false

    override fun runImmediately(): Boolean = false

    override fun nextInterval(): Long = config.sampleInterval

    override fun shouldRepeat(): Boolean = !reached

    override suspend fun run() {
        if (reached) return
        val heapRatio = MemoryUtil.INSTANCE.getUsedRatio()
        val fdCount = File("/proc/self/fd").listFiles()?.size ?: 0
        val threadCount = SystemInfo.getProcessInfo().threadCount
        heapOverCount = if (heapRatio >= config.heapRatioThreshold) heapOverCount + 1 else 0
        fdOverCount = if (fdCount >= config.fdThreshold) fdOverCount + 1 else 0
        threadOverCount = if (threadCount >= config.threadThreshold) threadOverCount + 1 else 0

        var flags = 0
        // A heap at its very top counts at once.
        if (heapOverCount >= config.heapMaxOvertThresholdCount || heapRatio >= config.heapMaxRatioThreshold) {
            flags = flags or CellingReason.HEAP.mask
        }
        if (fdOverCount >= config.fdMaxOvertThresholdCount) flags = flags or CellingReason.FD.mask
        if (threadOverCount >= config.threadMaxOvertThresholdCount) flags = flags or CellingReason.THREAD.mask
        LubanLogger.debug(TAG, "heap $heapRatio, fd $fdCount, thread $threadCount, flags $flags")
        if (flags != 0) {
            reached = true
            KoomAnalysisListenerMgr.onStatus(flags)
        }
    }

    companion object {
        private const val TAG = "KOOM_CellingTask"
    }
}
