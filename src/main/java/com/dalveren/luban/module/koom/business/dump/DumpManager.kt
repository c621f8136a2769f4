/*
 * Decides whether a heap dump may run and, if so, writes one to a new hprof file on an IO
 * coroutine and reports the result to KoomDumpListenerMgr. startDump first runs
 * checkDumpCondition, then uses the isDumping flag so only one dump runs at a time; the flag is
 * set before launch and cleared when the coroutine ends. The dump count, first-launch time and
 * last-dump time persist in MMKVStore and feed the limits checked on the next call. Failures reach
 * listeners through onLeakFound, with -1 for an expected failure and -2 for a thrown error.
 */
package com.dalveren.luban.module.koom.business.dump

import android.os.Build
import android.os.Environment
import com.dalveren.filepreview.createFile
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.koom.KoomDumpListenerMgr
import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.module.koom.business.KoomFileManager
import com.dalveren.luban.module.koom.business.KoomKeys
import com.dalveren.luban.module.koom.business.celling.watcher.FdWatcher
import com.dalveren.luban.module.koom.business.celling.watcher.ThreadWatcher
import com.dalveren.luban.threads.LuBanDispatchers
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object DumpManager {

    private const val TAG = "KOOM_DumpManager"
    private const val CHECKER_TAG = "KOOM_DumpChecker"

    @Volatile @JvmField var isDumping = false

    @Synchronized
    fun startDump(reportKey: String, dumpConfig: CcmsApmConfig.KoomMonitor.Dump) {
        // Runs before the busy check, so it may store the first-launch time in MMKVStore even when
        // this call then skips because a dump is running.
        if (!checkDumpCondition(dumpConfig)) {
            LubanLogger.info(TAG, "not meet the dump condition, skip")
            return
        }
        if (isDumping) {
            LubanLogger.debug(TAG, "dump task is running, skip")
            return
        }

        isDumping = true
        // Fd and thread info are taken here on the caller's thread, so the report describes the
        // moment of the trigger rather than the later dump.
        val fdInfo = FdWatcher.extraInfo()
        val threadInfo = ThreadWatcher.extraInfo()
        GlobalScope.launch(LuBanDispatchers.io) {
            val stripDumper = ForkStripHeapDumper()
            try {
                KoomDumpListenerMgr.also {
                    it.onError(reportKey)

                    // The hprof file is created while holding KoomFileManager.fileLock, which the
                    // finally block releases even if createFile throws.
                    val hprofFile = KoomFileManager.run {
                        try {
                            fileLock.lock()
                            getHprofDir().createFile(reportKey, "hprof")
                        } finally {
                            fileLock.unlock()
                        }
                    }

                    // A null file ends the block with code -1; isDumping is still cleared after
                    // the try.
                    if (hprofFile == null) {
                        it.onLeakFound(reportKey, -1, "dump failed, create temp hrpofFile failed")
                        return@also
                    }

                    val t1 = System.currentTimeMillis()
                    // The count and last-dump time are stored before dumping, so a failed dump
                    // still counts toward the per-version count and the five-minute gap.
                    MMKVStore.put(KoomKeys.dumpCountKey, KoomKeys.getDumpCount() + 1)
                    val curTimeMillis = System.currentTimeMillis()
                    MMKVStore.put(KoomKeys.lastDumpTimeKey, curTimeMillis)
                    // Blocks this IO thread until the dump finishes; t2 - t1 is the cost in
                    // milliseconds that is logged and reported.
                    val dumpSuccess = stripDumper.dump(hprofFile.absolutePath)
                    val t2 = System.currentTimeMillis()
                    if (!dumpSuccess) {
                        it.onLeakFound(reportKey, -1, "dump failed, dump() return fail")
                    } else {
                        LubanLogger.debug(
                            TAG,
                            "dump hprof complete, costTime:${t2 - t1} " +
                                "fileName:${hprofFile.name} " +
                                "filePath:${hprofFile.absolutePath} " +
                                "origin fileSize:${hprofFile.length() / 1024f / 1024f} " +
                                "JVM max memory:${Runtime.getRuntime().maxMemory() / 1024f / 1024f} " +
                                "JVM free memory:${Runtime.getRuntime().freeMemory() / 1024f / 1024f} " +
                                "JVM total memory:${Runtime.getRuntime().totalMemory() / 1024f / 1024f}",
                        )
                        // Reports the file with the elapsed milliseconds and the fd and thread
                        // info captured before launch.
                        it.onHeapDumpReport(
                            reportKey,
                            hprofFile,
                            t2 - t1,
                            true,
                            fdInfo,
                            threadInfo,
                        )
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable from file creation, storage or the dumper maps to code -2, and
                // execution continues to the line that clears isDumping.
                KoomDumpListenerMgr.onLeakFound(reportKey, -2, "dump error, ${e.message}")
            }
            isDumping = false
        }
    }

    /**
     * Returns false at the first unmet rule; every rule after the API range check is skipped when
     * AppContextHolder.isDebug is true.
     */
    private fun checkDumpCondition(dumpConfig: CcmsApmConfig.KoomMonitor.Dump): Boolean {
        if (dumpConfig.dumpOn.not()) return false
        // A rate of 100 or more always passes; for 30, nextInt(100) gives 0..99 and passes only
        // for 0..29, about 30% of calls. Zero or negative always fails.
        if (dumpConfig.sampleRate < 100) {
            if (dumpConfig.sampleRate <= 0) return false
            val rand = Random()
            if (rand.nextInt(100) >= dumpConfig.sampleRate) return false
        }
        // fork-based dump is limited to Android 5.0 ~ 11 (API 21..30)
        if (Build.VERSION.SDK_INT !in 21..30) return false
        // The per-version limits below apply only while AppContextHolder.isDebug is false.
        if (!AppContextHolder.isDebug) {
            val dumpPeriod = dumpConfig.dumpPeriodPerVersion
            var curVersionFirstLaunchTime =
                MMKVStore.getLong(KoomKeys.firstLaunchTimeKey, 0) ?: 0L
            // With no stored time, now is used and stored, so this call becomes the version's
            // first launch; the re-read writes only if the stored value is still not positive.
            if (curVersionFirstLaunchTime == 0L) {
                curVersionFirstLaunchTime = System.currentTimeMillis()
                if ((MMKVStore.getLong(KoomKeys.firstLaunchTimeKey, 0) ?: 0L) <= 0L) {
                    MMKVStore.put(KoomKeys.firstLaunchTimeKey, curVersionFirstLaunchTime)
                }
            }
            LubanLogger.debug(CHECKER_TAG, "curVersionFirstLaunchTime: $curVersionFirstLaunchTime")
            // dumpPeriod is compared with a millisecond difference, so it is in milliseconds; once
            // that much time has passed since first launch, every later check fails here.
            if (System.currentTimeMillis() - curVersionFirstLaunchTime > dumpPeriod) {
                LubanLogger.error(CHECKER_TAG, "exceed current version dump period!")
                return false
            }

            val dumpMaxCountPerVersion = dumpConfig.dumpMaxCountPerVersion
            val curDumpCount = KoomKeys.getDumpCount()
            LubanLogger.debug(CHECKER_TAG, "current dump count:$curDumpCount")
            if (curDumpCount > dumpMaxCountPerVersion) {
                LubanLogger.error(CHECKER_TAG, "exceed current version dump count!")
                return false
            }

            val lastDumpTime = MMKVStore.mmkv?.decodeLong(KoomKeys.lastDumpTimeKey, 0) ?: 0L
            LubanLogger.debug(CHECKER_TAG, "lastDumpTime: $lastDumpTime")
            // Zero means no dump has been recorded yet, so the gap check is skipped.
            if (lastDumpTime != 0L) {
                // A dump 4 minutes ago gives 240000 ms, under the 300000 ms floor, so the call is
                // refused.
                val interval = System.currentTimeMillis() - lastDumpTime
                LubanLogger.debug(CHECKER_TAG, "interval:$interval")
                // if time interval too short, skip dump
                if (interval < 5 * 60 * 1000) {
                    LubanLogger.error(CHECKER_TAG, "The time interval since the last dump is too short")
                    return false
                }
            }

            // Usable space is converted to MiB and must exceed 1024; 1536 MiB passes, while
            // exactly 1024 MiB fails.
            if (Environment.getDataDirectory().usableSpace / (1024L * 1024L) <= 1024) {
                LubanLogger.error(CHECKER_TAG, "not enough disk space!")
                return false
            }
        }
        return true
    }
}
