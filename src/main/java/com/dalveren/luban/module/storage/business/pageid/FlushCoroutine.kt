/*
 * Writes the whole in-memory file-meta cache as JSON to file_meta.json in the storage module's
 * cache directory. It holds the manager's coroutine mutex and the module's file lock during the
 * write. Any error is logged, not rethrown.
 */
package com.dalveren.luban.module.storage.business.pageid

import com.dalveren.filepreview.joinCachePath
import com.dalveren.filepreview.safelyCleanWrite
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.io.File

class FlushCoroutine(
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        FileMetaInfoManager.mutex.withLock {
            try {
                LubanLogger.info(
                    "STORAGE_FileMetaInfoManager",
                    "flush, record size: ${FileMetaInfoManager.fileMetaCache.size}"
                )
                // A null serialisation result becomes an empty string, so the file is then written
                // out empty.
                val jsonStr = GsonUtils2.toJson(FileMetaInfoManager.fileMetaCache) ?: ""
                try {
                    FileMetaInfoManager.storageModuleApi?.fileLock()?.lock()
                    // If storageModuleApi or its cacheDir is null, nothing is written, but the
                    // lock calls still run.
                    FileMetaInfoManager.storageModuleApi?.cacheDir()?.let { cacheDir ->
                        val file = File(cacheDir.joinCachePath("file_meta.json"))
                        // 尝试创建文件（文件不存在时）
                        runCatching {
                            file.createNewFile()
                        }
                        file.safelyCleanWrite {
                            it.append(jsonStr)
                        }
                    }
                } finally {
                    // Unlocking in finally releases the file lock even when the write throws.
                    FileMetaInfoManager.storageModuleApi?.fileLock()?.unlock()
                }
            } catch (e: Throwable) {
                LubanLogger.error("STORAGE_FileMetaInfoManager", "flush, err:${e.message}")
            }
        }
    }
}
