package com.dalveren.luban.api.rncrash

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

/** No-op fallback: nothing is reported, and there is no cache dir or lock. */
class DefaultRnCrashModuleApi : RnCrashModuleApi {

    override fun reportRnCrashData(file: File?) {
    }

    override suspend fun reportExistsData() {
    }

    override fun cacheDir(): CacheDir2? = null

    override fun fileLock(): Lock? = null
}
