/*
 * Handles the edit page's draft dialog. Saving checks the edit view, its current entity and the
 * page name. It then marks the activity as saving, shows loading, closes the dialog and registers
 * the entity with the compress manager under that name. Finally it starts a Bolts chain:
 * SaveVideoCoverTask on a background thread, then SaveCoverContinuation on the UI thread, both
 * sharing one EditPageHolder. Discarding closes the dialog and finishes the activity; any state
 * change just closes the dialog.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.draftbox.ui.DraftSaveDialog;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

public class DraftSaveDialogListener implements DraftSaveDialog.DraftSaveDialogListener {
    public final SSZMediaEditActivity editActivity;

    public DraftSaveDialogListener(final SSZMediaEditActivity activity) {
        this.editActivity = activity;
    }

    @Override
    public void onStateChanged(Dialog dialog, boolean isShowing) {
        // Dismisses on every state change, whether isShowing is true or false.
        editActivity.draftBoxDialog.dismiss(editActivity);
    }

    @Override
    public void onSave(Dialog dialog) {
        // The page name serves as the job id for both the compress data and the holder.
        String jobId = editActivity.getPageName();
        if (editActivity.mediaEditView == null
                || editActivity.mediaEditView.getCurrentEntity() == null
                || TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo("EditSaveDraft", "onSave: view != null? " + (editActivity.mediaEditView != null) + " entity != null? " + (editActivity.mediaEditView != null && editActivity.mediaEditView.getCurrentEntity() != null) + " jobId = " + jobId);
            // Failure path logs which check failed and shows the save-failed toast; saving and
            // loading are left unchanged.
            ToastUtils.showToast(editActivity, AppKitTools.getString(R.string.media_sdk_draft_save_failed_toast), 0, false);
            return;
        }
        MediaUtils.logInfo("EditSaveDraft", "onSave: try to save cover");
        // updateCurrentEntity runs before the entity is read, so the entity passed on reflects
        // that update.
        editActivity.mediaEditView.updateCurrentEntity();

        MediaEditBottomBarEntity entityEdited = editActivity.mediaEditView.getCurrentEntity();
        // While saving is true, EditViewListener.onConfirm returns at once, so repeated confirms
        // can't start a second save.
        editActivity.saving = true;
        editActivity.mediaEditView.setLoading(true);
        editActivity.draftBoxDialog.dismiss(editActivity);

        List<MediaEditBottomBarEntity> entityList = new ArrayList<>();
        if (entityEdited != null) {
            entityList.add(entityEdited);
            // The compress model gets index 0 and a one-element list holding the edited entity.
            SSZMediaCompressModel compressModel = new SSZMediaCompressModel(0, entityList);
            SSZMediaCompressManager.putCompressData(jobId, compressModel);
        }

        SSZMediaEditActivity.EditPageHolder holder = new SSZMediaEditActivity.EditPageHolder(editActivity, entityEdited, jobId);
        // The continuation runs on Task.UI_THREAD_EXECUTOR and receives the cover path, or null
        // when the cover step failed.
        Task.callInBackground(new SaveVideoCoverTask(holder)).continueWith(new SaveCoverContinuation(holder), Task.UI_THREAD_EXECUTOR, null);
    }

    @Override
    public void onDiscard(Dialog dialog) {
        editActivity.draftBoxDialog.dismiss(editActivity);
        editActivity.finish();
    }
}
