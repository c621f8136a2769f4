/*
 * No-op AnrModuleApi: both reporting methods do nothing, and the trace dump, cache directory and
 * file lock all return null, so callers must handle the absence of each one.
 */
package com.dalveren.luban.api.anr

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

class DefaultAnrModuleApi:AnrModuleApi {

    override suspend fun reportExistsData() {
    }

    override fun reportAnrData(targetFile: File) {
    }

    override fun dumpAnrTrace(processName: String?, sufferfix: String): String? {
        return null
    }

    override fun cacheDir(): CacheDir2? {
        return null
    }

    override fun fileLock(): Lock? {
        return null
    }
}
