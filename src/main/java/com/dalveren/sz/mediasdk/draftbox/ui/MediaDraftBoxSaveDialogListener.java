/*
 * Reacts to the draft box save dialog. A state change only dismisses the exit dialog, discard
 * finishes the activity, and save stores the current draft asynchronously. Saving puts the edit
 * view's current entity into the compression store under the page name, marks the activity as
 * exiting, sets the edit view loading, dismisses the dialog and hands the draft model to the draft
 * box function. The callback moves back to the UI thread. There, success notifies the page's job
 * and posts a save event before finishing, and failure logs and shows a toast; both paths then
 * clear the exiting flag and the loading state.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunCallback;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;
import com.dalveren.sz.mediasdk.event.SSZMediaDraftSaveEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import com.ixtefen.android.appkit.tools.AppKitTools;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MediaDraftBoxSaveDialogListener
        implements DraftSaveDialog.DraftSaveDialogListener {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxSaveDialogListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(Dialog dialog, boolean isSpecialAOID) {
        // The dialog argument and flag are ignored; this always dismisses the activity's own exit
        // dialog through its activity-validity guard.
        activity.draftExitDialog.dismiss(activity);
    }

    @Override
    public void onSave(Dialog dialog) {
        // Save does nothing at all, not even dismissing the dialog, unless the edit view, its
        // current entity and the draft model all exist.
        if (activity.mediaEditView != null
                && activity.mediaEditView.getCurrentEntity() != null
                && activity.draftBoxModel != null) {
            // The entity is refreshed first and then read again, so the value stored below is the
            // one after updateCurrentEntity, not the one checked above.
            activity.mediaEditView.updateCurrentEntity();
            MediaEditBottomBarEntity currentEntity = activity.mediaEditView.getCurrentEntity();
            ArrayList<MediaEditBottomBarEntity> entityList = new ArrayList<>();
            // Because the entity is read again after the refresh, it is checked again; when null,
            // no compression data is stored but the save still goes ahead.
            if (currentEntity != null) {
                entityList.add(currentEntity);
                // Compression data is keyed by the page name, the same key used later to look up
                // the job, and holds a list with just this entity.
                SSZMediaCompressManager.putCompressData(
                        activity.getPageName(),
                        new SSZMediaCompressModel(0, entityList)
                );
            }
            // isExiting and the loading state stay set until the UI-thread runnable below resets
            // them, whether the result is success, failure or null.
            activity.isExiting = true;
            activity.mediaEditView.setLoading(true);
            activity.draftExitDialog.dismiss(activity);
            SSZMediaManager.getInstance()
                    .getMediaDraftBoxFunction()
                    .saveDraftBoxData(
                            activity.draftBoxModel,
                            new ISSZMediaDraftBoxFunCallback() {
                                @Override
                                public void onResult(SSZMediaDraftBoxFunResult draftBoxFunResult) {
                                    // The result is handled inside runOnUiThread, so the view and
                                    // activity calls below run on the UI thread whatever thread
                                    // delivers the callback.
                                    activity.runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A null result is only logged; the flags are still
                                                    // reset at the end.
                                                    if (draftBoxFunResult != null) {
                                                        if (draftBoxFunResult.isSuccess()) {
                                                            SSZMediaDraftSaveEvent saveEvent = new SSZMediaDraftSaveEvent();
                                                            // The saved model is read from the result map under
                                                            // draft_box_data and cast; when the map or key is
                                                            // missing, the event is posted without a model.
                                                            if (draftBoxFunResult.getResultMap() != null
                                                                    && draftBoxFunResult.getResultMap()
                                                                    .containsKey("draft_box_data")) {
                                                                SSZMediaDraftBoxModel draftBoxModel = (SSZMediaDraftBoxModel) draftBoxFunResult
                                                                        .getResultMap()
                                                                        .get("draft_box_data");
                                                                saveEvent.setMediaDraftBoxModel(
                                                                        draftBoxModel);
                                                                // The returned model is logged only when it is
                                                                // non-null, while the event may still carry null.
                                                                if (draftBoxModel != null) {
                                                                    MediaUtils.logDebug("SSZMediaDraftBoxActivity",
                                                                            "\u4fdd\u5b58\u6210\u529f\u8fd4\u56dedraftBoxModel\u4fe1\u606f\uff1a"
                                                                                    + draftBoxModel.toString());
                                                                }
                                                            }
                                                            // The job registered under this page name receives
                                                            // the event with 2003 as its code before the
                                                            // broadcast, and is skipped when there is none. Its
                                                            // return value is not used, so posting and finishing
                                                            // happen either way.
                                                            SSZMediaJob job = SSZMediaManager.getInstance()
                                                                    .getJob(activity.getPageName());
                                                            if (job != null) {
                                                                job.shouldInterceptMediaOperation(
                                                                        activity,
                                                                        2003,
                                                                        saveEvent
                                                                );
                                                            }
                                                            // The event is posted on the default EventBus and
                                                            // only then is the activity finished; the reset at
                                                            // the end of this runnable still runs afterwards.
                                                            EventBus.getDefault()
                                                                    .post(saveEvent);
                                                            activity.finish();
                                                        } else {
                                                            // The log text is the result's toast message when
                                                            // present, otherwise "save error:" plus the code;
                                                            // for example, code 5 with no message logs "save
                                                            // error:5".
                                                            MediaUtils.logError(
                                                                    "SSZMediaDraftBoxActivity",
                                                                    !TextUtils.isEmpty(
                                                                            draftBoxFunResult
                                                                                    .getToastMsg()
                                                                    )
                                                                            ? draftBoxFunResult
                                                                            .getToastMsg()
                                                                            : "save error:"
                                                                                    + draftBoxFunResult
                                                                            .getCode(), null
                                                            );
                                                            // The user sees the result's toast message when it
                                                            // is non-empty, or else the generic save-failed
                                                            // string.
                                                            if (!TextUtils.isEmpty(
                                                                    draftBoxFunResult.getToastMsg()
                                                            )) {
                                                                ToastUtils.showToast(
                                                                        activity,
                                                                        draftBoxFunResult.getToastMsg(),
                                                                        0,
                                                                        false
                                                                );
                                                            } else {
                                                                ToastUtils.showToast(
                                                                        activity,
                                                                        AppKitTools.getString(
                                                                                R.string
                                                                                        .media_sdk_draft_toast_save_failed
                                                                        ),
                                                                        0,
                                                                        false
                                                                );
                                                            }
                                                            // Only failure code 101 also finishes the activity;
                                                            // any other failure code leaves it open.
                                                            if (draftBoxFunResult.getCode() == 101) {
                                                                activity.finish();
                                                            }
                                                        }
                                                    } else {
                                                        MediaUtils.logDebug("SSZMediaDraftBoxActivity",
                                                                "initSaveDialog onSave draftBoxFunResult null");
                                                    }
                                                    // Runs for every outcome, including after finish on
                                                    // success and for a null result, so the edit view
                                                    // always leaves its loading state.
                                                    activity.isExiting = false;
                                                    activity.mediaEditView.setLoading(false);
                                                }
                                            }
                                    );
                                }
                            }
                    );
        }
    }

    @Override
    public void onDiscard(Dialog dialog) {
        // Discard finishes without saving and without dismissing the dialog here.
        activity.finish();
    }
}
