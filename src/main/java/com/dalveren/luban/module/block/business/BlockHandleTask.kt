/*
 * Handles a main-thread block that has run past the lag threshold. It samples by percentage,
 * gathers custom data and builds one "lag" event with the main-thread stack and app, device and
 * session details. It then serializes the event to JSON and, under the block module's file lock,
 * appends it to a new cache file that is passed on for reporting. The block module API is looked
 * up once, when the task is built: in debug builds a missing registration throws, while in release
 * builds it becomes null and the write and report step does nothing.
 */
package com.dalveren.luban.module.block.business

import android.text.TextUtils
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.collectCustomData
import com.dalveren.filepreview.createCacheFile
import com.dalveren.filepreview.safelyAppend
import com.dalveren.luban.api.block.BlockModuleApi
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.model.portal.PortalInfo
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.portal.PortalUtils
import com.dalveren.luban.module.portal.LogWriter

import java.util.Random

class BlockHandleTask(
    private val samplePercent: Int,
    private val blockModuleApi: BlockModuleApi? = if (AppContextHolder.isDebug) {
        ModuleApiRegistry.getModuleApi(BlockModuleApi::class.java) ?: throw RuntimeException(
            "get ${BlockModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
        )
    } else {
        try {
            ModuleApiRegistry.getModuleApi(BlockModuleApi::class.java)
        } catch (t: Throwable) {
            null
        }
    }
) : Runnable {
    override fun run() {
        LubanLogger.debug(
            "BLOCK_BlockHandleTask",
            "blocking in main thread over ${CcmsApmConfig.blockMonitor.uiLagThreshold} ms"
        )
        // Sampling works like this: a value of 100 or more always continues and 0 or less always
        // returns. Otherwise nextInt(100) yields 0..99, so a value of 30 lets draws 0..29
        // continue, which is 30 of every 100.
        if (samplePercent < 100 && (samplePercent <= 0 || Random().nextInt(100) >= samplePercent)) {
            return
        }
        // This uses the same debug and release lookup rule as the constructor default, but it is
        // resolved on each run.
        val customModuleApi: CustomModuleApi? = if (AppContextHolder.isDebug) {
            ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java) ?: throw RuntimeException(
                "get ${CustomModuleApi::class.java} before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
            )
        } else {
            try {
                ModuleApiRegistry.getModuleApi(CustomModuleApi::class.java)
            } catch (t: Throwable) {
                null
            }
        }
        customModuleApi?.collectCustomData(
            sampleReport = true,
            samplePercent = samplePercent
        )
        val portalInfo = PortalInfo().apply {
            apiKey = PortalUtils.getAppName()
            // read but not stored on the payload
            PortalUtils.SDK_NAME
            payloadVersion = "1.0"
            events = arrayListOf(
                PortalInfo.Event().also { e ->
                    e.context = PageUtils.currentPage
                    e.pageInfo = PortalUtils.buildPageInfo()
                    e.severity = "error"
                    e.severityReason =
                        PortalUtils.buildSeverityReason("blockError", null)
                    e.exceptions = PortalUtils.buildMainThreadStack()
                    e.unhandled = true
                    e.eventType = "lag"
                    e.projectPackages = PortalUtils.getAppPackagePrefixes()
                    e.user = PortalUtils.buildUserInfo()
                    e.metaData = PortalUtils.buildMetaData()
                    e.app = PortalUtils.buildAppInfo()
                    e.device = PortalUtils.buildDeviceInfo()
                    e.breadcrumbs = PortalUtils.getBreadcrumbs()
                    e.session = PortalUtils.getSessionInfo()
                    e.commonInfo = PortalUtils.buildCommonInfo()
                }
            )
        }
        val blockErrorLog = GsonUtils2.toJson(portalInfo)
        LubanLogger.error("BLOCK_BlockHandleTask", blockErrorLog, "collect block:")
        // An empty serialization leaves nothing to store, so the method returns before the lock is
        // touched.
        if (TextUtils.isEmpty(blockErrorLog)) {
            return
        }
        try {
            // Lock and unlock use the same safe-call chain, so when blockModuleApi is null neither
            // one runs. The early return below still passes through finally without unlocking a
            // lock that was never taken.
            blockModuleApi?.fileLock()?.lock()
            val blockApi = blockModuleApi ?: return
            val blockLogWriter = LogWriter(blockErrorLog)
            // If the directory or file cannot be produced, the append is skipped and
            // reportBlockData receives null.
            val cacheFile = blockApi.cacheDir()?.createCacheFile(suffix = "json")
            cacheFile?.safelyAppend(blockLogWriter)
            blockApi.reportBlockData(cacheFile)
        } finally {
            blockModuleApi?.fileLock()?.unlock()
        }
    }
}
