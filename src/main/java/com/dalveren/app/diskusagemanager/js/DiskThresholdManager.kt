/*
 * Keeps the disk threshold JS script current and owns the engine that runs it. updateJsScript
 * picks the URL and MD5 for the running app version and skips the download when the stored file
 * already matches. Otherwise it downloads to a temp file, swaps it in only on a matching MD5 and
 * records that MD5 in an MMKV store, posting an event for each outcome. isCheckFileValid later
 * compares the recorded MD5 with the file on disk.
 */
package com.dalveren.app.diskusagemanager.js

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.js.util.ConfigComparator
import com.dalveren.app.diskusagemanager.js.util.DiskUsageJsContext
import com.dalveren.app.diskusagemanager.js.util.StorageDataCollector
import com.dalveren.app.js.engine.HummerJsEngine
import com.dalveren.app.pkgsize.Md5Util
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.util.DownloadUtil
import com.dalveren.core.datastore.DataStoreManager
import com.dalveren.core.datastore.DataStoreValue
import com.dalveren.core.datastore.config.InstanceConfig
import com.dalveren.core.mmkvimpl.MMKVDataStore
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService

class DiskThresholdManager(
    private val jsScriptValidator: DiskUsageJsContext,
    val storageDataCollector: StorageDataCollector
) {
    /**
     * Single thread created with AppDirStatRoute.INSTANCE as its thread factory. It is also handed
     * to the JS engine, and update tasks queued here run one at a time.
     */
    val executor: ExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor(AppDirStatRoute.INSTANCE)
    }

    /**
     * Built once, on the first getJsContext call. The HummerJsEngine readiness flag is read under
     * a lock on that object, and Hermes is initialised only if the engine is not ready. A JSC
     * context is then attached if the engine has none.
     */
    private val jsContextLazy by lazy {
        JsScriptEngine("DiskThreshold", executor).apply {
            val engine = HummerJsEngine
            val initialized = synchronized(engine) { engine.isHummerReady }
            if (!initialized) {
                engine.initHermes()
            }
            if (jsContext == null) {
                jsContext = JSCContext.create()
            }
        }
    }

    val eventBusHelper by lazy {
        JsEventHandler(this@DiskThresholdManager)
    }

    val thresholdHelper by lazy {
        StorageInfoCollector()
    }

    /**
     * SupervisorJob keeps one failed collection from cancelling other coroutines launched here;
     * the work runs on the IO dispatcher.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun updateJsScript(syncMode: Boolean) {
        if (syncMode) {
            eventBusHelper.register()
        }
        executor.execute {
            val version = AppUtils.getAppVersion().toLong()
            var targetJsUrl = ""
            var targetMd5 = ""
            // the last config matching the current app version wins
            jsScriptValidator.diskUsageConfig
                    .diskThresholdManagerConfig
                    .configs
                    .sortedWith(ConfigComparator())
                    .toList().forEach {
                // A config matches when startVersion <= version < endVersion, or when endVersion
                // is -1, meaning no upper bound. For version 300 with configs [100, 400) and [250,
                // -1), both match, and whichever ConfigComparator sorts later supplies the URL and
                // MD5.
                if (version >= it.startVersion && version < it.endVersion) {
                    targetJsUrl = it.jsUrl
                    targetMd5 = it.md5
                } else if (version >= it.startVersion && it.endVersion == -1L) {
                    targetJsUrl = it.jsUrl
                    targetMd5 = it.md5
                }
            }

            // If no config matches, or the matching one has a blank URL or MD5, the update ends as
            // a failure without touching the existing script.
            if (targetJsUrl.isEmpty() || targetMd5.isEmpty()) {
                jsScriptValidator.eventBus.events().diskThresholdScriptFailed.post()
                return@execute
            }

            val oldFilePath = "${ShopeeApplication.get().filesDir}${File.separatorChar}disk_threshold_logic_check.js"
            val oldFile = File(oldFilePath)
            val oldFileMd5 = if (oldFile.exists()) Md5Util.getMd5(oldFile) else null
            // A missing file gives a null MD5, which never equals the target, so the download goes
            // ahead.
            if (oldFileMd5 != null && oldFileMd5 == targetMd5) {
                // MD5 match, no need to download
                jsScriptValidator.eventBus.events().diskThresholdScriptUnchanged.post()
                return@execute
            }

            val tempFilePath = "${ShopeeApplication.get().filesDir}${File.separatorChar}temp.js"
            val tempFile = File(tempFilePath)
            try {
                val response = jsScriptValidator
                    .jsScriptDownloadApi
                    .download(targetJsUrl)
                    .execute()
                if (response.isSuccessful) {
                    DownloadUtil.saveBodyToFile(response.body(), tempFilePath)
                    val md5 = Md5Util.getMd5(tempFile)
                    // Only a body whose MD5 equals the configured one replaces the script. The
                    // updated event carries the final script path as its data.
                    if (targetMd5 == md5) {
                        File(oldFilePath).delete()
                        tempFile.renameTo(File(oldFilePath))
                        jsScriptValidator.eventBus.events().diskThresholdScriptUpdated.apply {
                            data = oldFilePath
                            post()
                        }

                        // The validMd5 key in the extremeCleanupConfig store is what
                        // isCheckFileValid reads back. A missing factory throws, and the catch
                        // below reports it as a failure.
                        val baseContext = ShopeeApplication.get().shopeeContext
                        val dataStoreFactory = DataStoreManager.factory
                            ?: throw Exception("need to initialize first")
                        val dataStore = (dataStoreFactory as MMKVDataStoreFactory)
                            .create(
                                baseContext,
                                InstanceConfig("extremeCleanupConfig", 1, null, null)
                            )!! as MMKVDataStore
                        dataStore.put("validMd5", DataStoreValue(targetMd5))
                    } else {
                        tempFile.delete()
                        jsScriptValidator.eventBus.events().diskThresholdScriptFailed.post()
                    }
                } else {
                    jsScriptValidator.eventBus.events().diskThresholdScriptFailed.post()
                }
            } catch (e: Exception) {
                jsScriptValidator.eventBus.events().diskThresholdScriptFailed.post()
            } finally {
                // Runs on every path. After a successful rename the temp file no longer exists, so
                // this only matters for failed or rejected downloads.
                tempFile.delete()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getJsContext(checker: DiskThresholdManager): JsScriptEngine {
            return checker.jsContextLazy
        }

        @JvmStatic
        fun isCheckFileValid(checker: DiskThresholdManager): Boolean {
            val baseContext = ShopeeApplication.get().shopeeContext
            val dataStoreFactory = DataStoreManager.factory
                ?: throw Exception("need to initialize first")
            val dataStore = (dataStoreFactory as MMKVDataStoreFactory)
                .create(
                    baseContext,
                    InstanceConfig("extremeCleanupConfig", 1, null, null)
                )!! as MMKVDataStore
            val md5 = dataStore.getString("validMd5", "") ?: ""

            val jsScriptFile = "${ShopeeApplication.get().filesDir}${File.separatorChar}disk_threshold_logic_check.js"
            val jsScript = File(jsScriptFile)
            // Valid only when an MD5 was recorded, the script file exists, and its current MD5
            // equals the recorded one. A file changed on disk after recording therefore fails the
            // check.
            return md5.isNotEmpty() && jsScript.exists() && md5 == Md5Util.getMd5(jsScript)
        }
    }
}
