/*
 * Sets up the KOOM module. On install it wipes the version-prefixed KOOM records on a first
 * launch, then copies the configured upload settings into UploadChecker. It supplies four task
 * factories, all given the same detect toggle and KOOM config. It also lets callers watch an
 * object for leaks or force a dump.
 */
package com.dalveren.luban.module.koom.business

import com.dalveren.luban.api.koom.KoomModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.utils.device.DeviceUtils
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.koom.business.celling.CellingTaskFactory
import com.dalveren.luban.module.koom.business.event.KoomEventTaskFactory
import com.dalveren.luban.module.koom.business.event.KoomPortalListenerFactory
import com.dalveren.luban.module.koom.business.leak.KoomLeakTaskFactory
import com.dalveren.luban.module.koom.business.leak.LeakTracker
import com.dalveren.luban.module.koom.business.dump.DumpManager
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ApmToggle
import com.dalveren.luban.upload.UploadChecker
import com.dalveren.luban.upload.UploadConfig
import java.util.UUID

class KoomModule : LubanModule, KoomModuleApi {
    companion object {
        private const val TAG = "KOOM_Module"
    }

    override fun install() {
        LubanLogger.info(TAG, "KoomModule install")
        // A failure while checking or handling the keys is printed, and install
        // still configures uploads.
        runCatching {
            // Clear the stored KOOM records on first launch
            if (DeviceUtils.isFirstLaunch2) {
                // Each key is removed separately; when MMKV is unavailable the calls are skipped.
                MMKVStore.mmkv?.removeValueForKey(KoomKeys.dumpCountKey)
                MMKVStore.mmkv?.removeValueForKey(KoomKeys.lastDumpTimeKey)
                MMKVStore.mmkv?.removeValueForKey(KoomKeys.firstLaunchTimeKey)
                MMKVStore.mmkv?.removeValueForKey(KoomKeys.lastRetryUploadTimeKey)
                MMKVStore.mmkv?.removeValueForKey(KoomKeys.leakObjectClassNameKey)
            }
        }.onFailure {
            it.printStackTrace()
        }
        val uploadConfig = CcmsApmConfig.koomMonitor.upload
        // Arguments follow UploadConfig's constructor order: Wi-Fi-only flag, retry interval, max
        // file size, max local save interval. The retry interval is narrowed with toInt.
        UploadChecker.uploadConfig = UploadConfig(
            uploadConfig.uploadOnlyWifi,
            uploadConfig.uploadRetryInterval.toInt(),
            uploadConfig.uploadFileMaxSize,
            uploadConfig.maxLocalSaveInterval
        )
        LubanLogger.info("UPLOAD_LubanUploader", "call init, config: ${UploadChecker.uploadConfig}")
    }

    override fun taskFactories(): List<TaskFactory> = mutableListOf<TaskFactory>().apply {
        val koomConfig = CcmsApmConfig.koomMonitor
        // Each factory gets the toggle value read at this moment, so a later change is not seen
        // through this argument.
        add(KoomLeakTaskFactory(ApmToggle.koomDetectMonitorOn, koomConfig))
        add(CellingTaskFactory(ApmToggle.koomDetectMonitorOn, koomConfig))
        add(KoomEventTaskFactory(ApmToggle.koomDetectMonitorOn, koomConfig))
        add(KoomPortalListenerFactory(ApmToggle.koomDetectMonitorOn, koomConfig))
    }

    override fun addWatchObject(obj: Any, key: String) {
        if (ApmToggle.koomDetectMonitorOn) {
            LubanLogger.info(TAG, "add an out watch object, obj.name = ${obj.javaClass.name}, key: $key")
            // An empty key is replaced by a random UUID, "_out_" and the current millis, so
            // unnamed watches get distinct keys.
            LeakTracker.watch(obj, if (key.isEmpty()) UUID.randomUUID().toString() + "_out_" + System.currentTimeMillis() else key)
        }
    }

    override fun forceDump() {
        LubanLogger.info(TAG, "force dump")
        // Each manual dump gets a unique name, "manual_" plus a UUID; unlike addWatchObject, this
        // does not check the toggle.
        DumpManager.startDump("manual_${UUID.randomUUID()}", CcmsApmConfig.koomMonitor.dump)
    }

    override fun taskFactory(): TaskFactory? {
        // Returns null; this module's factories come from taskFactories above.
        return null
    }
}
