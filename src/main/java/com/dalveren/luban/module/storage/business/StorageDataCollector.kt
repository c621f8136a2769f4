/*
 * Builds one StorageInfo snapshot of the app's storage use, and every fill method writes into that
 * same object. collect runs fillFileInfo, then fillDiskInfoCompat, then fillBaseInfo, times them,
 * and falls back to an empty StorageInfo on any throwable. fillFileInfo walks the internal cache
 * root, external cache root and install directory in parallel through the recursive
 * measureFileSize. It then selects items per the config, attaches page info, drops small or
 * blacklisted items, sorts by depth and serializes the result. fillDiskInfoCompat reads package
 * sizes through StorageStatsManager on API 26+, or otherwise through reflective getPackageSizeInfo
 * calls that report through an observer.
 */
package com.dalveren.luban.module.storage.business

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.os.Build
import android.os.UserHandle
import android.os.storage.StorageManager
import com.dalveren.filepreview.getCacheRootPath
import com.dalveren.filepreview.getDeclaredMethodOfObject
import com.dalveren.filepreview.getExternalCacheRootPath
import com.dalveren.luban.api.storage.data.PayloadItem
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.storage.StorageUtils
import com.dalveren.luban.module.storage.business.pageid.FileMetaInfoManager
import com.dalveren.luban.module.storage.data.AppDiskInfo
import com.dalveren.luban.module.storage.data.StorageInfo
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

private const val TAG = "STORAGE_StorageDataCollectorV2"

/**
 * storageConfig supplies monitorAllFolder, folderPaths, reportBlackList and
 * reportDiskSizeThreshold, all read by fillFileInfo, and the blacklist is also serialized by
 * fillBaseInfo.
 */
class StorageDataCollector(private val storageConfig : CcmsApmConfig.StorageMonitor) {

    suspend fun collect() : StorageInfo {
        return try {
            val result = StorageInfo()
            val startTime = System.currentTimeMillis()
            // collectCost spans all three steps in milliseconds, including the time spent
            // suspended while waiting for legacy package stats.
            fillFileInfo(result)
            fillDiskInfoCompat(result)
            fillBaseInfo(result)
            val collectCost = System.currentTimeMillis() - startTime
            result.collectCost = collectCost
            result
        } catch (e: Throwable) {
            LubanLogger.e(TAG, "collect(), error: $e")
            StorageInfo()
        }
    }

