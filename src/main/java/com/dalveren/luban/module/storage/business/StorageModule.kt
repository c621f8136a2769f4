/*
 * Serves as the storage module's entry point. It supplies the factory for the repeating
 * StorageTask, a "storage" cache directory that is never cleaned, and a shared file lock. It also
 * shortens cache paths for reporting. Collection runs through StorageDataCollector, either on
 * demand in forceCollect or as a size query in getFolderDiskSize. HTTP cache events go to
 * coroutines on FileMetaInfoManager.singleScope, and collected results go to the single registered
 * storageInfoListener.
 */
package com.dalveren.luban.module.storage.business

import com.dalveren.filepreview.ensureDirExist
import com.dalveren.filepreview.getCacheRootPath
import com.dalveren.filepreview.getExternalCacheRootPath
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.toStorageSummaryInfo
import com.dalveren.luban.api.storage.GlideMemoryCacheListener
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.FileStorageListener
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.storage.business.pageid.AddHttpCacheDirsCoroutine
import com.dalveren.luban.module.storage.business.pageid.AddHttpFileCoroutine
import com.dalveren.luban.module.storage.business.pageid.FileMetaInfoManager
import com.dalveren.luban.module.storage.business.pageid.LubanGlideMemoryCacheListener
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.threads.LuBanDispatchers
import com.dalveren.luban.toggle.ApmToggle
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.HttpUrl
import java.io.File
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class StorageModule : StorageModuleApi, LubanModule {

    companion object {
        private const val TAG = "STORAGE_Module"

        private const val FILE_DIR = "storage"
    }

    override fun install() {
        LubanLogger.info(TAG, "StorageModule install")
    }

    override fun taskFactory(): TaskFactory {
        // Passes the current toggle and the storage monitor config to the factory, which wraps
        // them into the task's property.
        return StorageTaskFactory(ApmToggle.storageMonitorOn, CcmsApmConfig.storageMonitor)
    }

    override fun cacheDir(): CacheDir2 {
        return FileCacheService.getOrCreate(FILE_DIR, true, cleanStrategy = CleanStrategies.NOT_CLEAN).apply {
            // Makes sure the directory exists on every call, so callers can write into it at once.
            ensureDirExist(dir)
        }
    }

    override fun trimPath(fullPath: String): String {
        // an empty root must not be replaced, or the marker would be inserted between every character
        val cacheRoot = getCacheRootPath() ?: ""
        val externalCacheRoot = getExternalCacheRootPath() ?: ""
        // The cache root is replaced before the external root. For example, with cache root
        // "/data/app/cache", "/data/app/cache/img/a.png" becomes "0/img/a.png".
        val trimmed = if (cacheRoot.isEmpty()) fullPath else fullPath.replace(cacheRoot, "0")
        return if (externalCacheRoot.isEmpty()) trimmed else trimmed.replace(externalCacheRoot, "1")
    }

    override fun forceCollect() {
        // Forced collection uses its own config, which scans all folders and has an empty report
        // black list; the shared monitor config is left untouched.
        val config = CcmsApmConfig.StorageMonitor().apply {
            monitorAllFolder = true
            reportBlackList = emptyList()
        }
        GlobalScope.launch(LuBanDispatchers.io) {
            val storageInfo = StorageDataCollector(config).collect()
            // Without a registered listener the collected result is discarded, since nothing is
            // sent to the reporter here.
            storageInfoListener?.onStorageInfo(storageInfo.toStorageSummaryInfo())
        }
    }

    override fun addHttpCacheDirs(dirs: List<File>) {
        // Paths are taken from the File list before launching. The work joins the same singleScope
        // used by addHttpFileEvent and by the background flush in StorageTask.
        FileMetaInfoManager.singleScope.launch { AddHttpCacheDirsCoroutine(this, dirs.map { it.path })() }
    }

    override fun addHttpFileEvent(url: HttpUrl, force: Boolean) {
        LubanLogger.info(TAG, "addHttpFileEvent, url: ${url.url()}")
        FileMetaInfoManager.singleScope.launch { AddHttpFileCoroutine(this, url, force)() }
    }

    override val glideMemoryCacheListener: GlideMemoryCacheListener get() {
        return LubanGlideMemoryCacheListener
    }

    override fun setListener(listener: FileStorageListener) {
        this.storageInfoListener = listener
    }

    override fun getListener(): FileStorageListener? {
        return this.storageInfoListener
    }

    override fun taskFactories(): List<TaskFactory>? {
        return null
    }

    /**
     * Set through setListener or directly. It is read by forceCollect and, through getListener, by
     * StorageTask.report.
     */
    var storageInfoListener: FileStorageListener? = null

    /**
     * Created on first access and then kept, so every fileLock() call hands out the same
     * ReentrantLock.
     */
    private val fileLock: Lock by lazySynchronized { ReentrantLock() }

    override fun fileLock(): Lock {
        return fileLock
    }


    override fun getFolderDiskSize(folderPath: String): Long {
        val folder = File(folderPath)
        // -1 marks a missing path instead of a size.
        if (!folder.exists()) return -1L
        val collector = StorageDataCollector(CcmsApmConfig.StorageMonitor())
        // Measures with a default monitor config and takes the second value of the returned pair
        // as the size.
        return collector.measureFileSize(folder, null, 0).second
    }
}
