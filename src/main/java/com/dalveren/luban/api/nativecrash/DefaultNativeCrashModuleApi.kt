package com.dalveren.luban.api.nativecrash

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.util.concurrent.locks.Lock

/** No-op fallback: nothing is reported, and there is no arch, cache dir or lock. */
class DefaultNativeCrashModuleApi : NativeCrashModuleApi {

    override suspend fun reportExistsData() {
    }

    override fun getBinaryArch(): String? = null

    override fun cacheDir(): CacheDir2? = null

    override fun fileLock(): Lock? = null
}
