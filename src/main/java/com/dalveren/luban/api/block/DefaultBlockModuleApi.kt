package com.dalveren.luban.api.block

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

/** No-op fallback: nothing is reported, and cache directory and file lock are null. */
class DefaultBlockModuleApi : BlockModuleApi {

    override fun canReport(): Boolean = false

    override fun reportBlockData(file: File?) {
    }

    override suspend fun reportExistsData() {
    }

    override fun cacheDir(): CacheDir2? = null

    override fun fileLock(): Lock? = null
}
