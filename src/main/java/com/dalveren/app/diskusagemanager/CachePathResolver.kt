/*
 * Rewrites a stored path by putting the parent of the app's internal or external cache directory
 * in place of a placeholder digit. "0" is checked first, so a path holding both digits only gets
 * the internal replacement. When the context or directory is unavailable, or neither digit is
 * present, the path comes back unchanged.
 */
package com.dalveren.app.diskusagemanager

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder

class CachePathResolver {

    fun convertPath(trimmedPath: String): String {
        return if (trimmedPath.contains(
                0.toString()
            )
        ) {
            // Every "0" in the string is replaced, not just the first. For example, "0/files"
            // becomes "<cacheDir parent>/files".
            getCacheParentPath()?.let {
                trimmedPath.replace(
                    0.toString(),
                    it,
                    false
                )
            } ?: trimmedPath
        } else if (trimmedPath.contains(
                1.toString()
            )
        ) {
            getExternalCacheParentPath()?.let {
                trimmedPath.replace(
                    1.toString(),
                    it,
                    false
                )
            } ?: trimmedPath
        } else {
            Logger2.log("Path conversion failed : $trimmedPath")
            trimmedPath
        }
    }

    fun getExternalCacheParentPath() = AppContextHolder.appContext?.externalCacheDir?.parentFile?.path

    fun getCacheParentPath() = AppContextHolder.appContext?.cacheDir?.parentFile?.path
}
