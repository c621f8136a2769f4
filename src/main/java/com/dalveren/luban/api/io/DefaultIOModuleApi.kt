/*
 * No-op IOModuleApi: listener registration, event notification and both reporting calls do
 * nothing, and cacheDir and fileLock return null, so registered listeners never receive events
 * from it.
 */
package com.dalveren.luban.api.io

import com.dalveren.luban.base.filecache.service.CacheDir2
import java.io.File
import java.util.concurrent.locks.Lock

class DefaultIOModuleApi: IOModuleApi {

    override fun unregisterListener(listener: IOListener) {
    }

    override fun notifyEvent(host: Int, path: String) {
    }

    override fun registerListener(listener: IOListener) {
    }

    override fun reportWriteIOData(targetFile: File?) {
    }

    override suspend fun reportExistsData() {
    }

    override fun cacheDir(): CacheDir2? {
        return null
    }

    override fun fileLock(): Lock? {
        return null
    }
}
