/*
 * Second step of the draft save started in DraftSaveDialogListener.onSave. It takes the cover path
 * produced by SaveVideoCoverTask and builds an SSZMediaDraftBoxModel from the current user id, the
 * business id for subPageName, subPageName itself and that path. It then updates the holder's
 * bottom bar entity and asks the media manager's draft box function to save the model with a
 * DraftSaveCallback. When the activity can no longer be reached, it only logs.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.app.sdk.modules.UserInfoModule;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sdk.SdkUtilsKt;

import bolts.Continuation;
import bolts.Task;

public class SaveCoverContinuation implements Continuation<String, Object> {
    public final SSZMediaEditActivity.EditPageHolder saveParams;

    public SaveCoverContinuation(SSZMediaEditActivity.EditPageHolder taskParams) {
        saveParams = taskParams;
    }

    @Override
    public Object then(Task<String> task) throws Exception {
        SSZMediaEditActivity activity = saveParams.activityRef.get();
        // When activityRef yields null, no draft is saved and the saving state set earlier is not
        // touched here.
        if (activity == null) {
            MediaUtils.logInfo("EditSaveDraft", "SaveCoverTask: then - activity is null");
        } else {
            // coverPath is null when the cover step failed or returned early; the draft is still
            // built with it.
            String coverPath = task.getResult();
            Exception exception = task.getError();
            // An error is only logged; the draft save continues with whatever path the task
            // produced.
            if (exception != null) {
                MediaUtils.logError("EditSaveDraft", "SaveCoverTask: then - fail to save cover", exception);
            }
            MediaUtils.logInfo("EditSaveDraft", "SaveCoverTask: then - before try to save draft, save cover to path = " + coverPath);
            long userId = ((UserInfoModule) SdkUtilsKt.moduleRegistry.userInfoProvider).getUserInfo().userId;
            SSZMediaDraftBoxModel draftModel = new SSZMediaDraftBoxModel(
                    String.valueOf(userId),
                    StickerUtils.getBusinessId(saveParams.subPageName),
                    saveParams.subPageName,
                    coverPath
            );
            int originalDraftIndex = saveParams.bottomBarEntity.getDraftIndex();
            // A negative draft index is set to 0, e.g. -1 becomes 0; an index of 0 or above is
            // kept as is.
            if (originalDraftIndex < 0) {
                saveParams.bottomBarEntity.setDraftIndex(0);
            }
            // The entity's job id is set to subPageName, the same value used in the draft model.
            saveParams.bottomBarEntity.setJobId(saveParams.subPageName);
            EditMediaParams editMediaParams = activity.mediaEditView.getEditMediaParams();
            // fromSource is copied only when the edit view has edit params.
            if (editMediaParams != null) {
                String fromSource = editMediaParams.getFromSource();
                saveParams.bottomBarEntity.setFromSource(fromSource);
                MediaUtils.logInfo("EditSaveDraft", "SaveCoverTask: then - editMediaParams, fromSource = " + fromSource + " originalDraftIndex = " + originalDraftIndex);
            } else {
                MediaUtils.logInfo("EditSaveDraft", "SaveCoverTask: then - editMediaParams == null");
            }

            SSZMediaManager.getInstance()
                    .getMediaDraftBoxFunction()
                    .saveDraftBoxData(
                            draftModel,
                            new SSZMediaEditActivity.DraftSaveCallback(activity, coverPath)
                    );
        }
        return null;
    }
}
