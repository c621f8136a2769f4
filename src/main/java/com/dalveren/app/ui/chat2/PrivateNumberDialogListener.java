/*
 * Button callback for the private-number dialog. The negative button dismisses the dialog and logs
 * a cancel event, and the positive button sends the typed text as a chat message and logs a send
 * event.
 */
package com.dalveren.app.ui.chat2;

import android.text.TextUtils;
import android.widget.EditText;

import com.dalveren.materialdialogs.MaterialDialog;

public class PrivateNumberDialogListener extends MaterialDialog.MaterialDialogCallback {

    public final ChatPageView chatPresenter;
    public final EditText input;

    public PrivateNumberDialogListener(ChatPageView chatPresenter, EditText input) {
        this.chatPresenter = chatPresenter;
        this.input = input;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        dialog.dismiss();
        ChatTracker.INSTANCE.logTrackingEvent("chat_window", "click", "friend_private_number_popup", "cancel", null);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        // TextUtils.isEmpty checks only for zero length. Empty input keeps the dialog open with
        // nothing sent or logged, while whitespace-only input is still sent.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            dialog.dismiss();
            chatPresenter.listener.sendTextMessage(input.getText().toString());
            ChatTracker.INSTANCE.logTrackingEvent("chat_window", "click", "friend_private_number_popup", "send", null);
        }

    }
}
