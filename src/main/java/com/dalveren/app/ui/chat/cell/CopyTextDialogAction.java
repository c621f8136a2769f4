/*
 * Dialog callback that copies a fixed text to the system clipboard when the dialog's action runs,
 * then shows a confirmation toast and reports the click to ChatTracker. Confirm does nothing, and
 * the positive and negative buttons keep the interface defaults.
 */
package com.dalveren.app.ui.chat.cell;

import android.text.ClipboardManager;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.app.ui.dialog.DialogCallback;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;

public class CopyTextDialogAction implements DialogCallback {
    public final String text;

    public CopyTextDialogAction(String text) {
        this.text = text;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onAction() {
        String copiedText = this.text;
        String notificationMessage = AppKitTools.getString(R.string.sp_copy_text_done);
        // The legacy android.text.ClipboardManager type works here because the object returned for
        // the clipboard service extends it.
        ClipboardManager clipboard = (ClipboardManager) ShopeeApplication.instance.getSystemService("clipboard");
        clipboard.setText(copiedText);
        ToastManager.instance.showIconToast(notificationMessage, null);
        ChatTracker.INSTANCE.sendChatWindowClick("click", "url_copy_popup", "confirm_button", null);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        DialogCallback.super.onPositive(dialog);
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        DialogCallback.super.onNegative(dialog);
    }
}
