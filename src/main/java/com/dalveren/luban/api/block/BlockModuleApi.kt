package com.dalveren.luban.api.block

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

/** Main-thread block reports, written as files and reported later. */
interface BlockModuleApi {

    fun canReport(): Boolean

    fun reportBlockData(file: File?)

    suspend fun reportExistsData()

    fun cacheDir(): CacheDir2?

    fun fileLock(): Lock?
}
