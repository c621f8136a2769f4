package com.dalveren.luban.api.io

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

/** File IO monitor: IO events go to the registered listeners; write reports are files. */
interface IOModuleApi {

    fun registerListener(listener: IOListener)

    fun unregisterListener(listener: IOListener)

    fun notifyEvent(eventType: Int, path: String)

    fun reportWriteIOData(file: File?)

    suspend fun reportExistsData()

    fun cacheDir(): CacheDir2?

    fun fileLock(): Lock?
}
