/*
 * Handles results of the immediate update started for the FORCE type. Any UpdateFailed shows a
 * failure toast, and NotAvailable finishes the hosting activity. Installed calls handleUpdateType
 * again with the same type, which starts another immediate flow. Other results are only logged.
 */
package com.dalveren.app.ui.setting.about

import com.dalveren.app.manager.ToastManager
import com.dalveren.ar.R
import com.dalveren.inappupdate.InAppUpdate
import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.store.model.UpdateType
import com.ixtefen.android.appkit.logging.Logger2

class UpdateResultCallback(
    private val activity: AboutView,
    private val updateType: UpdateType
) : InAppUpdate.ResultCallback {

    override fun onResult(inAppUpdateResult: InAppUpdateResult) {
        Logger2.log("startInAppUpdate: onResult: $inAppUpdateResult")

        if (inAppUpdateResult is InAppUpdateResult.UpdateFailed) {

            ToastManager.instance.showToastRes(R.string.sp_in_app_update_download_failed_msg)
        }

        if (inAppUpdateResult == InAppUpdateResult.NotAvailable) {
            activity.mActivity.finish()
        } else if (inAppUpdateResult == InAppUpdateResult.Installed) {
            AboutView.handleUpdateType(activity, updateType)
        }
    }
}
