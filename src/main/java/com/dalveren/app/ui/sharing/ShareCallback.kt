package com.dalveren.app.ui.sharing

import com.dalveren.addon.share.proto.ShowSharingPanelResult

/**
 * Told what came of the share panel: the app picked, or nothing (status 0) when it closed unused.
 */
interface ShareCallback {
    fun onShareResult(result: ShowSharingPanelResult) {}
}
