/*
 * Provides block-monitoring storage and reporting on top of the portal module base. It serves its
 * cache directory, file lock and task provider to BlockHandleTask through BlockModuleApi. Whether
 * bytecode tracing is on picks the cache directory name and whether reporting is allowed. FILE_DIR
 * is lateinit and is set in install, so fileCacheDir throws if it runs before install.
 */
package com.dalveren.luban.module.block.business

import com.dalveren.filepreview.ensureDirExist
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.ReportableData
import com.dalveren.luban.common.reporter.Reporter
import com.dalveren.luban.module.anr.data.BlockInfo
import com.dalveren.luban.module.block.LuBanMethodBeat
import com.dalveren.luban.module.portal.BasePortalModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.report.reporter_http.PortalReporter
import com.dalveren.luban.toggle.ApmToggle

import java.io.File
import java.util.concurrent.locks.Lock

class BlockModule : BasePortalModule(), BlockModuleApi {

    companion object {
        private const val TAG = "BLOCK_Module"
        private lateinit var FILE_DIR: String
    }

    override fun install() {
        // This is assigned before super.install(), because fileCacheDir reads the value and would
        // fail if it were still unset.
        FILE_DIR = if (LuBanMethodBeat.isTraceByteCode()) "block_trace" else "block"
        super.install()
        LubanLogger.info(TAG, "BlockModule install")
    }

    override fun createInfo(json: String): ReportableData {
        return BlockInfo(json)
    }

    override fun cacheDir(): CacheDir2 {
        return fileMgr
    }

    override fun reporter(): Reporter {
        return PortalReporter
    }

    override fun canReport(): Boolean {
        // In trace mode, data is cached under block_trace but never reported.
        return !LuBanMethodBeat.isTraceByteCode()
    }

    override fun fileLock(): Lock {
        return fileLock
    }

    override fun taskFactory(): TaskFactory {
        // Each call builds a new provider from the toggle and config values current at that
        // moment.
        return BlockTaskProvider(ApmToggle.blockOn, CcmsApmConfig.blockMonitor)
    }

    override fun reportBlockData(file: File?): Unit {
        reportData(file)
    }

    override suspend fun reportExistsData(): Unit {
        reportAllExistsData()
    }

    override fun fileCacheDir(): CacheDir2 {
        // The cache is fetched or created by name with the LAST_TEN clean strategy, and the
        // directory is ensured to exist so that later cache-file creation has somewhere to write.
        val fileMgr = FileCacheService.getOrCreate(
            FILE_DIR, true,
            cleanStrategy = CleanStrategies.LAST_TEN
        )
        ensureDirExist(fileMgr.dir)
        return fileMgr
    }
}
