/*
 * Implements StorageModuleApi without doing any storage work. Each query returns null, an empty
 * string or -1, and each setter or event method returns Unit. Callers must therefore handle a
 * missing cache directory, a missing listener and a missing lock.
 */
package com.dalveren.luban.api.storage

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.Resource
import com.dalveren.luban.base.filecache.service.CacheDir2
import com.dalveren.luban.api.storage.data.FileStorageListener
import okhttp3.HttpUrl
import java.io.File
import java.util.concurrent.locks.Lock

class StorageModuleImpl : StorageModuleApi {
    /**
     * A new GlideMemoryCacheListenerImpl is built on every read, so two reads never return the
     * same instance.
     */
    override val glideMemoryCacheListener: GlideMemoryCacheListener
        get() = GlideMemoryCacheListenerImpl()

    override fun forceCollect() = Unit

    override fun cacheDir(): CacheDir2? {
        return null
    }

    override fun trimPath(fullPath: String): String {
        return ""
    }

    override fun getFolderDiskSize(folderPath: String): Long {
        // Returns -1 for every folder, so callers can't treat the result as a real size.
        return -1L
    }

    override fun getListener(): FileStorageListener? {
        return null
    }

    /**
     * The listener is dropped, so getListener still returns null afterwards.
     */
    override fun setListener(listener: FileStorageListener) = Unit

    override fun fileLock(): Lock? = null

    override fun addHttpFileEvent(url: HttpUrl, isCached: Boolean) = Unit

    override fun addHttpCacheDirs(dirs: List<File>) = Unit

    class GlideMemoryCacheListenerImpl : GlideMemoryCacheListener {
        override fun onResourceRemoved(key: Key, resource: Resource<*>) = Unit

        override fun onResourceEvicted(key: Key) = Unit
    }
}
