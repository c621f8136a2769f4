package com.dalveren.luban.api.storage

import com.dalveren.luban.api.storage.data.FileStorageListener
import com.dalveren.luban.base.filecache.service.CacheDir2
import okhttp3.HttpUrl
import java.io.File
import java.util.concurrent.locks.Lock

/** Storage monitor: disk usage of the app's folders and the pages that wrote its cache files. */
interface StorageModuleApi {

    val glideMemoryCacheListener: GlideMemoryCacheListener

    fun forceCollect()

    fun cacheDir(): CacheDir2?

    /** The path relative to the app's data folders. */
    fun trimPath(fullPath: String): String

    fun getFolderDiskSize(folderPath: String): Long

    fun getListener(): FileStorageListener?

    fun setListener(listener: FileStorageListener)

    fun fileLock(): Lock?

    fun addHttpFileEvent(url: HttpUrl, force: Boolean)

    fun addHttpCacheDirs(dirs: List<File>)
}
