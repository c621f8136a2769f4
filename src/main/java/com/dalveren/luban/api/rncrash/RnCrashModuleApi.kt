package com.dalveren.luban.api.rncrash

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

/** React Native crash reports, stored as files. */
interface RnCrashModuleApi {

    fun reportRnCrashData(file: File?)

    suspend fun reportExistsData()

    fun cacheDir(): CacheDir2?

    fun fileLock(): Lock?
}
