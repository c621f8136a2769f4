package com.dalveren.addon.share.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.SharingProvider
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.facebook.react.bridge.UiThreadUtil

/**
 * Web bridge "showSharingPanel": shows the panel of apps to share to, on the UI thread, and answers
 * the app chosen; status 0 when there is no request or page.
 */
class ShareAppsBridge(context: Context, private val provider: SharingProvider) :
    BridgeModule<ShowSharingPanelMessage, ShowSharingPanelResult>(context, ShowSharingPanelMessage::class.java, ShowSharingPanelResult::class.java),
    SharingProvider.SharePanelCallback {

    override fun getModuleName(): String = "showSharingPanel"

    override fun onBridgeCalled(request: ShowSharingPanelMessage?) {
        val activity = context as? Activity
        if (request == null || activity == null) {
            sendResponse(ShowSharingPanelResult())
            return
        }
        UiThreadUtil.runOnUiThread { provider.showSharePanel(activity, request, this) }
    }

    override fun onResult(result: ShowSharingPanelResult) = sendResponse(result)
}
