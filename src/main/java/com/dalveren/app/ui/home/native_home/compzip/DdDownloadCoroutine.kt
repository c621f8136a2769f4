/*
 * Runs the guarded download on IO and hands its sync state to the callback on the caller's
 * dispatcher, which is Main when started from downloadComponent.
 */
package com.dalveren.app.ui.home.native_home.compzip

import com.dalveren.marketplacecomponents.intents.FeatureComponentSyncIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadAndNotify(
    componentId: String,
    downloadCdnUrl: String,
    callback: (FeatureComponentSyncIntent.SyncState) -> Unit
) {
    val ret = withContext(Dispatchers.IO) {
        downloadComponentGuarded(componentId, downloadCdnUrl)
    }

    callback(ret)
}
