/*
 * Handles the draft-save dialog of the multi-edit activity. On save, it registers compress data
 * for the page, marks the activity as exiting, shows progress, dismisses the dialog, and hands the
 * activity's draft model to the media manager's draft-box save function. The result callback
 * switches to the UI thread. On success it posts a save event, which carries the returned model
 * when one is present, and closes the activity. On failure it logs and shows a toast. Every branch
 * ends by clearing the exiting flag and hiding progress. Discard closes the activity without
 * saving, and a state change only dismisses the dialog.
 */
package com.dalveren.sz.mediasdk.draftbox.ui

import android.app.Dialog
import android.text.TextUtils
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunCallback
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel
import com.dalveren.sz.mediasdk.event.SSZMediaDraftSaveEvent
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel
import com.ixtefen.android.appkit.tools.AppKitTools
import org.greenrobot.eventbus.EventBus

internal class DraftSaveDialogListener(private val activity: SSZDraftMultipleEditActivity) : DraftSaveDialog.DraftSaveDialogListener {
    override fun onStateChanged(dialog: Dialog, isFeatureCompliant: Boolean) {
        // The compliance flag is not read, so any state change just dismisses the dialog.
        // draftBoxDialog must be set, or the !! throws.
        activity.draftBoxDialog!!.dismiss(activity)
    }

    override fun onSave(dialog: Dialog) {
        // Both the model to save and the adapter that supplies compress data are required. If
        // either is missing, nothing happens and the dialog stays open.
        if (activity.draftBoxModel == null || activity.dataAdapter == null) return
        // The adapter's extra data is registered under the page name before the save call starts.
        SSZMediaCompressManager.putCompressData(activity.getPageName(), SSZMediaCompressModel(1, activity.dataAdapter!!.extraData))
        // isExiting stays true for the whole asynchronous save and is cleared only in the
        // callback's last step.
        activity.isExiting = true
        activity.editComposeView?.showProgress()
        activity.draftBoxDialog!!.dismiss(activity)
        SSZMediaManager.getInstance().getMediaDraftBoxFunction().saveDraftBoxData(activity.draftBoxModel,
                object : ISSZMediaDraftBoxFunCallback {
                    override fun onResult(draftBoxFunResult: SSZMediaDraftBoxFunResult?) {
                        // All result handling, including toasts, finish and the progress reset,
                        // runs inside this UI-thread runnable.
                        activity.runOnUiThread(Runnable {
                            if (draftBoxFunResult != null) {
                                if (draftBoxFunResult.isSuccess) {
                                    val draftSaveEvent = SSZMediaDraftSaveEvent()

                                    if (draftBoxFunResult.resultMap != null
                                            && draftBoxFunResult.resultMap.containsKey("draft_box_data")) {
                                        // The value is cast to a nullable model, so a null entry
                                        // leaves the event's model null, while a value of another
                                        // type throws ClassCastException.
                                        val mediaDraftBoxModel = draftBoxFunResult.resultMap.get("draft_box_data") as SSZMediaDraftBoxModel?
                                        draftSaveEvent.mediaDraftBoxModel = mediaDraftBoxModel
                                        MediaUtils.logInfo("SSZDraftMultipleEditActivity", "保存成功返回draftBoxModel信息：$mediaDraftBoxModel")
                                    }

                                    // 通知应用层草稿箱保存完成
                                    SSZMediaManager.getInstance().getJob(activity.getPageName())?.shouldInterceptMediaOperation(activity, 2003, draftSaveEvent)

                                    // The job hook sees the event before the EventBus broadcast,
                                    // and the activity finishes only after both.
                                    EventBus.getDefault().post(draftSaveEvent)
                                    activity.finish()
                                } else {
                                    // Logs the result's own message when it has one, otherwise
                                    // "save error:" followed by the result code.
                                    MediaUtils.logError("SSZDraftMultipleEditActivity", if (TextUtils.isEmpty(draftBoxFunResult.toastMsg)) "save error:" + draftBoxFunResult.code else draftBoxFunResult.toastMsg, null)

                                    // The toast prefers the result's message and falls back to the
                                    // generic save-failed string.
                                    if (!TextUtils.isEmpty(draftBoxFunResult.toastMsg)) {
                                        ToastUtils.showToast(activity, draftBoxFunResult.toastMsg, 0, false)
                                    } else {
                                        ToastUtils.showToast(activity, AppKitTools.getString(R.string.media_sdk_draft_toast_save_failed), 0, false)
                                    }

                                    // Code 101 is the only failure that also closes the activity.
                                    // Any other failure leaves the edit page open.
                                    if (draftBoxFunResult.code == 101) {
                                        activity.finish()
                                    }
                                }
                            } else {
                                // A null result neither toasts nor finishes, and it falls through
                                // to the same reset as the other branches.
                                MediaUtils.logInfo("SSZDraftMultipleEditActivity", "initSaveDialog onSave draftBoxFunResult null")
                            }
                            activity.isExiting = false
                            activity.editComposeView?.hideProgress()
                        })
                    }
                })
    }

    /**
     * Discarding from this dialog never calls the save function, so the current draft model is not
     * written.
     */
    override fun onDiscard(dialog: Dialog) {
        activity.finish()
    }
}
