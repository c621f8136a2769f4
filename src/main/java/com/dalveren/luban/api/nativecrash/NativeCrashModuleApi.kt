package com.dalveren.luban.api.nativecrash

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.util.concurrent.locks.Lock

/** Native crash reports, stored as files and reported on the next start. */
interface NativeCrashModuleApi {

    suspend fun reportExistsData()

    /** The ABI of the loaded native library, or null when it can't be read. */
    fun getBinaryArch(): String?

    fun cacheDir(): CacheDir2?

    fun fileLock(): Lock?
}
