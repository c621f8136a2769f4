/*
 * Sets up the app's disk cleanup. It registers folder groups and extreme-cleanup callbacks in one
 * shared registry, builds a single DiskUsageManager on demand, and forwards storage summaries from
 * the storage module into that manager. The registry is published to ServiceRouter by
 * registerServiceRouter, and setupCleanupCallbacks reads its file callbacks back through the
 * router before running an extreme cleanup. Creating the manager also makes this object the
 * storage module's listener, so storage summaries only reach onStorageInfo after the first
 * getOrCreateManager call. Each feature flag is read once, on first access, and keeps that value
 * for the rest of the process.
 */
package com.dalveren.app.diskusagemanager

import android.content.Context
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.diskusagemanager.callback.HttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ImageCacheFoldersMonitorCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpFrescoCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.FeedsCleanupCallback
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.DiskCleanUpRegistry
import com.dalveren.diskusagemanager.DiskCleanUpRegistryImpl
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.DiskUsageManagerImpl
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.FileItem
import com.dalveren.diskusagemanager.data.StorageInfo2
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.FileStorageListener
import com.dalveren.luban.api.storage.data.StorageSummaryInfo
import java.io.File
import java.util.concurrent.TimeUnit

object DiskUsageHelper: FileStorageListener {
    /**
     * Holds the single manager handed out by getOrCreateManager; it stays null until the first
     * call builds one.
     */
    private var cachedManager: DiskUsageManager? = null

    @get:JvmName("lazyStorageModuleApi")
    private val storageModuleApi: StorageModuleApi? by lazy(StorageModuleApiProvider)

    /**
     * Gates both onStorageInfo forwarding and ExtremeCleanupReporter.
     */
    private val storageListenerEnabled by lazy(FeatureFlagProvider.ONE_FLAG)

    val cleanupFlag by lazy(CleanupFlagProvider)

    /**
     * Built once by DiskUsageManagerFactory, from the config current at first access.
     */
    val managerFactory: RemoteCleanupScheduler by lazy(DiskUsageManagerFactory)

    /**
     * DiskUsageServiceProvider and DiskUsageManagerFactory both hand out this same instance.
     */
    val diskUsageService: DiskCleanUpRegistry =  DiskCleanUpRegistryImpl()

    /**
     * Keeps the Lazy object itself rather than delegating, so callers read webViewFlag.value and
     * can check whether it was evaluated yet.
     */
    val webViewFlag = lazy(FeatureFlagProvider.ZERO_FLAG)

    private val mmsPlayerFlag by lazy(FeatureFlagProvider.TWO_FLAG)

    fun setupCleanupCallbacks(context: Context) {
        val app = ShopeeApplication.get()
        val parentDir = app.filesDir?.parent

        val shopeeContext = ShopeeApplication.get().shopeeContext
        val config = ShopeeApplication.get().appSession.settingConfigStore().diskUsageManagerConfig
        if (mmsPlayerFlag) {
            diskUsageService.addFolders(
                "mmsPlayer",
                listOf(
                    "${app.filesDir}${File.separatorChar}mmsplayer",
                    "${ShopeeApplication.get().getExternalFilesDir("mmsplayer")}"
                )
            )
        }

        // Unlike the mmsPlayer group, the WebView folder group is registered whatever the flags
        // say.
        diskUsageService.addFolders(
            "webview_cache",
            listOf(
                "${parentDir}${File.separatorChar}app_webview",
                "${parentDir}${File.separatorChar}app_hws_webview",
                "${parentDir}${File.separatorChar}cache${File.separatorChar}webview_${app.packageName}"
            )
        )

        val appWebviewMaxSize = config.webviewCacheConfig.maxAppWebViewPackageStorageSize
        val callbacks = listOf(
            HttpCacheCleanupCallback(),
            ReactHttpCacheCleanupCallback(),
            ReactHttpFrescoCacheCleanupCallback(),
            ImageCacheFoldersMonitorCallback(),
            FeedsCleanupCallback(),
            AppWebViewCleanupCallback(appWebviewMaxSize, shopeeContext)
        )
        // Hands these six callbacks to the registry; AppWebViewCleanupCallback gets its size cap
        // from the webview cache config.
        diskUsageService.setExtremeCallbacks(callbacks)

        // Registers each file callback held by the registry that ServiceRouter resolves with the
        // manager, then runs one extreme cleanup right away; both steps use the application
        // context, not the caller's.
        ServiceRouter.getInstance().resolveService(DiskCleanUpRegistry::class.java)?.fileCallbacks?.forEach {
            getOrCreateManager(shopeeContext).registerExtremeCleanupEvent(context.applicationContext, it)
        }
        getOrCreateManager(shopeeContext).extremeCleanup(context.applicationContext)
    }

    @JvmStatic
    fun getOrCreateManager(baseContext: ComponentContext) : DiskUsageManager {
        val app = ShopeeApplication.get()
        val config = app.appSession.settingConfigStore().diskUsageManagerConfig

        return DiskUsageHelper.cachedManager ?: run {
            // A negative setting falls back to 24 hours, which is 86,400,000 ms; 0 stays 0 ms.
            val hours = if (config.minimumHoursUntilNextCleanup >= 0) config.minimumHoursUntilNextCleanup else 24L

            val cleanupConfig = CleanupConfig(
                maxTotalStorageSizeByPercentage = config.maxTotalStorageSizeByPercentage,
                maxAvailableStorageSize = config.maxAvailableStorageSize,
                minimumTimeGapBetweenFullCleanup = TimeUnit.MILLISECONDS.convert(hours, TimeUnit.HOURS),
                cleanupArtifacts = true,
                cleanupReporter = ExtremeCleanupReporter
            )

            DiskUsageManagerImpl(baseContext, cleanupConfig).also {
                // The storage module starts reporting to onStorageInfo only once a manager exists.
                storageModuleApi?.setListener(DiskUsageHelper)
                DiskUsageHelper.cachedManager = it

                cachedManager?.apply {
                    setGetDirectorySizeApi(DirectorySizeProvider)
                }
            }
        }
    }

    @JvmStatic
    fun registerServiceRouter(){
        ServiceRouter.getInstance().registerSingleton(DiskCleanUpRegistry::class.java, DiskUsageServiceProvider)
    }

    /**
     * Converts each storage summary into StorageInfo2, carrying lastModifyInternal over as
     * lastModifiedTime; summaries that arrive while the listener flag is off are dropped.
     */
    override fun onStorageInfo(storageSummaryInfo: StorageSummaryInfo) {
        if (isStorageListenerEnabled()) {
            getOrCreateManager(ShopeeApplication.get().shopeeContext).setStorageInfo(
                StorageInfo2(
                    storageSummaryInfo.appInternalSize,
                    storageSummaryInfo.appExternalSize,
                    storageSummaryInfo.appInstalledSize,
                    storageSummaryInfo.appUsedDiskSize,
                    storageSummaryInfo.availableDiskSize,
                    storageSummaryInfo.totalDiskSize,
                    fileList = storageSummaryInfo.fileList.map {
                        FileItem(
                            diskSize = it.diskSize,
                            fileSize = it.fileSize,
                            isFolder = it.isFolder,
                            lastModifiedTime = it.lastModifyInternal,
                            path = it.path
                        )
                    }
                )
            )
        }
    }

    fun getStorageModuleApi() = storageModuleApi

    fun isStorageListenerEnabled() = storageListenerEnabled
}
