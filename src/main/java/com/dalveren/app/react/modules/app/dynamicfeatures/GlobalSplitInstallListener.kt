package com.dalveren.app.react.modules.app.dynamicfeatures

import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallSessionState
import com.dalveren.react.sdk.bridge.protocol.DataResponse

/**
 * Follows every module install of the delivery manager for the module: the state is kept for a
 * later confirmation, the install's session listeners and the global listeners hear it, and the
 * combined session of the same modules is updated. An install that ended (installed, failed or
 * cancelled) closes its session.
 */
class GlobalSplitInstallListener(private val module: DynamicFeatureModule) : SplitInstallListener {

    override fun onStateUpdate(state: SplitInstallSessionState) {
        module.sessionStatusById[state.sessionId] = state
        val response = DataResponse.success(
            DynamicFeaturesGetDownloadSessionStatusResponse(
                state.sessionId,
                state.moduleNames,
                state.status,
                state.errorCode,
                state.bytesDownloaded,
                state.totalBytesToDownload,
            ),
        )
        val key = module.moduleSessions.entries.firstOrNull { it.value.sessionId == state.sessionId }?.key
        key?.let { module.moduleSessions[it] }?.let { session ->
            if (state.totalBytesToDownload > 0) {
                session.totalBytesToDownload = state.totalBytesToDownload
            }
            session.listeners.forEach { it.onResponse(response) }
        }
        module.downloadListeners.forEach { it.onResponse(response) }
        module.updateCombinedSession(
            sessionId = state.sessionId,
            moduleNames = state.moduleNames,
            moduleStatus = state.status,
            moduleErrorCode = state.errorCode,
        )
        if (key != null && (state.status == 5 || state.status == 6 || state.status == 7)) {
            module.moduleSessions.remove(key)
        }
    }
}
