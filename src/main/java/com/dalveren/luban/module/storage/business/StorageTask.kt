/*
 * Runs storage monitoring as a repeating task that starts at once and repeats every sampleInterval
 * of the storage config. Each run only copies the sample rate and toggle into
 * AccountSettingsRoute. The actual collection happens in report, which fires when the app goes to
 * the background and reads that sample rate. Report passes two gates, a persisted last-report time
 * and random sampling, before it collects on the io dispatcher and passes the result to
 * StorageReporter and then to the module's listener. beforeRun hooks a StorageIoListener into the
 * IO module, and going to the background also queues a flush on FileMetaInfoManager.singleScope.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.filepreview.toStorageSummaryInfo
import com.dalveren.luban.api.io.IOModuleApi
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.foreground.ForegroundListener
import com.dalveren.luban.common.mmkv.MMKVStore
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.storage.business.pageid.FileMetaInfoManager
import com.dalveren.luban.module.storage.business.pageid.FlushCoroutine
import com.dalveren.luban.module.storage.business.pageid.StorageIoListener
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.threads.RepeatableRunnable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Random

class StorageTask(
    property: TaskProperty,
    val storageModuleApi: StorageModuleApi? = if (AppContextHolder.isInitialized) {
        /**
         * Once the app context is initialised, a missing StorageModuleApi is an error and throws.
         * Before that, any failure in the lookup yields null, and the listener step in report is
         * skipped.
         */
        ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
            ?: throw RuntimeException(
                "get ${StorageModuleApi::class.java.simpleName} before init, " +
                    "please check your init logic, and ensure deploy by reflect in SpearCollector"
            )
    } else {
        try {
            ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
    }
) : BaseTask(property), RepeatableRunnable, ForegroundListener {

    companion object {
        private const val TAG = "STORAGE_Task"
    }

    private val storageCollector by lazy {
        // Built on the first report and then reused. The cast requires the property's config to be
        // a StorageMonitor, which StorageTaskFactory provides.
        StorageDataCollector(property.config as CcmsApmConfig.StorageMonitor)
    }

    override suspend fun beforeRun() {
        val storageIoListener = StorageIoListener()
        // Uses the same lookup rule as the constructor: it throws after init and gives null
        // before, in which case no IO listener is registered.
        val ioModuleApi = if (AppContextHolder.isInitialized) {
            ModuleApiRegistry.getModuleApi(IOModuleApi::class.java)
                ?: throw RuntimeException(
                    "get ${IOModuleApi::class.java.simpleName} before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                ModuleApiRegistry.getModuleApi(IOModuleApi::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        ioModuleApi?.registerListener(storageIoListener)
    }

    override suspend fun run() {
        LubanLogger.debug(TAG, "StorageTask run: %s", property)
        val cfg = property.config as CcmsApmConfig.StorageMonitor
        // report reads these values, so a report before the first run sees whatever
        // AccountSettingsRoute held until then.
        AccountSettingsRoute.sampleRate = cfg.sampleRate
        AccountSettingsRoute.toggleOn = property.toggleOn
    }

    override fun shouldRepeat(): Boolean {
        return true
    }

    override fun nextInterval(): Long {
        return (property.config as CcmsApmConfig.StorageMonitor).sampleInterval
    }

    override fun runImmediately(): Boolean {
        return true
    }

    override fun onEnterBackground(name: String) {
        LubanLogger.info(TAG, "go to background")
        try {
            // report returns as soon as its checks pass and the collection is launched, so the
            // flush is queued without waiting for it. The catch covers only report's synchronous
            // part.
            report()
            FileMetaInfoManager.singleScope.launch { FlushCoroutine(this)() }
        } catch (error: Throwable) {
            LubanLogger.error(TAG, error, "from onForeground: ")
        }
    }

    override fun onEnterForeground(name: String) {
    }

    fun report() {
        val sampleInterval = (property.config as CcmsApmConfig.StorageMonitor).sampleInterval

        // report at most once per sample interval
        val elapsedTime = System.currentTimeMillis()
        // With no MMKV instance, previousTime falls back to 0, so the check passes for any current
        // time of at least sampleInterval.
        val previousTime = MMKVStore.mmkv?.decodeLong("STORAGE_report_time", 0L) ?: 0L
        // Example: with sampleInterval 3,600,000 ms, a last report at 1,000,000 and now 3,000,000,
        // the gap of 2,000,000 is too short and the report is dropped.
        val timestampValid = elapsedTime - previousTime >= sampleInterval
        if (timestampValid) {
            // The time is stored before the sampling check, so a report later dropped by sampling
            // still starts a new interval.
            MMKVStore.put("STORAGE_report_time", System.currentTimeMillis())
        }
        if (!timestampValid) {
            LubanLogger.info(TAG, "drop storage info, checkReport timestamp failed")
            return
        }

        // sample by the configured rate in percent
        val sampleRate = AccountSettingsRoute.sampleRate
        val sampleValid = if (sampleRate >= 100) {
            true
        } else if (sampleRate <= 0) {
            false
        } else {
            // nextInt(100) yields 0 to 99, so a rate of 30 lets the values 0 to 29 through, which
            // is about 30 percent of reports.
            Random().nextInt(100) < sampleRate
        }
        if (!sampleValid) {
            LubanLogger.info(TAG, "drop storage info, sample rate $sampleRate")
            return
        }

        GlobalScope.launch(LuBanDispatchers.io) {
            val storageInfo = storageCollector.collect()
            // The reporter runs first and the listener only afterwards, both on the io dispatcher
            // once collection has finished.
            StorageReporter.report(
                storageInfo,
                (property.config as CcmsApmConfig.StorageMonitor).reportMaxCount
            )

            // Skipped when the module API lookup gave null or when no listener is set.
            storageModuleApi?.getListener()?.let {
                it.onStorageInfo(storageInfo.toStorageSummaryInfo())
            }
        }
    }
}
