/*
 * Handles results of the flexible update started from handleUpdateType. Every result is logged,
 * and a toast reports failure when the result is any UpdateFailed or NotAvailable; other results
 * need no action here.
 */
package com.dalveren.app.ui.setting.about

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.manager.ToastManager
import com.dalveren.ar.R
import com.dalveren.inappupdate.InAppUpdate
import com.dalveren.inappupdate.model.InAppUpdateResult

class ManualUpdateResultCallback : InAppUpdate.ResultCallback {
    override fun onResult(inAppUpdateResult: InAppUpdateResult) {
        Logger2.log("startInAppUpdate: onResult: $inAppUpdateResult")

        if (inAppUpdateResult is InAppUpdateResult.UpdateFailed || inAppUpdateResult == InAppUpdateResult.NotAvailable)
            ToastManager.instance.showToastRes(R.string.sp_in_app_update_download_failed_msg)
    }
}
