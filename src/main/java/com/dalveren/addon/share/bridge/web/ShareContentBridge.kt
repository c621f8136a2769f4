package com.dalveren.addon.share.bridge.web

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.SharingProvider
import com.dalveren.addon.share.proto.ShareResultMessage
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.facebook.react.bridge.UiThreadUtil

/**
 * Web bridge "shareContent": shares the page's data to the app it names, on the UI thread, and
 * answers the outcome of the share (error 0 when it went through).
 */
class ShareContentBridge(context: Context, private val provider: SharingProvider) :
    BridgeModule<SharingDataMessage, ShareResultMessage>(context, SharingDataMessage::class.java, ShareResultMessage::class.java),
    SharingProvider.ShareResultListener {

    override fun getModuleName(): String = "shareContent"

    override fun onBridgeCalled(request: SharingDataMessage?) {
        val activity = context as? Activity
        if (request == null || activity == null) {
            sendResponse(ShareResultMessage(1, "No content or no page to share from"))
            return
        }
        UiThreadUtil.runOnUiThread { provider.share(activity, request, this) }
    }

    override fun onResult(result: ShareResultMessage) = sendResponse(result)
}
