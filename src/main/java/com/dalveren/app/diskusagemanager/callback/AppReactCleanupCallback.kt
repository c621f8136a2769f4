/*
 * Registers the app_react area for disk cleanup and decides what inside it can go. Old split
 * bundle folders and diff.zip files are fixed at construction. Cached images are chosen from the
 * image database by age or by a per-density size limit. shouldCleanActively and cleanup both
 * recompute the image lists through the two image helpers, which query the database on every call.
 * Removing an image deletes both its file and its database row.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.reactpush.PixelDensity
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.database.DatabaseManager
import com.dalveren.app.database.orm.bean.DBRNImage
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.config.ReactPlatformVersion
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import java.io.File

class AppReactCleanupCallback : DiskUsageManager.DiskCleanUpCallback {

    private val folders = arrayListOf<File>()
    private val files = arrayListOf<File>()
    private val rnImageDao = DatabaseManager.getInstance().cacheDao
    /**
     * Fixed at construction. It is true only when the bundle needs no image zip download and the
     * remote flag (default false) is on; both image helpers return empty lists while it is false.
     */
    private val isFeatureOn: Boolean =
        !ReactApplication.get().component.reactStore.bundleState().isNeedImageZipDownload and
            ShopeeApplication.get().component.localeUtil.isEnabledWithDefault(
                "ccae56e19b846169b796d8d421472773f167c6df4995915344ea4bbb35c00812",
                false
            )
    /**
     * Image files are located by appending the stored name straight to this path, with no
     * separator added.
     */
    private val rnImageDirectoryPath: String =
        ReactApplication.get().component.reactConfig.diskCachePath

    private val splitHermesFolderPaths = arrayListOf<String>()

    init {
        val maxVersion = ReactPlatformVersion.get().maxVersion
        // Example: with maxVersion 8 this adds two v6 folders (one per density) for whole-folder
        // removal. It also adds four diff.zip files, for versions 7 and 8 in each density. Below
        // 7, only the v6 folders are added.
        listOf("xhdpi", "xxhdpi").forEach { dpi ->
            folders.add(File(ShopeeApplication.get().filesDir.parent, "v6.split.hermes.$dpi"))
            if (maxVersion >= 7) {
                for (version in 7..maxVersion) {
                    // vXX.split.hermes.xhdpi
                    val splitHermesFolderPath =
                        "${ShopeeApplication.get().filesDir.parent!!}/app_react/v$version.split.hermes.$dpi"
                    splitHermesFolderPaths.add(splitHermesFolderPath)
                    files.add(File("$splitHermesFolderPath/diff.zip"))
                }
            }

        }
        // Unlike the loop above, this check uses only the current device density and the
        // path-manager prefix.
        val dpiName =
            com.ixtefen.reactpush.PixelDensity.dpiFolder(ShopeeApplication.get().resources.displayMetrics.density)

        var appReactPathPrefix: String = BBPathManager.getInstance().appReactPathPrefix

        // on v7, a v8 folder next to an existing v7 folder gets cleaned up
        if (maxVersion == 7) {
            val hermesV7Folder = File("${appReactPathPrefix}v7.split.hermes.$dpiName")
            if (hermesV7Folder.exists()) {
                val hermesV8Folder = File("${appReactPathPrefix}v8.split.hermes.$dpiName")
                if (hermesV8Folder.exists()) {
                    folders.add(hermesV8Folder)
                }
            }
        }
    }

    override fun getName(): String = "app_react"

    override fun getDirectories(): List<String> = listOf("${ShopeeApplication.get().filesDir.parent}/app_react")

    /**
     * Any existing target makes active cleanup worthwhile. Building the image lists runs database
     * queries and can delete rows whose file is gone, so this check has side effects. Any
     * exception is logged and answered with false.
     */
    override fun shouldCleanActively(): Boolean = try {
        folders.any { it.exists() } ||
            files.any { it.exists() } ||
            getUnusedRNImages().any { it.exists() } ||
            getLeastFrequentlyUsedImages().any { it.exists() }
    } catch (e: Exception) {
        Logger2.d(e)
        false
    }

    override fun cleanup(reason: CleanupReason) {
        // Other reasons leave everything in place. Folder and file deletions are guarded one by
        // one, so a single failure does not stop the rest.
        if (reason == CleanupReason.ActiveCleanup || reason == CleanupReason.EarlyCleanup) {
            folders.filter { f -> f.exists() }.forEach { folder ->
                try {
                    folder.deleteRecursively()
                } catch (e: Exception) {
                    Logger2.d(e)
                }
            }

            files.filter { f -> f.exists() }.forEach { dFile ->
                try {
                    dFile.delete()
                } catch (e: Exception) {
                    Logger2.d(e)
                }
            }

            // The row is removed even when the file is already missing, which keeps the database
            // and the folder in step.
            getUnusedRNImages().forEach { image ->
                if (image.isFile) {
                    image.delete()
                }
                rnImageDao.deleteByName(image.name)
            }

            getLeastFrequentlyUsedImages().forEach { image ->
                if (image.isFile) {
                    image.delete()
                }
                rnImageDao.deleteByName(image.name)
            }
        }
    }

    fun getUnusedRNImages(): List<File> {
        if (isFeatureOn) {
            var unusedRnImages: List<File> = arrayListOf()
            val settingConfigStore =
                ShopeeApplication.get().component.settingConfigStore()

            val imageRemovalDuration = settingConfigStore.rnImageRemovalDuration

            val latestAccessed = rnImageDao.latestImage()

            // Example: with a removal duration of 7 days and a record last accessed 10 days ago,
            // now minus 7 days is later than its access time. Every record sharing that exact
            // access time then becomes a candidate. A null record or a failed query gives an empty
            // list.
            latestAccessed?.let { image ->
                if (System.currentTimeMillis() - imageRemovalDuration > image.lastAccessedTime) {
                    // images sharing the latest access time, except the init marker
                    val result: List<DBRNImage> = try {
                        rnImageDao.getDao().queryBuilder()
                            .where()
                            .eq("lastAccessedTime", image.lastAccessedTime)
                            .and()
                            .ne("name", "init_timestamp")
                            .query()
                    } catch (exception: Exception) {
                        arrayListOf()
                    }
                    unusedRnImages = result.map { res ->
                        File(rnImageDirectoryPath + res.name)
                    }
                }
            }
            return unusedRnImages
        }
        return arrayListOf()
    }

    fun getLeastFrequentlyUsedImages(): List<File> {
        val directory = File(ReactApplication.get().component.reactConfig.diskCachePath)

        if (!isFeatureOn || !directory.exists()) {
            return arrayListOf()
        }

        val cacheConfig =
            ShopeeApplication.get().component.settingConfigStore().rnImageDirectorySizeLimitConfig
        // The limit follows the device density folder name, and an unknown name falls back to the
        // xxhdpi value.
        val sizeLimit = when (ReactApplication.get().component.reactConfig
            .let { PixelDensity.dpiFolder(ShopeeApplication.get().resources.displayMetrics.density) }) {
            "xxhdpi" -> cacheConfig.xxhdpi
            "xhdpi" -> cacheConfig.xhdpi
            "hdpi" -> cacheConfig.hdpi
            "mdpi" -> cacheConfig.mdpi
            else -> cacheConfig.xxhdpi
        }

        var leastFrequentlyUsedImages = mutableListOf<DBRNImage>()
        var totalImageDirectorySize: Long = 0

        val latestImage = rnImageDao.latestImage()
        val latestTimestamp = latestImage?.lastAccessedTime
        if (latestTimestamp != null) {
            try {
                // The false ascending flag sorts newest first. Records sharing the latest access
                // time are left out of both the size total and the result.
                leastFrequentlyUsedImages = rnImageDao.getDao().queryBuilder()
                    .orderBy("lastAccessedTime", false)
                    .where()
                    .ne("lastAccessedTime", latestTimestamp)
                    .query()
            } catch (exception: Exception) {
                // Ignore exception
            }
        }

        leastFrequentlyUsedImages.forEach { image ->
            totalImageDirectorySize +=
                AppUtils.diskSize(File(rnImageDirectoryPath + image.name))
        }

        var cycleSize: Long = 0

        // Example: a limit of 100 with sizes newest-first of 60, 50, 30 and 20 gives a total of
        // 160. The loop keeps 60 and 50 (reaching 110) and returns the files for 30 and 20.
        // Entries with no regular file lose their row and add nothing to the count.
        return if (totalImageDirectorySize > sizeLimit) {
            // keep the most recently used images up to the size limit, the rest are returned
            while ((cycleSize < sizeLimit) && leastFrequentlyUsedImages.size > 0) {
                val image =
                    File(rnImageDirectoryPath + leastFrequentlyUsedImages.removeAt(0).name)

                if (image.isFile) {
                    cycleSize += AppUtils.diskSize(image)
                } else {
                    rnImageDao.deleteByName(image.name)
                }
            }
            leastFrequentlyUsedImages.map { image ->
                File(rnImageDirectoryPath + image.name)
            }.toList()
        } else {
            arrayListOf()
        }
    }
}
