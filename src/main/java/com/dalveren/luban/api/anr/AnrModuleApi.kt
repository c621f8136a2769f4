package com.dalveren.luban.api.anr

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

/** ANR reports: traces written to the cache dir are reported as files. */
interface AnrModuleApi {

    suspend fun reportExistsData()

    fun reportAnrData(file: File)

    /** Dumps the current ANR trace into dirPath and returns the written file path. */
    fun dumpAnrTrace(dirPath: String?, sufferfix: String): String?

    fun cacheDir(): CacheDir2?

    fun fileLock(): Lock?
}
