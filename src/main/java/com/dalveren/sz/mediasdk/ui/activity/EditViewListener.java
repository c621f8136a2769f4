/*
 * Reacts to the edit view's confirm and cancel actions. Confirm is ignored while a draft save is
 * running. Otherwise it tracks page entry and picks one exit path: a give-up dialog for the
 * coin-game camera case, the draft dialog when the activity asks for it, a save dialog when there
 * are edits, or tracking back and leaving at once.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;

public class EditViewListener implements MediaPickMediaEditView.MediaEditListener {
    public final SSZMediaEditActivity activity;

    public EditViewListener(final SSZMediaEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // saving is set by DraftSaveDialogListener.onSave, so a confirm during a save does
        // nothing.
        if (activity.saving) {
            return;
        }
        activity.mediaEditView.trackPageEnter();

        //游戏视频 视频模式返回直接给出提示弹窗（不需要保存草稿）
        if (activity.editParams != null && activity.editParams.getMediaToolUsage() != null && activity.editParams.getMediaToolUsage().getCamera() != null) {
            SSZMediaPageToolUsage cameraToolUsage = activity.editParams.getMediaToolUsage().getCamera();
            if (cameraToolUsage.getMagicInfo() != null && cameraToolUsage.getMagicInfo().isMMCCoinGame()) {
                activity.mediaEditView.showGiveUpDialog();
                return;
            }
        }

        if (activity.draftBoxDialog != null && activity.shouldShowSaveDraftDialog()) {
            //show confirm dialog
            activity.draftBoxDialog.show(activity);
        } else {
            if (activity.mediaEditView.hasEdits()) {
                activity.mediaEditView.showSaveDialog();
            } else {
                activity.mediaEditView.trackBack();
                activity.exitPage();
            }
        }
    }

    @Override
    public void onCancel() {
        // Cancel leaves directly, with no dialog or tracking.
        activity.exitPage();
    }
}
