/*
 * Routes the media edit view's confirm and cancel to the draft box activity. Confirm goes to its
 * back-press handling; cancel releases the edit presenter and finishes.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;

public class MediaDraftBoxEditViewListener implements MediaPickMediaEditView.MediaEditListener {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxEditViewListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.onBackPressedHandled();
    }

    @Override
    public void onCancel() {
        // The presenter is released before finish, and only when both the edit view and its
        // presenter exist.
        if (activity.mediaEditView != null && activity.mediaEditView.editPresenter != null) {
            activity.mediaEditView.editPresenter.release();
        }
        activity.finish();
    }
}
