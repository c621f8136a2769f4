package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.view.Gravity;

/**
 * Shows the keyboard-watching popup over the text editor once the editor's window can host it.
 */
public final class PopupShowRunnable implements Runnable {
    public final TextEditPopup popup;
    public final TextEditView editView;

    public PopupShowRunnable(TextEditPopup popup, TextEditView editView) {
        this.popup = popup;
        this.editView = editView;
    }

    @Override
    public void run() {
        if (popup.activity == null || popup.activity.isFinishing() || popup.isShowing()
                || editView.getWindowToken() == null) {
            return;
        }
        popup.showAtLocation(editView, Gravity.NO_GRAVITY, 0, 0);
    }
}