    suspend fun fillDiskInfoCompat(result: StorageInfo) {
        // Without a context the result's size fields are left untouched.
        val context = AppContextHolder.context ?: return
        LubanLogger.d(TAG,"packagerManeger: ${context.packageManager}")
        // The result is null only when the API 26+ query throws; the legacy branch always produces
        // a value once resumed.
        val appDiskInfo =
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    val storageStatsManager = (context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager)
                    val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                    val dataDir = context.dataDir
                    LubanLogger.d(TAG,"dataDir: ${dataDir.path}")
                    // Stats are queried for the volume holding the data directory and for the user
                    // that owns the app's uid.
                    val storageStats = storageStatsManager.queryStatsForPackage(
                        storageManager.getUuidForPath(context.dataDir),
                        context.packageName, UserHandle.getUserHandleForUid(context.applicationInfo.uid))
                    // StorageStats data bytes include cache, so the second value is data without
                    // cache; for example app 50, data 30 and cache 10 give 50, 20, 10 and 80.
                    val diskInfo = AppDiskInfo(
                        storageStats.appBytes,
                        storageStats.dataBytes - storageStats.cacheBytes,
                        storageStats.cacheBytes,
                        storageStats.appBytes + storageStats.dataBytes
                    )
                    LubanLogger.d(TAG, "diskInfo: $diskInfo")
                    diskInfo
                }catch (e: Throwable) {
                    LubanLogger.e(TAG,"getAppDiskInfo26:error msg: $e")
                    null
                }
            } else {
                // The coroutine stays suspended until the continuation is resumed, and here it is
                // handed to PackageStatsObserver; this block resumes it itself only after every
                // reflective attempt has failed.
                suspendCoroutine<AppDiskInfo> {
                    try {
                        val getPackageSizeInfoMethod = PackageManager::class.java.getMethod(
                            "getPackageSizeInfo",
                            String::class.java,
                            IPackageStatsObserver::class.java)
                        getPackageSizeInfoMethod.isAccessible = true
                        getPackageSizeInfoMethod.invoke(context.packageManager, context.packageName,
                            PackageStatsObserver(it))
                    }catch (e: Throwable) {
                        LubanLogger.e(TAG, "getAppDiskInfoLegacy : error msg: $e")
                        // Fall back to the hidden per-version methods; the observer resumes on success
                        try {
                            // Below API 24 the (String, int, observer) overload is tried with user
                            // 0, then the (String, observer) overload; from API 24
                            // getPackageSizeInfoAsUser is tried with user 0.
                            if (Build.VERSION.SDK_INT < 24) {
                                val getPackageSizeInfoMethod = getDeclaredMethodOfObject(context.packageManager,
                                    "getPackageSizeInfo", String::class.java, Int::class.javaPrimitiveType, IPackageStatsObserver::class.java)
                                if (getPackageSizeInfoMethod != null) {
                                    getPackageSizeInfoMethod.isAccessible = true
                                    getPackageSizeInfoMethod.invoke(context.packageManager, context.packageName,
                                        0, PackageStatsObserver(it))
                                    // Returning without resuming leaves completion to the
                                    // observer.
                                    return@suspendCoroutine
                                } else {
                                    val getPackageSizeInfoMethod = getDeclaredMethodOfObject(
                                        context.packageManager, "getPackageSizeInfo", String::class.java,
                                        IPackageStatsObserver::class.java)
                                    if (getPackageSizeInfoMethod != null) {
                                        getPackageSizeInfoMethod.isAccessible = true
                                        getPackageSizeInfoMethod.invoke(context.packageManager, context.packageName,
                                            PackageStatsObserver(it))
                                        return@suspendCoroutine
                                    }
                                }
                            } else {
                                val getPackageSizeInfoMethod = getDeclaredMethodOfObject(
                                    context.packageManager, "getPackageSizeInfoAsUser", String::class.java,
                                    Int::class.javaPrimitiveType, IPackageStatsObserver::class.java)
                                if (getPackageSizeInfoMethod != null) {
                                    getPackageSizeInfoMethod.isAccessible = true
                                    getPackageSizeInfoMethod.invoke(context.packageManager, context.packageName,
                                        0, PackageStatsObserver(it))
                                    return@suspendCoroutine
                                }
                            }
                        } catch (e: Throwable) {
                            LubanLogger.d(TAG, "errMsg: $e")
                        }
                        // Reached when no hidden method was found or invoking one threw, so the
                        // suspension always ends, with a default AppDiskInfo.
                        it.resume(AppDiskInfo())
                    }
                }
            }
        // Maps the AppDiskInfo fields onto the result; a null skips this and keeps the result's
        // defaults.
        appDiskInfo?.let {
            result.appSize = it.apkBytes
            result.cacheSize = it.cacheBytes
            result.dataSize = it.dataBytes
            result.totalSize = it.totalBytes
        }
    }

    fun fillBaseInfo(result: StorageInfo) {
        // Missing install or update times are stored as 0.
        result.appFirstInstallData = AppUtils.firstInstallTime ?: 0L
        result.appLastUpdateData = AppUtils.lastUpdateTime ?: 0L

        // Yields -1 when there is no context or the query throws, 0 below API 26, and otherwise
        // the total bytes of the default volume.
        val diskTotalSize: Long = AppContextHolder.context?.run {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    val stats = this.getSystemService(StorageStatsManager::class.java)
                    stats.getTotalBytes(StorageManager.UUID_DEFAULT)
                } catch (e: Throwable) {
                    LubanLogger.e(TAG, "getTotalDiskSize, err msg: $e")
                    -1L
                }
            } else {
                0L
            }
        } ?: -1L

        result.diskTotalSize = diskTotalSize

        // An empty string is stored when the blacklist cannot be serialized.
        result.blackConfig = GsonUtils2.toJson(storageConfig.reportBlackList) ?: ""
    }

    /**
     * Requires all three root paths to be non-empty; otherwise it logs and returns without
     * touching the result.
     */
    suspend fun fillFileInfo(result: StorageInfo) {
        val internalRootPath = getCacheRootPath() ?: ""
        val externalRootPath = getExternalCacheRootPath() ?: ""
        val pkgResPath = AppContextHolder.context?.packageResourcePath ?: ""

        LubanLogger.d(TAG,
            "internalRootPath: $internalRootPath, " +
                    "externalRootPath: $externalRootPath" +
                    ", pkgResPath:$pkgResPath")

        if ((internalRootPath.isEmpty() || externalRootPath.isEmpty()) || pkgResPath.isEmpty()) {
            LubanLogger.e(TAG, "root Path is empty")
            return
        }
        // The walks are blocking recursive file I/O, so they run on the IO dispatcher, and the
        // three async calls proceed concurrently within this scope.
        withContext(Dispatchers.IO) {
            val allInternalItems = mutableListOf<PayloadItem>()
            // Each walk collects into its own list, so the concurrent walks never share a mutable
            // list.
            val internalSizeDeferred = async { measureFileSize(File(internalRootPath), allInternalItems) }
            val allExternalItems = mutableListOf<PayloadItem>()
            val externalSizeDeferred = async { measureFileSize(File(externalRootPath), allExternalItems) }
            // The install directory is the parent of the package resource path; it passes no list,
            // so only its total is kept and no items are recorded.
            val installSizeDeferred = async { measureFileSize(File(pkgResPath).parentFile, null) }

            // first is the summed logical length; the summed disk size in second is not stored for
            // these totals.
            result.externalSize = externalSizeDeferred.await().first
            result.internalSize = internalSizeDeferred.await().first
            result.installSize = installSizeDeferred.await().first

            val allItems = mutableListOf<PayloadItem>().also {
                it.addAll(allInternalItems)
                it.addAll(allExternalItems)
            }


            val allFolder = allItems.filter { it.isFolder }
            // Stores copies, so the path shortening below, which mutates the matched items, does
            // not rewrite these folder entries.
            allFolder.forEach { result.allFolders.add(it.copy()) }
            LubanLogger.d(TAG,"all Folder count: ${result.allFolders.size}")

            // A set, so an item selected by two overlapping configured folders is added only once.
            val matchItems = mutableSetOf<PayloadItem>()

            if (storageConfig.monitorAllFolder) {
                matchItems.addAll(allInternalItems)
                matchItems.addAll(allExternalItems)
            }else {
                // Root type 0 means the internal cache root and 1 the external one; any other type
                // skips the entry.
                monitorConfigFolders@ for (folder in storageConfig.folderPaths) {
                    val monitorItemRootPath = when (folder.getRootType()) {
                        0 -> internalRootPath
                        1 -> externalRootPath
                        else -> continue@monitorConfigFolders
                    }
                    // For example, internal root /data/app/cache with configured path img gives
                    // /data/app/cache/img.
                    val monitorItemFullPath = monitorItemRootPath + File.separator +  folder.getPath()
                    LubanLogger.d(TAG, "monitorItemFullPath: $monitorItemFullPath")
                    val iterable = when(folder.getRootType()) {
                        0 -> allInternalItems
                        1 -> allExternalItems
                        else -> continue@monitorConfigFolders
                    }
                    // Matches the configured folder itself and every item inside it.
                    val monitorItems = iterable.filter {
                        isUnderPath(it.path, monitorItemFullPath)
                    }
                    matchItems.addAll(monitorItems)
                }
            }

            // Receives the whole matched set, before the threshold and blacklist filters below.
            FileMetaInfoManager.fillPageInfo(matchItems, storageConfig)

            // Counts the matched items that carry a non-empty pageId; the count is only logged.
            var metaInfoCounter = 0
            for (item in matchItems) {
                if (item.pageId.isNotEmpty()) {
                    LubanLogger.i(TAG, "find pageId: ${item.pageId} for path: ${item.path}")
                    metaInfoCounter++
                }
            }
            LubanLogger.i(TAG, "with PageInfo file count: $metaInfoCounter")

            LubanLogger.d(TAG, "matchItems size: ${matchItems.size}")

            // Blacklist entries resolve to absolute paths by the same root-type rule as the
            // monitored folders.
            val fullBlackPathList = mutableSetOf<String>()
            storageConfig.reportBlackList.forEach {
                val absolutPath = when(it.getRootType()) {
                    0 -> internalRootPath
                    1 -> externalRootPath
                    else -> return@forEach
                }
                fullBlackPathList.add("$absolutPath${File.separator}${it.getPath()}")
            }
            // Kept only when the disk size is strictly above the threshold and the path is
            // neither a blacklisted full path nor inside one.
            val filterByThreshold = matchItems.filter { it.diskSize > storageConfig.reportDiskSizeThreshold }
                .filter { one -> fullBlackPathList.isEmpty() || fullBlackPathList.all { two ->
                    !isUnderPath(one.path, two) } }

            // The sort is stable, so shallower items come first and items of equal level keep the
            // set's insertion order.
            val finalMatchItems = filterByThreshold.toMutableList().apply {
                if (size > 1) sortWith(LevelComparator<PayloadItem>())
            }

            // Shorten root prefixes: internal root -> "0", external root -> "1"
            finalMatchItems.forEach {
                // replace rewrites every occurrence of the root string, not only a leading one;
                // the items changed here are the same objects held in matchItems.
                it.path = it.path.replace(getCacheRootPath() ?: "", "0")
                it.path = it.path.replace(getExternalCacheRootPath() ?: "", "1")
            }

            LubanLogger.d(TAG, "filter by blacklist matchItems size: ${finalMatchItems.size} ")

            // Both itemList and the JSON payload carry the shortened paths.
            result.itemList = finalMatchItems
            result.payload = GsonUtils2.toJson(finalMatchItems) ?: ""

            // In debug builds the payload overwrites storage.json in the cache directory, or in
            // the working directory when no context is set.
            if (AppContextHolder.isDebug) {
                val outputFile = File(
                    AppContextHolder.context?.cacheDir ?: File("."),
                    "storage.json"
                ).apply {
                    writeText(result.payload)
                }
                LubanLogger.d(TAG, "payload string has been output to ${outputFile.path}")
            }
            LubanLogger.d(TAG, "payload length : ${result.payload.length}")
        }
    }

    /**
     * Returns (logical bytes, disk bytes) for the file, or for a folder its own size plus all
     * descendants; a missing file gives (0, 0) and adds no item. Level is the depth below the walk
     * root, which is 0. Items are appended children first, so a folder follows its contents. For
     * example, a folder of 4096/4096 holding one 100-byte file using 4096 disk bytes yields (4196,
     * 8192).
     */
    fun measureFileSize(file: File?, fileItemList: MutableList<PayloadItem>?, level: Int = 0): Pair<Long, Long> {
        if (file == null || !file.exists()) {
            return Pair(0L, 0L)
        }
        val isFolder =  file.isDirectory
        val fileSize = file.length()
        val diskSize = StorageUtils.getDiskSize(file)
        // Stores age since modification in milliseconds, clamped to 0 for timestamps in the
        // future.
        val lastModified = max(0L, System.currentTimeMillis() - file.lastModified())
        val fileItem = PayloadItem(
            isFolder, file.path, fileSize, diskSize, lastModified)
            .also {
                it.level = level
            }
        if (file.isDirectory) {
            var folderSize = fileItem.fileSize
            var actualSize = fileItem.diskSize
            // listFiles returns null for an unreadable directory, and then the folder counts only
            // its own size.
            file.listFiles()?.forEach {
                val measureFileSize = measureFileSize(it, fileItemList, level + 1)
                folderSize += measureFileSize.first
                actualSize += measureFileSize.second
            }
            fileItem.fileSize = folderSize
            fileItem.diskSize = actualSize
        }
        fileItemList?.add(fileItem)
        return Pair(fileItem.fileSize, fileItem.diskSize)
    }

    /**
     * For example, dir /a/b matches /a/b and /a/b/c but not /a/bc, because the separator is
     * appended before the prefix test.
     */
    private fun isUnderPath(path: String, dir: String): Boolean {
        val prefix = if (dir.endsWith(File.separator)) dir else dir + File.separator
        return path == dir || path.startsWith(prefix)
    }
}
