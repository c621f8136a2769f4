/*
 * Cleanup callback named "app_LRUCacheModule". For any reason it deletes the app_LRUCacheModule
 * folder beside filesDir, and also the LRUCacheModule location from the session's file storage
 * when that location can be resolved. shouldCleanActively always returns false.
 */
package com.dalveren.app.diskusagemanager.callback

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.data.CleanupReason
import com.dalveren.app.apm.network.tcp.AppUtils
import java.io.File

class LruCacheModuleCleanupCallback : DiskUsageManager.DiskCleanUpCallback {
    override fun getName(): String {
        return "app_LRUCacheModule"
    }

    override fun getDirectories(): List<String?> {
        val pathList = arrayListOf(ShopeeApplication.get().filesDir.parent + File.separatorChar + "app_LRUCacheModule")
        // File storage is queried on every getDirectories call, so cleanup recomputes the list
        // each time.
        val result = ShopeeApplication.get().appSession.fileStorage().retrieveFile("LRUCacheModule", SharingMode.InternalPrivate(false))

        // Any result other than Success leaves only the fixed path in the list.
        if (result is Result2.Success) {
            pathList.add(result.result.path)
        }
        return pathList;
    }

    override fun cleanup(reason: CleanupReason) {
        getDirectories()?.forEach { AppUtils.safeDeleteRecursively(File(it)) }
    }

    override fun shouldCleanActively(): Boolean {
        return false
    }
}
