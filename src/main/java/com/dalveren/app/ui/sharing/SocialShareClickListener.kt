/*
 * Handles a tap in the share dialog by resolving the tapped item to a share id. If that app is
 * available, or sharing is allowed anyway, it reports a result, sets resultRef and dismisses the
 * dialog. Otherwise it shows a not-installed toast and keeps the dialog open.
 */
package com.dalveren.app.ui.sharing

import android.content.DialogInterface
import com.dalveren.addon.share.proto.ShowSharingPanelResult
import com.dalveren.app.manager.ToastManager
import com.dalveren.ar.R
import kotlin.jvm.internal.Ref

class SocialShareClickListener(
    val helper: SocialShareHelper,
    val callback: ShareCallback,
    val resultRef: Ref.BooleanRef,
    val isShareable: Boolean?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Taps whose which value is not a key of shareIdMap are ignored.
        SocialShareHelper.shareIdMap[which]?.let { shareId ->
            val shareApp = helper.sharing.provide(shareId)
            if (shareApp?.isAvailable(helper.activity) == true) {
                val result = ShowSharingPanelResult(1, shareId, true)
                callback.onShareResult(result)
                resultRef.element = true
                dialog.dismiss()
            } else if (isShareable == true) {
                // The third argument is false here, unlike the available case, marking a share
                // that went ahead only because isShareable is true.
                val result = ShowSharingPanelResult(1, shareId, false)
                callback.onShareResult(result)
                resultRef.element = true
                dialog.dismiss()
            } else {
                ToastManager.instance.showToastRes(R.string.sp_sharing_app_not_installed)
            }
        }
    }
}
