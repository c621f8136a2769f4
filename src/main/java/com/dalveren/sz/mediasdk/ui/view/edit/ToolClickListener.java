/*
 * Edit-tool callback that turns the tool view's close event into onConfirm on the edit view's
 * media edit listener. It does nothing when no listener is set.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public final class ToolClickListener implements MediaPickEditToolView.EditToolCallback {
    public final MediaPickMediaEditView view;

    public ToolClickListener(MediaPickMediaEditView view) {
        this.view = view;
    }

    @Override
    public final void onClose() {
        MediaPickMediaEditView.MediaEditListener mediaEditListener = this.view.mediaEditListener;
        if (mediaEditListener != null) {
            mediaEditListener.onConfirm();
        }
    }
}
