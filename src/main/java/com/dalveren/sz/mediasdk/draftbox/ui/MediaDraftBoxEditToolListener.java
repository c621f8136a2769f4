/*
 * Finishes the draft box activity when the edit tool view reports its close action.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;

public class MediaDraftBoxEditToolListener implements MediaPickEditToolView.EditToolCallback {

    public final SSZMediaDraftBoxActivity activity;

    public MediaDraftBoxEditToolListener(SSZMediaDraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
