package com.dalveren.addon.share

import android.app.Activity
import com.dalveren.addon.share.proto.ShareResultMessage
import com.dalveren.addon.share.proto.SharingDataMessage
import com.dalveren.addon.share.proto.ShowSharingPanelMessage
import com.dalveren.addon.share.proto.ShowSharingPanelResult

/**
 * Shares a page's content to another app, or shows the panel of apps to share to.
 */
interface SharingProvider {
    fun share(activity: Activity, sharingDataMessage: SharingDataMessage, callback: ShareResultListener)

    fun showSharePanel(activity: Activity, message: ShowSharingPanelMessage, callback: SharePanelCallback)

    interface ShareResultListener {
        fun onResult(result: ShareResultMessage)
    }

    interface SharePanelCallback {
        fun onResult(result: ShowSharingPanelResult)
    }
}
