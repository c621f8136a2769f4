/*
 * Passes an OkHttp URL and the force flag to the manager's HTTP add, returning early if the
 * manager's init check fails.
 */
package com.dalveren.luban.module.storage.business.pageid

import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl

class AddHttpFileCoroutine(
    private val scope: CoroutineScope,
    private val url: HttpUrl,
    private val force: Boolean
) {
    suspend operator fun invoke() {

        if (!FileMetaInfoManager.checkInit()) return

        FileMetaInfoManager.addHttpFileInternal(url, force)
    }
}
