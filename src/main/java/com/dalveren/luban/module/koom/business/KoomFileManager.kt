/*
 * Provides the KOOM output, hprof and tmp cache directories, and serializes deletions in them
 * through one shared lock. Each getter asks the file cache service for a directory under "koom"
 * with the LAST_TEN clean strategy, and creates it on disk before returning it, so callers can
 * write at once.
 */
package com.dalveren.luban.module.koom.business

import com.dalveren.filepreview.ensureDirExist
import com.dalveren.filepreview.ensureSeparator
import com.dalveren.filepreview.joinCachePath
import com.dalveren.filepreview.lazySynchronized
import com.dalveren.filepreview.walkFiles
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.base.filecache.service.FileCacheService
import com.dalveren.luban.base.filecache.strategy.CleanStrategies
import java.io.File
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal object KoomFileManager {

    /**
     * Created lazily, once, and shared; other code touching these files can hold the same lock so
     * it does not race with the deletes here.
     */
    val fileLock: Lock by lazySynchronized { ReentrantLock() }

    fun getOutputDir(): CacheDir2 = FileCacheService.getOrCreate(
        "koom".ensureSeparator() + "output", true, cleanStrategy = CleanStrategies.LAST_TEN)
        .also { ensureDirExist(it.dir) }

    fun getHprofDir(): CacheDir2 = FileCacheService.getOrCreate(
        "koom".ensureSeparator() + "hprof", true, cleanStrategy = CleanStrategies.LAST_TEN)
        .also { ensureDirExist(it.dir) }

    fun getTmpDir(): CacheDir2 = FileCacheService.getOrCreate(
        "koom".ensureSeparator() + "tmp", true, cleanStrategy = CleanStrategies.LAST_TEN)
        .also { ensureDirExist(it.dir) }

    fun clearTmp() {
        fileLock.withLock {
            // Deletes every entry that walkFiles yields; a failed delete is ignored because its
            // result is not checked.
            getTmpDir().dir.walkFiles().iterator()
            .forEach { it.delete() }
        }
    }

    fun deleteOutput(fileName: String) {
        fileLock.withLock {
            val outputDir = getOutputDir()
            // The name is resolved inside the output directory; a missing file is left alone.
            val f = File(outputDir.joinCachePath(fileName))
            if (f.exists()) {
                f.delete()
            }
        }
    }
}
