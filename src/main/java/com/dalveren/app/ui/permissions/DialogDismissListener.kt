package com.dalveren.app.ui.permissions

import android.app.Activity
import android.content.DialogInterface
import com.dalveren.addon.permissions.proto.PopupTapAction

/**
 * Closing the explanation dialog without going to the settings reports the current states with the
 * CANCEL action; a trip to the settings is reported later by AppPermissionsService.init.
 */
class DialogDismissListener(
    private val service: AppPermissionsService,
    private val activity: Activity
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        if (!service.pendingRequest) {
            service.requestWithPopup(activity, service.permissionList, PopupTapAction.CANCEL, service.listener)
        }
    }
}
