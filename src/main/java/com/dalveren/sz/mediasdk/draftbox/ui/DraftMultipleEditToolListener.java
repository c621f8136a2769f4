/*
 * Closes the multiple-edit draft screen when the edit tool view reports its close action, by
 * finishing the activity.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;

public final class DraftMultipleEditToolListener implements MediaPickEditToolView.EditToolCallback {
    public final SSZDraftMultipleEditActivity activity;

    public DraftMultipleEditToolListener(SSZDraftMultipleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClose() {
        activity.finish();
    }
}
