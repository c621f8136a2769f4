/*
 * Adds the given directory paths, as File objects, to the manager's shared cacheDirs collection,
 * with no init check.
 */
package com.dalveren.luban.module.storage.business.pageid

import java.io.File
import kotlinx.coroutines.CoroutineScope

class AddHttpCacheDirsCoroutine(
    private val scope: CoroutineScope,
    private val cacheDirs: List<String>
) {
    operator fun invoke() {
        FileMetaInfoManager.cacheDirs.addAll(cacheDirs.map { File(it) })
    }
}
