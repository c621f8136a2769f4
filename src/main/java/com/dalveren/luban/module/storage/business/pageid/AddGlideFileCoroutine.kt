/*
 * Passes a URL and its cached file path to the manager's Glide add, doing nothing until the
 * manager's init check passes.
 */
package com.dalveren.luban.module.storage.business.pageid

import kotlinx.coroutines.CoroutineScope

class AddGlideFileCoroutine(
    private val scope: CoroutineScope,
    private val url: String,
    private val path: String
) {
    suspend operator fun invoke() {

        if (!FileMetaInfoManager.checkInit()) return

        FileMetaInfoManager.addGlideFileInternal(url, path)
    }
}
