/*
 * Deletes outdated react manifest files kept in the MMKV root directory. The constructor finds the
 * highest version, up to the current platform version, whose file exists for this screen density.
 * It queues the files of every lower version together with their .crc companions, and on version 7
 * it also queues any existing version 8 files. cleanup deletes the queued files that still exist,
 * but only for ActiveCleanup or EarlyCleanup. shouldCleanActively is true while any queued file
 * exists, and getDirectories reports the whole filesDir/mmkv folder.
 */
package com.dalveren.app.diskusagemanager.callback

import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.reactpush.PixelDensity
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.config.ReactPlatformVersion
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.tencent.mmkv.MMKV
import java.io.File

/**
 * Create MMKV Cleanup Callback class.
 */
class MmkvCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    /**
     * Filled once in init; cleanup and shouldCleanActively re-check existence, so files already
     * deleted are skipped later.
     */
    private val files: MutableList<File> = ArrayList()

    init {
        // Collect the files of react manifest versions older than the newest one found on disk.
        val hermesVersion = ReactPlatformVersion.get().version
        val density = ShopeeApplication.get().resources.displayMetrics.density
        val densityName = PixelDensity.dpiFolder(density)
        // Stays 1 when no version file exists, which makes the removal loop below empty.
        var latest = 1

        // Example: platform version 5, with files present for versions 3 and 2, stops at 3, so
        // versions 1 and 2 are queued.
        for (index in hermesVersion downTo 1) {
            val cacheKeyName = getFilePath(index, densityName)
            val file = File(cacheKeyName)
            if (file.exists()) {
                latest = index
                break
            }
        }

        // Remove all intermediate steps
        for (index in 1 until latest) {
            val path = getFilePath(index, densityName)

            // There are ".crc" files with same name as the actual
            files.add(File(path))
            files.add(File("$path.crc"))
        }

        // On version 7, also remove the version 8 files when the version 7 file exists
        if (hermesVersion == 7) {
            val path = getFilePath(7, densityName)
            val file = File(path)
            if (file.exists()) {
                val path8 = getFilePath(8, densityName)
                File(path8).apply {
                    if (exists()) {
                        files.add(this)
                        files.add(File("${this.path}.crc"))
                    }
                }
            }
        }
    }

    /**
     * Builds the name under MMKV.getRootDir from the version and the density folder, e.g. index 3
     * gives react_manifest_v3.split.hermes.<density>; a null root dir yields an empty string.
     */
    private fun getFilePath(index: Int, densityName: String): String =
        MMKV.getRootDir()?.let { "$it/react_manifest_v$index.split.hermes.$densityName" } ?: ""

    override fun getName(): String {
        return "mmkv"
    }

    override fun getDirectories(): List<String?> {
        return listOf(
            ShopeeApplication.get().filesDir.absolutePath + "/mmkv"
        )
    }

    override fun cleanup(reason: CleanupReason) {
        /*
            Only delete the collected files on active or early cleanup
         */
        if (reason == CleanupReason.ActiveCleanup || reason == CleanupReason.EarlyCleanup)
            // Each delete sits in its own try, so a failure is logged and the remaining files are
            // still processed; the boolean result of delete is ignored.
            files.filter { it.exists() }.forEach {
                try {
                    it.delete()
                } catch (ex: Exception) {
                    Logger.logException(ex)
                }
            }
    }

    override fun shouldCleanActively(): Boolean {
        return try {
            // Any exception while checking existence is logged and treated as having nothing to
            // clean.
            AppUtils.isCollectionNotEmpty(files.filter { it.exists() })
        } catch (ex: Exception) {
            Logger.logException(ex)
            false
        }
    }
}
