/*
 * Reacts to the leave dialog's cancel and discard buttons: both report a "video" event when a
 * current track exists, and discard then saves and closes the activity.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.app.Dialog
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog

class DialogConfirmListener(private val activity: SSZMediaVoiceOverActivity) :
    CommonDialog.CommonDialogCallback {

    override fun onCancel(dialog: Dialog) {
        activity.mViewModel.compatTrack?.let {
            activity.trackController?.trackOpen("video")
        }
    }

    override fun onDiscard(dialog: Dialog) {
        activity.mViewModel.compatTrack?.let {
            activity.trackController?.trackSelect("video")
        }
        // Runs whether or not a track exists; the event passed here is null when the view model
        // has no editor holder.
        activity.saveAndFinish(activity.mViewModel.buildSubmitEvent())
    }
}
