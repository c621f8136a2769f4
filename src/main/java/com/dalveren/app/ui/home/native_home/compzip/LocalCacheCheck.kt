/*
 * Returns true only when a definition loads, it has a last-modified time, and the stored item for
 * the id has both the same URL and that same time.
 */
package com.dalveren.app.ui.home.native_home.compzip

import com.dalveren.app.application.ShopeeApplication
import kotlin.concurrent.read

suspend fun checkLocalCacheAvailable(
    componentId: String,
    downloadCdnUrl: String
): Boolean {
    val componentDataStore = ShopeeApplication.get().appSession.compZipHome()
    val component = DdCoroutineScopeHolder.loadComponent(componentId) ?: return false
    // Any null ends the check as unavailable, which makes the guard download.
    val modifiedTime = component.metadata.lastModifiedTime ?: return false
    return (ComponentCacheStore.lock.read {
        componentDataStore.componentItems.get()[componentId]
    })?.let {
        it.downloadCdnUrl == downloadCdnUrl && modifiedTime == it.modifiedTime
    } ?: false
}
