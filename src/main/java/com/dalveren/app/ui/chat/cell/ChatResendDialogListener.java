/*
 * Handles the resend dialog. Choosing index 0 sends a CHAT_MSG_RESEND event carrying the message
 * on the network bus, and every choice dismisses the dialog.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Dialog;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.sdk.modules.chat.DialogItemClickListener;

public final class ChatResendDialogListener implements DialogItemClickListener {
    public final ChatMessage message;

    public ChatResendDialogListener(ChatMessage chatMessage) {
        this.message = chatMessage;
    }

    @Override
    public final void onItemClick(Dialog dialog, View view, int i, CharSequence charSequence) {
        ChatMessage chatMessage = this.message;
        // Any index other than 0 only closes the dialog without sending anything.
        if (i == 0) {
            EventBus.sendEvent("CHAT_MSG_RESEND", new BusEvent(chatMessage), EventBus.BusType.NETWORK_BUS);
        }
        dialog.dismiss();
    }
}
