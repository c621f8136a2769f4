/*
 * Loads file_meta.json from the storage module's cache directory into the manager's cache, using
 * the same mutex and file lock as the flush. It then marks the manager as synced. Failures are
 * logged and their stack traces printed.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalveren.filepreview.joinCachePath
import com.dalveren.luban.base.logger.LubanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.io.File

class SyncCoroutine(
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        FileMetaInfoManager.mutex.withLock {
            try {
                LubanLogger.info("STORAGE_FileMetaInfoManager", "sync, start")
                // This stays empty when the API, the cache directory or the file is missing, which
                // leaves the current cache as it is.
                var jsonStr = ""
                try {
                    FileMetaInfoManager.storageModuleApi?.fileLock()?.lock()
                    FileMetaInfoManager.storageModuleApi?.cacheDir()?.let { cacheDir ->
                        val file = File(cacheDir.joinCachePath("file_meta.json"))
                        if (file.exists()) {
                            // 执行读操作
                            jsonStr = file.readText()
                        }
                    }
                } finally {
                    // Only the file read runs under the file lock; parsing happens after the lock
                    // is released.
                    FileMetaInfoManager.storageModuleApi?.fileLock()?.unlock()
                }

                LubanLogger.info("STORAGE_FileMetaInfoManager", "jsonStr is empty? ${jsonStr.isEmpty()}")

                if (jsonStr.isNotEmpty()) {
                    // Each key maps to a set of entries. Because equals and hashCode use only page
                    // id and source, entries sharing both collapse into one on load.
                    val map: HashMap<String, HashSet<FileMetaInfo>>? = Gson()
                        .fromJson(
                            jsonStr,
                            object : TypeToken<HashMap<String, HashSet<FileMetaInfo>>>() {}.type
                        )
                    if (map != null) {
                        // The parsed map replaces the cache as a whole instead of merging into it.
                        FileMetaInfoManager.fileMetaCache = map
                    }
                }
                // isSynced is set even when the file was missing or empty, but not when an
                // exception skipped ahead to the catch.
                FileMetaInfoManager.isSynced = true
                LubanLogger.info(
                    "STORAGE_FileMetaInfoManager",
                    "sync ${FileMetaInfoManager.fileMetaCache.size} record from disk"
                )
            } catch (e: Throwable) {
                LubanLogger.error("STORAGE_FileMetaInfoManager", "sync, err: ${e.message}")
                e.printStackTrace()
            }
        }
    }
}
