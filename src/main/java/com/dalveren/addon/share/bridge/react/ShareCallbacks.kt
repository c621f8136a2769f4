package com.dalveren.addon.share.bridge.react

import com.dalveren.addon.share.SharingProvider
import com.dalveren.addon.share.proto.ShareResultMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

/**
 * Resolves the React promise with the app chosen in the sharing panel.
 */
class ShowSharingPanelCallback(private val resolver: PromiseResolver<ShowSharingPanelResult>) :
    SharingProvider.SharePanelCallback {
    override fun onResult(result: ShowSharingPanelResult) = resolver.resolve(result)
}

/**
 * Resolves the React promise with the outcome of the share.
 */
class ShareDataCallback(private val resolver: PromiseResolver<ShareResultMessage>) :
    SharingProvider.ShareResultListener {
    override fun onResult(result: ShareResultMessage) = resolver.resolve(result)
}
