package com.dalveren.app.web2.bridge.share

import android.app.Activity
import android.content.Context
import com.dalveren.addon.share.proto.ShareResultMessage
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.sharing.ShareCallback
import com.dalveren.sharing.Sharing
import com.dalveren.sharing.model.ShareResult
import com.dalveren.web.sdk.bridge.internal.BridgeModule

/**
 * "shareData": shares the page's sharing data to the app it names (sharingAppID) and answers with
 * the share's outcome (error 0 when it went through).
 */
class ShareDataBridge(context: Context, private val sharing: Sharing) :
    BridgeModule<SharingDataMessage, ShareResultMessage>(
        context,
        SharingDataMessage::class.java,
        ShareResultMessage::class.java
    ) {

    override fun onBridgeCalled(request: SharingDataMessage?) {
        val activity = context as? Activity
        if (request == null || activity == null) {
            sendResponse(ShareResultMessage(1, "Invalid sharing data."))
            return
        }
        sharing.share(
            activity,
            request.sharingAppID ?: "",
            request.sharingData?.toString() ?: "",
            object : ShareCallback {
                override fun onShareResult(shareResult: ShareResult) {
                    sendResponse(ShareResultMessage(shareResult.errorCode, shareResult.errorMessage))
                }
            }
        )
    }

    override fun getModuleName(): String = "shareData"
}
