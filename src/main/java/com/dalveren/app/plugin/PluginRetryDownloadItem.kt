/*
 * Holds one split install request with its callbacks, priority and retry count, so it can be
 * retried later.
 */
package com.dalveren.app.plugin

import com.dalveren.addon.dynamicfeatures.proto.DownloadStatusCallback
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesModuleCallback
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest

internal data class PluginRetryDownloadItem(
    val request: SplitInstallRequest,
    val callback: DynamicFeaturesModuleCallback,
    val listener: DownloadStatusCallback,
    val priority: PluginPriority,
    val retryCount: Int,
) {
    /**
     * It is declared outside the constructor, so equals, hashCode and toString ignore it, and
     * copy() stamps a new time.
     */
    val createdAtMillis = System.currentTimeMillis()
}
