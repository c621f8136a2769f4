/*
 * Saves the edit page's draft content to the media draft box and handles the result on the UI
 * thread. The draft model is built from the current user id, a business id derived from the page
 * name, the page name and the content. On success it clears loading, shows the configured or
 * default success toast, dismisses the draft dialog, releases the job when the page name is
 * non-empty, and finishes the activity. On failure it clears loading and shows a toast chosen by
 * result code, leaving the page open. A null result only clears loading.
 */
package com.dalveren.sz.mediasdk.editpage

import android.text.TextUtils
import android.widget.Toast
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sz.mediasdk.SSZMediaJobManager
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunCallback
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils

class DraftSaveTask(private val activity: SSZMultipleEditActivity, private val draftContent: String) : Runnable {
    override fun run() {
        // With empty content, no save is attempted; loading is cleared and the failure toast shows.
        if (TextUtils.isEmpty(draftContent)) {
            activity.viewModel.updateLoadingState(false)
            ToastUtils.showToast(activity, AppKitTools.getString(R.string.media_sdk_draft_save_failed_toast), Toast.LENGTH_SHORT, false)
        } else {
            // Prefixing an empty string turns the user id into a String whatever its declared
            // type.
            val userID = "" + moduleRegistry!!.userInfoProvider.userInfo.userId
            val businessId = StickerUtils.getBusinessId(activity.getPageName())
            val model = SSZMediaDraftBoxModel(userID, businessId, activity.getPageName(), draftContent)
            SSZMediaManager.getInstance().getMediaDraftBoxFunction().saveDraftBoxData(model, object : ISSZMediaDraftBoxFunCallback {
                override fun onResult(callbackResult: SSZMediaDraftBoxFunResult?) {
                    // The result handling shows toasts, dismisses a dialog and finishes the
                    // activity, so it is posted to the UI thread.
                    activity.runOnUiThread {
                        // Loading is cleared before any branch, so a null callbackResult leaves
                        // the page open with no toast.
                        activity.viewModel.updateLoadingState(false)
                        if (callbackResult != null) {
                            if (callbackResult.isSuccess) {
                                MediaUtils.logInfo("SSZMultipleEditActivity", "DraftBoxFunCallback: onResult - save draft successfully, jobId = " + activity.getPageName())
                                val txt: String? = activity.globalConfig?.draftBoxConfig?.editSaveTips
                                // A null or empty editSaveTips falls back to the default success
                                // string.
                                ToastUtils.showToast(activity, if (TextUtils.isEmpty(txt)) AppKitTools.getString(R.string.media_sdk_draft_save_success_toast) else txt, Toast.LENGTH_SHORT, false)
                                activity.draftDialog?.dismiss(activity)
                                // Job cleanup needs a page name, but finish() below runs either
                                // way.
                                if (!TextUtils.isEmpty(activity.getPageName())) {
                                    // The page is marked to close after its job finishes before
                                    // that job's data is cleared.
                                    SSZMediaManager.getInstance().closePageAfterJobFinished(activity.getPageName())
                                    SSZMediaJobManager.getSharedInstance().clearJobData(activity.getPageName())
                                }
                                activity.finish()
                            } else {
                                val code = callbackResult.code
                                val msg = callbackResult.msg
                                val toastMsg = callbackResult.toastMsg
                                MediaUtils.logInfo("SSZMultipleEditActivity", "DraftBoxFunCallback: onResult - fail to save draft, code = $code msg = $msg toastMsg = $toastMsg")
                                // Code 107 selects the draft-number toast, and every other failure
                                // code gets the generic failure toast. toastMsg is only logged.
                                if (code == 107) {
                                    ToastUtils.showToast(activity, AppKitTools.getString(R.string.media_sdk_draft_number_toast), Toast.LENGTH_SHORT, false)
                                } else {
                                    ToastUtils.showToast(activity, AppKitTools.getString(R.string.media_sdk_draft_save_failed_toast), Toast.LENGTH_SHORT, false)
                                }
                            }
                        }
                    }
                }
            })
        }
    }
}
