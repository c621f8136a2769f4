/*
 * Turns KOOM monitor callbacks into MemoryEventInfo records and reports them through PbReporter.
 * run() copies the event sample rate from the task's KoomMonitor config and the immediate-report
 * toggle into KoomReportConfig. The private report() extension reads those shared values on every
 * event, so events raised before run() use whatever KoomReportConfig already held. Each callback
 * sets a fixed numeric value, an EventType name in dimension0, a key in dimension2 and, where
 * present, detail in dimension3.
 */
package com.dalveren.luban.module.koom.business.event

import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.koom.KoomEventListener
import com.dalveren.luban.common.koom.KoomReportCallback
import com.dalveren.luban.common.koom.KoomStatsListener
import com.dalveren.luban.module.koom.business.KoomReportConfig
import com.dalveren.luban.module.koom.business.celling.CellingReason
import com.dalveren.luban.module.koom.business.celling.watcher.FdWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.ThreadWatcher
import com.dalveren.luban.module.koom.data.EventType
import com.dalveren.luban.module.koom.data.MemoryEventInfo
import com.dalveren.luban.module.koom.data.MemoryEventPbInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.toggle.ApmToggle
import java.io.File

class KoomEventListenerTask(property: TaskProperty) : BaseTask(property), KoomStatsListener,
    KoomReportCallback,
    KoomEventListener {
    override suspend fun run() {
        LubanLogger.log(LOG_TAG, "KoomEventListenerTask run $property")
        // The cast throws ClassCastException if the task property carries any config other than
        // KoomMonitor.
        KoomReportConfig.sampleRate = (property.config as CcmsApmConfig.KoomMonitor).event.sampleRate
        KoomReportConfig.reportNow = ApmToggle.koomReportNow
    }

    override fun onStart(fileKey: String) {
        LubanLogger.log(LOG_TAG, "onUploadStart")
        MemoryEventInfo().apply {
            value = 5
            dimension0 = EventType.UPLOAD_START.name
            dimension2 = fileKey
        }.report()
    }

    override fun onLeakSummary(leakKeys: List<Pair<String, String>>) {
        LubanLogger.log(LOG_TAG, "onLeakTracked")
        MemoryEventInfo().apply {
            value = 0
            dimension0 = EventType.TRACK_LEAK.name
            // The pairs are split into two parallel lists, so [("a","x"),("b","y")] gives "[a, b]"
            // here and "[x, y]" in dimension3.
            dimension2 = leakKeys.map { it.first }.toString()
            dimension3 = leakKeys.map { it.second }.toString()
        }.report()
    }

    override fun onError(reportKey: String) {
        LubanLogger.log(LOG_TAG, "onHeadDumpTriggered")
        MemoryEventInfo().apply {
            value = 2
            dimension0 = EventType.DUMP_START.name
            dimension2 = reportKey
        }.report()
    }

    override fun onStatus(cellingFlags: Int) {
        LubanLogger.log(LOG_TAG, "onCellingTracked: $cellingFlags")
        val cellingReasons = mutableListOf<String>().apply {
            for (reason in CellingReason.values()) {
                // A reason is collected when its mask shares any bit with the flags, so several
                // reasons can appear; flags of 0 give an empty list, reported as "[]".
                if (reason.mask and cellingFlags != 0) {
                    add(reason.name)
                }
            }
        }
        LubanLogger.log(LOG_TAG, "mask is $cellingFlags, reason is $cellingReasons")
        // Only one watcher supplies extra info, and bit 0x2 is checked first: flags 0x12 yield
        // only FdWatcher info, while flags without either bit give an empty string.
        val extraInfo = when {
            cellingFlags and 0x2 != 0 -> {
                FdWatcher.extraInfo()
            }
            cellingFlags and 0x10 != 0 -> {
                ThreadWatcher.extraInfo()
            }
            else -> ""
        }
        LubanLogger.log(LOG_TAG, "cellingReasons: $cellingReasons, extraInfo: $extraInfo")
        MemoryEventInfo().apply {
            value = 1
            dimension0 = EventType.TRACK_CEILING.name
            dimension2 = cellingReasons.toString()
            dimension3 = extraInfo
        }.report()
    }

    override fun onHeapDumpReport(
        reportKey: String,
        hprofFile: File,
        sampleHitCount: Long,
        keyUploaded: Boolean,
        fdInfo: String,
        threadInfo: String
    ) {
        val event = MemoryEventInfo().apply {
            value = 3
            dimension0 = EventType.DUMP_SUCCESS.name
            dimension2 = reportKey
            // Packs hit count and hprof size in bytes, for example 3 hits on a 1024-byte file
            // gives "3:1024"; File.length() returns 0 when the file does not exist.
            dimension3 = "$sampleHitCount:${hprofFile.length()}"
        }
        LubanLogger.logWithData(LOG_TAG, event, "onHeadDumped")
        event.report()
    }

    override fun onFinish(fileKey: String) {
        LubanLogger.log(LOG_TAG, "onUploadSuccess")
        MemoryEventInfo().apply {
            value = 6
            dimension0 = EventType.UPLOAD_SUCCESS.name
            dimension2 = fileKey
        }.report()
    }

    override fun onLeakFound(reportKey: String, errorCode: Int, errorMsg: String) {
        val event = MemoryEventInfo().apply {
            value = 4
            dimension0 = EventType.DUMP_FAIL.name
            dimension2 = reportKey
            // Only the message is kept; errorCode is logged nowhere and not reported.
            dimension3 = errorMsg
        }
        LubanLogger.logWithData(LOG_TAG, event, "onHeadDumpFailed")
        event.report()
    }

    override fun onProgress(fileKey: String, errorCode: Int) {
        LubanLogger.log(LOG_TAG, "onUploadFail")
        MemoryEventInfo().apply {
            value = 7
            dimension0 = EventType.UPLOAD_FAIL.name
            dimension2 = fileKey
            // Unlike the other upload events, this one records the numeric error code in
            // dimension3.
            dimension3 = errorCode.toString()
        }.report()
    }

    /**
     * Reads the reporting switch and sample rate at each call, so later changes to
     * KoomReportConfig affect subsequent events without re-creating this task.
     */
    private fun MemoryEventInfo.report() {
        PbReporter.report(
            data = MemoryEventPbInfo(this),
            enable = KoomReportConfig.reportNow,
            sampleRate = KoomReportConfig.sampleRate
        )
    }

    companion object {
        private const val LOG_TAG = "KOOM_KoomEventListenerTask"
    }
}
