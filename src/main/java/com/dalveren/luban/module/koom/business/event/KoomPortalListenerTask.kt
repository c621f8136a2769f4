/*
 * Turns memory-pressure and leak callbacks into heap dumps, then packages and uploads each
 * finished dump. A callback first creates a report key through ReportHelper, which also caches a
 * KoomInfo under that key, and then asks DumpManager for a dump. When the dump is reported back,
 * the cached info is completed and a zip is built from the hprof, a JSON copy of that info and
 * recent logcat output. The zip is then uploaded on a background coroutine. ReportHelper.infoCache
 * is the state shared between key creation and dump reporting. New files in the tmp and output
 * directories are named while KoomFileManager.fileLock is held.
 */
package com.dalveren.luban.module.koom.business.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import com.dalveren.filepreview.newChildFile
import com.dalveren.filepreview.walkFiles
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.koom.KoomFileListenerMgr
import com.dalveren.luban.common.koom.KoomReportCallback
import com.dalveren.luban.common.koom.KoomStatsListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.file.FileUtils2
import com.dalveren.luban.common.utils.file.ZipUtil
import com.dalveren.luban.module.koom.business.KoomFileManager
import com.dalveren.luban.module.koom.business.celling.CellingReason
import com.dalveren.luban.module.koom.business.dump.DumpManager
import com.dalveren.luban.module.koom.business.leak.LeakType
import com.dalveren.luban.module.koom.business.upload.KoomUploadCoroutine
import com.dalveren.luban.module.koom.business.upload.UploadTaskResumer
import com.dalveren.luban.module.koom.data.KoomInfo
import com.dalveren.luban.module.portal.BasePortalTask
import com.dalveren.luban.module.task.TaskProperty
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class KoomPortalListenerTask(property: TaskProperty) : BasePortalTask(property),
    KoomStatsListener, KoomReportCallback {

    /**
     * The value is read on first use, and the task's config must be a CcmsApmConfig.KoomMonitor,
     * or that first read throws ClassCastException.
     */
    private val dumpConfig: CcmsApmConfig.KoomMonitor.Dump by lazy {
        (property.config as CcmsApmConfig.KoomMonitor).dump
    }

    /**
     * Kept as a field so that run() registers one fixed receiver instance.
     */
    private val connectivityReceiver = ConnectivityReceiver()

    /**
     * Every connectivity broadcast retries pending uploads, whatever the new network state is; the
     * intent itself is never inspected.
     */
    class ConnectivityReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            UploadTaskResumer.resumeUploadTasks()
        }
    }

    override fun onStatus(status: Int) {
        LubanLogger.debug(TAG, "onCellingTracked, cellingTask:" + status)
        // This collects the name of every CellingReason whose mask shares a bit with status. For
        // example, if two reasons had masks 1 and 4, a status of 5 would list both of them.
        val reasons: MutableList<String> = mutableListOf()
        for (reason in CellingReason.values()) {
            if ((reason.mask and status) != 0) {
                reasons.add(reason.name)
            }
        }
        LubanLogger.debug(
            "MEMORY_LEAK_TrackUtils",
            "mask is ${status}, reason is ${reasons}"
        )
        // The key, and its cached KoomInfo, is created before the status test, so the skipped case
        // below still leaves an entry in ReportHelper.infoCache.
        val reportKey =
            ReportHelper.generateReportKey(ReportType.CEILING, reasons, listOf())
        // a physical ceiling is only recorded, no heap dump is taken
        if (status == 8) {
            LubanLogger.debug(TAG, "physical celling, do not dump")
            return
        }
        DumpManager.startDump(reportKey, dumpConfig)
    }

    override fun onLeakSummary(leakKeys: List<Pair<String, String>>) {
        LubanLogger.error(TAG, "onLeakTracked, leakKeys.size() = ${leakKeys.size}")
        // A LinkedHashSet keeps each reason once, in the order it was first seen. For example,
        // descriptions for an activity, a fragment and another activity give [ACTIVITY, FRAGMENT].
        val dumpReason: MutableSet<String> = LinkedHashSet()
        // Each pair is (leaked object key, description). The reasons come only from the
        // descriptions, which are matched case-insensitively.
        val leakType = leakKeys.map { it.second }
        leakType.forEach {
            if (it.contains("activity", true)) {
                dumpReason.add(LeakType.ACTIVITY.name)
            }
            if (it.contains("fragment", true)) {
                dumpReason.add(LeakType.FRAGMENT.name)
            }
        }
        val uploadLeakObjectKeys = leakKeys.map { it.first }
        val reportKey =
            ReportHelper.generateReportKey(
                ReportType.LEAK,
                dumpReason.toList(),
                uploadLeakObjectKeys
            )
        // A dump starts even when no description matched, in which case the reason list is empty.
        DumpManager.startDump(reportKey, dumpConfig)
    }

    override fun onHeapDumpReport(
        reportKey: String,
        hprofFile: File,
        cost: Long,
        isStrip: Boolean,
        fdInfo: String,
        threadInfo: String
    ) {
        val filePath = hprofFile.path
        LubanLogger.debug(
            TAG, "onHeadDumped->" +
                    "reportKey: $reportKey, " +
                    "file:${filePath}, " +
                    "cost: $cost, " +
                    "isStrip: $isStrip"
        )

        // record dump info
        LubanLogger.info("KOOM_ReportHelper", "recordDumpInfo")
        var key = reportKey
        if (key.isEmpty()) {
            // fall back to the hprof file name without its extension
            val fileName = hprofFile.name
            // An empty key is replaced by the file name up to its first dot, so "abc.hprof" gives
            // "abc". That key is used for the cache and the files, but the upload below still
            // receives the original reportKey.
            key = fileName.substring(0, fileName.indexOf("."))
        }
        // The info created by generateReportKey is reused when present, so its type, reasons and
        // leak keys survive; otherwise a fresh KoomInfo is started.
        val info = ReportHelper.infoCache[key] ?: KoomInfo()
        info.reportKey = key
        info.dumpCost = cost
        info.isStrip = isStrip
        info.runningInfo.fdList = fdInfo
        info.runningInfo.threadList = threadInfo
        // Counts are the number of comma-separated entries, so "a,b,c" gives 3. An empty string
        // still gives 1, because split returns one empty element.
        info.runningInfo.fdCount = fdInfo.split(",").size
        info.runningInfo.threadCount = threadInfo.split(",").size
        ReportHelper.infoCache[key] = info

        // generate the report file: hprof, json info and logcat packed into one zip
        KoomFileManager.getOutputDir()
        // A null result from toJson becomes an empty string. That leaves jsonFile null, which
        // later sends the method down the no-zip branch.
        val json = GsonUtils2.toJson(ReportHelper.infoCache[key] ?: KoomInfo()) ?: ""
        var jsonFile: File? = null
        if (!TextUtils.isEmpty(json)) {
            runCatching {
                // Only choosing the file name is done under fileLock; the write happens after the
                // lock is released. jsonFile is assigned before the write, and runCatching
                // swallows any failure.
                val file = try {
                    KoomFileManager.fileLock.lock()
                    KoomFileManager.getTmpDir().newChildFile(key, "json")
                } finally {
                    KoomFileManager.fileLock.unlock()
                }
                jsonFile = file
                file?.writeText(json)
                LubanLogger.debug("KOOM_ReportHelper", "JSON write success: $json")
            }.onFailure {
                LubanLogger.error("KOOM_ReportHelper", "JSON write exception: $json")
            }
        }

        // Captures the last 2000 logcat lines with timestamps and merges stderr into stdout; the
        // output is copied into a .log file in the tmp directory.
        val process = ProcessBuilder()
            .command(listOf("logcat", "-t", 2000.toString(), "-v", "time"))
            .redirectErrorStream(true)
            .start()
        var logFile: File? = null
        runCatching {
            logFile = try {
                KoomFileManager.fileLock.lock()
                KoomFileManager.getTmpDir().newChildFile(key, "log")
            } finally {
                KoomFileManager.fileLock.unlock()
            }
            // A failed copy is swallowed by runCatching, and logFile keeps whatever value it was
            // given before the failure.
            FileUtils2.copyStreamToFile(logFile, process.inputStream)
        }

        val zipFile = try {
            KoomFileManager.fileLock.lock()
            KoomFileManager.getOutputDir().newChildFile(key, "zip")
        } finally {
            KoomFileManager.fileLock.unlock()
        }

        // The zip is built only when all three file handles exist. Otherwise the key is reported
        // with progress 2, and the method later reports progress 3 and uploads nothing.
        val outputFilePath: String?
        if (jsonFile != null && logFile != null && zipFile != null) {
            val files = arrayListOf<String>()
            // The zip receives its entries in this order: hprof, JSON, log.
            files.add(hprofFile.absolutePath)
            files.add(jsonFile?.absolutePath ?: "")
            files.add(logFile?.absolutePath ?: "")
            val outputPath = zipFile.absolutePath
            // The zipFiles result is only logged, and the deletions below run regardless of it.
            LubanLogger.debug(
                "KOOM_ReportHelper",
                "outputPath = $outputPath, zipSuccess->" + ZipUtil.zipFiles(files, outputPath, false)
            )
            for (path in files) {
                LubanLogger.debug("KOOM_ReportHelper", "zip success, delete file: $path")
                // A path that yields no File is skipped, and a directory is removed recursively.
                val file = FileUtils2.toFileOrNull(path) ?: continue
                if (file.isDirectory) {
                    FileUtils2.deleteRecursively(file)
                    continue
                }
                FileUtils2.deleteFileIfExists(file)
            }
            outputFilePath = zipFile.absolutePath
        } else {
            KoomFileListenerMgr.onProgress(key, 2)
            outputFilePath = null
        }

        LubanLogger.debug(TAG, "outputFilePath: $outputFilePath")
        if (outputFilePath != null) {
            LubanLogger.debug(TAG, "start upload")
            // The upload needs the cached info; if it is missing from infoCache, the key is
            // reported with progress 4 instead.
            val koomInfo = ReportHelper.infoCache[key]
            if (koomInfo != null) {
                LubanLogger.debug("KOOM_KoomUploader", "reportKey: $reportKey, filePath:$outputFilePath")
                val fileName = File(outputFilePath).name
                // The upload runs in GlobalScope on the IO dispatcher, so the callback returns at
                // once and the upload is not bound to this task's lifetime.
                GlobalScope.launch(Dispatchers.IO) {
                    KoomUploadCoroutine(outputFilePath, koomInfo, reportKey, fileName).upload()
                }
            } else {
                KoomFileListenerMgr.onProgress(key, 4)
            }
        } else {
            KoomFileListenerMgr.onProgress(key, 3)
            LubanLogger.error(TAG, "reportFile not exist")
        }
    }

    /**
     * reportKey, errCode and errorMsg are only logged. The deletion holds fileLock so that it
     * cannot interleave with the file naming in onHeapDumpReport.
     */
    override fun onLeakFound(reportKey: String, errCode: Int, errorMsg: String) {
        LubanLogger.error(
            TAG,
            "onHeadDumpFailed, reportKey: $reportKey, errCode: $errCode, errMsg: $errorMsg"
        )
        // drop every hprof file left behind by the failed dump
        try {
            KoomFileManager.fileLock.lock()
            for (file in KoomFileManager.getHprofDir().dir.walkFiles()) {
                file.delete()
            }
        } finally {
            KoomFileManager.fileLock.unlock()
        }
    }

    /**
     * Only logs the key; no state changes.
     */
    override fun onError(reportKey: String) {
        LubanLogger.debug(TAG, "onHeadDumpTriggered, reportKey: $reportKey")

    }


    /**
     * Does nothing in this task.
     */
    override suspend fun reportAllExistsData() {

    }

    override suspend fun run() {
        LubanLogger.debug(TAG, "KoomPortalListenerTask run $property")
        // If AppContextHolder.context is null, no receiver is registered, but pending uploads are
        // still resumed once on the next line.
        AppContextHolder.context?.registerReceiver(
            connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        UploadTaskResumer.resumeUploadTasks()
    }

    companion object {
        const val TAG = "KOOM_KoomPortalListenerTask"
    }
}
