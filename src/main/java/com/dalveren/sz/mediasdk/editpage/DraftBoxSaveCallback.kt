/*
 * Reacts to the draft-save dialog's choices for the edit activity. A state change dismisses the
 * dialog, and discard dismisses it and finishes the activity. Save dismisses the dialog and, when
 * the activity has a data adapter, stores its extra data in the compress manager under the page
 * name. It then starts cover generation in the background.
 */
package com.dalveren.sz.mediasdk.editpage

import android.app.Dialog
import android.widget.Toast
import bolts.Task
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.draftbox.ui.DraftSaveDialog
import com.dalveren.sz.mediasdk.editpage.compress.CoverGenerator
import com.dalveren.sz.mediasdk.editpage.compress.CoverRequest
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel

class DraftBoxSaveCallback(private val activity: SSZMultipleEditActivity) : DraftSaveDialog.DraftSaveDialogListener {
    override fun onStateChanged(dialog: Dialog?, state: Boolean) {
        // The state flag is ignored, so any state change dismisses the dialog.
        activity.draftDialog?.dismiss(activity)
    }

    override fun onSave(dialog: Dialog?) {
        // Loading is raised before the dialog closes. With no adapter, loading is cleared and
        // the failure toast follows.
        activity.viewModel.updateLoadingState(true)
        activity.draftDialog?.dismiss(activity)
        if (activity.dataAdapter != null) {
            // 保存草稿
            SSZMediaCompressManager.putCompressData(activity.getPageName(), SSZMediaCompressModel(1, activity.dataAdapter!!.extraData))
            val request = CoverRequest(activity.getPageName(), activity)
            val generator = CoverGenerator(request)
            // Cover generation runs off the calling thread, so onSave returns at once. Loading is
            // not cleared on this path.
            Task.callInBackground(generator)
        } else {
            activity.viewModel.updateLoadingState(false)
            ToastUtils.showToast(activity, AppKitTools.getString(R.string.media_sdk_draft_save_failed_toast), Toast.LENGTH_SHORT, false)
        }
    }

    override fun onDiscard(dialog: Dialog?) {
        activity.draftDialog?.dismiss(activity)
        // Discard closes the page without saving anything.
        activity.finish()
    }
}
