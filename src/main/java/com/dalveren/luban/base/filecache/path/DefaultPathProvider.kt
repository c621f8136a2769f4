/*
 * Builds the directory path for a cache key. It prefers the app's external files or cache
 * directory and uses the internal one when the external lookup throws or returns null.
 */
package com.dalveren.luban.base.filecache.path

import com.dalveren.filepreview.ensureSeparator
import com.dalveren.luban.base.filecache.service.FileCacheService

class DefaultPathProvider : PathProvider {

    override fun getPath(key: String, filesDir: Boolean): String {
        // Throws NullPointerException if FileCacheService.appContext has not been set.
        val context = FileCacheService.appContext!!
        val fileDir = if (filesDir) {
            runCatching { context.getExternalFilesDir(null) }.getOrNull()
                ?: context.filesDir
        } else {
            runCatching { context.externalCacheDir }.getOrNull()
                ?: context.cacheDir
        }
        // ensureSeparator is applied to the base path and again after the key.
        return fileDir
            .absolutePath
            .ensureSeparator()
            .plus(key)
            .ensureSeparator()
    }
}
