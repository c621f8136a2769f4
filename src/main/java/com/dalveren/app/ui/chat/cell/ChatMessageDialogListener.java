/*
 * Handles a choice in a two-option message dialog. Index 0 records a copy click and copies the
 * label together with the message's link data; index 1 starts a reply to the message.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Dialog;
import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.sdk.modules.chat.DialogItemClickListener;

public final class ChatMessageDialogListener implements DialogItemClickListener {
    public final ChatMessage message;
    public final String label;

    public ChatMessageDialogListener(ChatMessage chatMessage, String str) {
        this.message = chatMessage;
        this.label = str;
    }

    @Override
    public final void onItemClick(Dialog dialog, View view, int i, CharSequence charSequence) {
        ChatMessage chatMessage = this.message;
        String str = this.label;
        if (i == 0) {
            ChatTracker.trackCopyMessageClick(chatMessage);
            ChatMessageActions.copyText(view.getContext(), str, chatMessage.getLinkUrl(), chatMessage.isWhitelistCensored());
        } else if (i == 1) {
            ChatMessageActions.replyToMessage(chatMessage);
        }
        // The dialog is dismissed for every index, including indexes that match no action.
        dialog.dismiss();
    }
}
