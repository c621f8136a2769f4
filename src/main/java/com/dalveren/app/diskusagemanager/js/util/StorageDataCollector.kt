/*
 * Measures how much disk the app uses and posts the result on the event bus. collect takes the
 * three folder sizes from buildDiskInfo and the app's used bytes from fillDiskInfoCompat. If
 * either step throws, it posts the empty storage info instead. From Android O on,
 * fillDiskInfoCompat asks StorageStatsManager. Below O it calls the platform's getPackageSizeInfo
 * variants by reflection and suspends until StorageStatsCallback resumes it. The module API and
 * CachePathResolver are created lazily on first use.
 */
package com.dalveren.app.diskusagemanager.js.util

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageManager
import android.os.Build
import android.os.UserHandle
import android.os.storage.StorageManager
import com.dalveren.android.spear.ModuleApiRegistry
import com.dalveren.app.diskusagemanager.CachePathResolver
import com.dalveren.app.diskusagemanager.js.StorageInfoCollector
import com.dalveren.app.util.EventBus
import com.dalveren.diskusagemanager.data.StorageInfo2
import com.dalveren.filepreview.getDeclaredMethodOfObject
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File
import java.lang.reflect.Method
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class StorageDataCollector(private val eventBus: EventBus) {

    private val diskUsageManagerLazy = lazy { CachePathResolver() }

    /**
     * Once AppContextHolder is initialized, a missing StorageModuleApi is a setup error and
     * throws. Before that, lookup failures are swallowed and give null. A null result is cached by
     * the lazy and never retried, while a thrown exception is not cached.
     */
    private val storageModuleApiLazy = lazy {
        if (AppContextHolder.isInitialized) {
            ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
                ?: throw RuntimeException(
                    "get ${StorageModuleApi::class.java.simpleName} before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector"
                )
        } else {
            try {
                ModuleApiRegistry.getModuleApi(StorageModuleApi::class.java)
            } catch (_: Throwable) {
                null
            }
        }
    }

    /**
     * When this is null, buildDiskInfo reports 0 for every folder size.
     */
    val storageModuleApi: StorageModuleApi? by storageModuleApiLazy

    /**
     * Posts exactly one value on diskUsageStorageInfo, whether or not collection succeeded.
     */
    suspend fun collect(context: Context) {
        val resultStorageInfo: StorageInfo2 = try {
            val storageInfo = buildDiskInfo()
            val appUsedDiskSize = fillDiskInfoCompat(context)
            // Keeps the three folder sizes from buildDiskInfo and adds the used bytes from the
            // package stats.
            storageInfo.copy(appUsedDiskSize = appUsedDiskSize)
        } catch (e: Throwable) {
            // A failure in either step drops everything already measured, including the folder
            // sizes.
            StorageInfoCollector.EMPTY_STORAGE_INFO
        }

        eventBus.events().diskUsageStorageInfo.apply {
            data = resultStorageInfo
        }.post()
    }

    /**
     * Returns the app's used bytes, or 0 when no query route works. From O on this is appBytes
     * plus dataBytes. Below O it is the larger sum built by StorageStatsCallback, which also
     * counts caches and external storage.
     */
    suspend fun fillDiskInfoCompat(context: Context): Long {
        var result: Long = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val storageStatsManager: StorageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                val storageManager: StorageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                val storageUuid: UUID = storageManager.getUuidForPath(context.dataDir)
                val packageUid: Int = context.applicationInfo.uid
                // Queries the user that owns the app's uid. For example, uid 1010123 maps to user
                // 10, since the platform divides uids by 100000.
                val storageStats: StorageStats = storageStatsManager.queryStatsForPackage(storageUuid, context.packageName, UserHandle.getUserHandleForUid(packageUid))
                val appUsedSize: Long = storageStats.appBytes + storageStats.dataBytes
                result = appUsedSize
            } catch (e: Throwable) {
                // ignore
            }
        } else {
            // Suspends until a StorageStatsCallback resumes with the size, or until the code below
            // resumes with 0 because no reflective route could be invoked.
            result = suspendCoroutine { continuation ->
                val packageManager: PackageManager = context.packageManager

                val success: Boolean = try {
                    val method: Method = PackageManager::class.java.getMethod("getPackageSizeInfo", String::class.java, IPackageStatsObserver::class.java)
                    method.isAccessible = true
                    method.invoke(packageManager, context.packageName, StorageStatsCallback(continuation))
                    true
                } catch (e: Throwable) {
                    false
                }

                if (!success) {
                    var fallbackSuccess: Boolean = try {
                        // Below N, the declared form that takes a user id is tried before the
                        // two-argument form. From N on, the method looked up is
                        // getPackageSizeInfoAsUser.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            getDeclaredMethodOfObject(packageManager, "getPackageSizeInfo", String::class.java, Int::class.java, IPackageStatsObserver::class.java)?.let {
                                it.isAccessible = true
                                it.invoke(packageManager, context.packageName, 0, StorageStatsCallback(continuation))
                                true
                            } ?: run {
                                getDeclaredMethodOfObject(packageManager, "getPackageSizeInfo", String::class.java, IPackageStatsObserver::class.java)?.let { it1 ->
                                    it1.isAccessible = true
                                    it1.invoke(packageManager, context.packageName, StorageStatsCallback(continuation))
                                    true
                                } ?: false
                            }
                        } else {
                            getDeclaredMethodOfObject(packageManager, "getPackageSizeInfoAsUser", String::class.java, Int::class.java, IPackageStatsObserver::class.java)?.let { it2 ->
                                it2.isAccessible = true
                                it2.invoke(packageManager, context.packageName, 0, StorageStatsCallback(continuation))
                                true
                            } ?: false
                        }
                    } catch (e: Throwable) {
                        false
                    }
                    // No callback was registered on this path, so without this resume the
                    // coroutine would stay suspended forever.
                    if (!fallbackSuccess) {
                        continuation.resume(0L)
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns the empty storage info unless the cache parent, the external cache parent and the
     * installed package path are all known.
     */
    fun buildDiskInfo(): StorageInfo2 {

        var storageInfo: StorageInfo2 = StorageInfoCollector.EMPTY_STORAGE_INFO

        // Try to get cache disk usage
        val cachePath: String = diskUsageManagerLazy.value.getCacheParentPath().orEmpty()
        val externalCachePath: String = diskUsageManagerLazy.value.getExternalCacheParentPath().orEmpty()
        val appPath: String = AppContextHolder.context?.packageResourcePath.orEmpty()

        if (!(cachePath.isNotEmpty() && externalCachePath.isNotEmpty() && appPath.isNotEmpty())) {
            return storageInfo
        }
        val cacheDiskSize: Long = storageModuleApi?.getFolderDiskSize(cachePath) ?: 0L
        val externalCacheDiskSize: Long = run {
            storageModuleApi?.getFolderDiskSize(externalCachePath) ?: 0L
        }

        // Try to get app size
        val appSize: Long = storageModuleApi?.let { moduleApi ->
            val appFolderPath: String = appPath.let {
                // Measures the directory that holds the package file, so a/b/base.apk gives a/b. A
                // path with no parent gives an empty string.
                File(it).parentFile?.absolutePath.orEmpty()
            }
            moduleApi.getFolderDiskSize(appFolderPath)
        } ?: 0L

        // appUsedDiskSize stays as it is in EMPTY_STORAGE_INFO, and collect fills it in.
        storageInfo = storageInfo.copy(
            appInternalFolderSize = cacheDiskSize,
            appExternalFolderSize = externalCacheDiskSize,
            appInstalledFolderSize = appSize
        )

        return storageInfo
    }
}
