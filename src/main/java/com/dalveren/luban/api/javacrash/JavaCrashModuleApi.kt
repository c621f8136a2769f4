package com.dalveren.luban.api.javacrash

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.util.concurrent.locks.Lock

/** Java crash reports, stored as files by the crash handler and reported on the next start. */
interface JavaCrashModuleApi {

    suspend fun reportExistsData()

    fun cacheDir(): CacheDir2?

    fun fileLock(): Lock?
}
