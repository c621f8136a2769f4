package com.dalveren.luban.api.javacrash

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.util.concurrent.locks.Lock

/** No-op fallback: nothing is reported, and there is no cache dir or lock. */
class DefaultJavaCrashModuleApi : JavaCrashModuleApi {

    override suspend fun reportExistsData() {
    }

    override fun cacheDir(): CacheDir2? = null

    override fun fileLock(): Lock? = null
}
