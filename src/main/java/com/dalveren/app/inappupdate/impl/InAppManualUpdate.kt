/*
 * Lets a user start an app update by hand from the settings about page, and asks them to confirm
 * installing it. When the update is already downloaded, it shows its own install dialog and logs a
 * click event for install or cancel. Otherwise it uses the base handler's dialog. The confirmation
 * method picks an activity, then suspends on the main thread until the dialog's success or cancel
 * callback gives a result. The downloaded and install-failed hooks are turned into no-ops.
 */
package com.dalveren.app.inappupdate.impl

import android.app.Activity
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.base.ActivityLifecycleTracker
import com.dalveren.ar.R
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.materialdialogs.MaterialDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Update flow started by hand from the settings about page, so it always checks for an upgrade
 * (useSnackbarPopup = true).
 */
class InAppManualUpdate(
    activity: Activity,
    inAppUpdateStore: InAppUpdateStore,
    currentVersion: Version,
    private val activityTracker: ActivityLifecycleTracker,
) : InAppUpdateHandler(
    activity,
    inAppUpdateStore,
    currentVersion,
    useSnackbarPopup = true,
    activityTracker = activityTracker,
    pageType = "setting_about_page"
) {

    /**
     * A downloaded update uses the base handler's activity, and any other case uses the tracker's
     * resumed activity. Either one being null ends at once with FAILED, so no dialog is shown.
     */
    override suspend fun showInstallConfirmationDialog(isDownloaded: Boolean): ConfirmationDialogResult {
        val currentActivity = if (isDownloaded) {
            getActivity() ?: return ConfirmationDialogResult.FAILED
        } else {
            activityTracker.resumedActivity ?: return ConfirmationDialogResult.FAILED
        }

        // The dialog has to be shown from the main thread
        val result = withContext(Dispatchers.Main) {
            // The isActive checks stop a second resume of the continuation, which would throw.
            // They also stop a resume after the caller's coroutine was cancelled.
            suspendCancellableCoroutine<ConfirmationDialogResult> { continuation ->
                showInstallDialog(
                    currentActivity,
                    isDownloaded,
                    onSuccess = {
                        if (continuation.isActive) continuation.resume(ConfirmationDialogResult.SUCCESS)
                    },
                    onCancel = {
                        if (continuation.isActive) continuation.resume(ConfirmationDialogResult.CANCELLED)
                    }
                )
            }
        }

        // Returns SUCCESS or CANCELLED. The coroutine stays suspended until the user acts on the
        // dialog.
        return result
    }

    /**
     * Only the already-downloaded case is handled here. Other cases go to the base class's dialog
     * with the same callbacks.
     */
    override fun showInstallDialog(
        activity: Activity,
        isDownloaded: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit,
    ) {
        if (!isDownloaded) {
            super.showInstallDialog(activity, isDownloaded, onSuccess, onCancel)
        } else {
            activity.run {
                // Set by the install button so that a dismissal after it does not also log a
                // cancel and call onCancel. Without the flag, one dialog could report both
                // outcomes.
                var installClicked = false
                MaterialDialog.Builder(this).apply {
                    content(getText(R.string.sp_in_app_update_already_downloaded_update))
                    positiveText = getText(R.string.sp_in_app_update_install_now_btn)
                    negativeText = getText(R.string.sp_in_app_update_immediate_dialog_negative_btn)
                    callback(object : MaterialDialog.MaterialDialogCallback() {
                        override fun onPositive(dialog: MaterialDialog) {
                            val event =
                                TrackingEvent(
                                    Info.click(
                                        Info.InfoBuilder.builder()
                                            .withPageSection("update_downloaded_popup")
                                            .withPageType("setting_about_page")
                                            .withTargetType("install_button"), JsonObject()
                                    )
                                )

                            // The install click is logged before onSuccess, so it is recorded
                            // before the waiting coroutine resumes.
                            UserActionV3.create(event).log()

                            installClicked = true
                            onSuccess()
                        }
                    })
                    // Back press or an outside tap can close the dialog. That goes through the
                    // dismiss listener and counts as a cancel.
                    cancelable(true)
                    // This runs on every dismissal, not only the negative button, so each one that
                    // did not follow the install button is logged as cancel_button and calls onCancel.
                    dismissListener {
                        if (installClicked) return@dismissListener
                        val event =
                            TrackingEvent(
                                Info.click(
                                    Info.InfoBuilder.builder()
                                        .withPageSection("update_downloaded_popup")
                                        .withPageType("setting_about_page")
                                        .withTargetType("cancel_button"), JsonObject()
                                )
                            )

                        UserActionV3.create(event).log()

                        onCancel()
                    }
                    // Has to run on the main thread, as showInstallConfirmationDialog ensures by
                    // wrapping this in withContext(Dispatchers.Main).
                    show()
                }
            }
        }
    }

    /**
     * Overrides the base hook so that nothing happens here when a download finishes in this manual
     * flow.
     */
    override fun onDownloaded() {
        // no-op
    }

    /**
     * An install failure likewise leads to no action in this flow.
     */
    override fun onInstallFailed() {
        // no-op
    }

}
