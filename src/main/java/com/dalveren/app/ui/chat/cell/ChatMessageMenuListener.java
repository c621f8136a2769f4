/*
 * Handles a choice in a three-option message menu. Index 0 records a copy click and copies the
 * label text, index 1 opens the message's link URL, and index 2 starts a reply. Copy and open both
 * use the anchor view's context rather than the clicked row's.
 */
package com.dalveren.app.ui.chat.cell;

import android.app.Dialog;
import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.ui.chat2.ChatTracker;
import com.dalveren.sdk.modules.chat.DialogItemClickListener;

public final class ChatMessageMenuListener implements DialogItemClickListener {
    public final ChatMessage message;
    public final View anchorView;
    public final String label;

    public ChatMessageMenuListener(ChatMessage chatMessage, View view, String str) {
        this.message = chatMessage;
        this.anchorView = view;
        this.label = str;
    }

    @Override
    public final void onItemClick(Dialog dialog, View view, int i, CharSequence charSequence) {
        ChatMessage chatMessage = this.message;
        View anchor = this.anchorView;
        String str = this.label;
        // For i = 1 the outer test passes, the inner test fails, and its else branch opens the
        // link. Indexes above 2 reach no action and only dismiss the dialog.
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    ChatMessageActions.replyToMessage(chatMessage);
                }
            } else {
                ChatMessageActions.openUrl(anchor.getContext(), chatMessage.getLinkUrl(), chatMessage.isWhitelistCensored());
            }
        } else {
            ChatTracker.trackCopyMessageClick(chatMessage);
            ChatMessageActions.copyText(anchor.getContext(), str, chatMessage.getLinkUrl(), chatMessage.isWhitelistCensored());
        }
        dialog.dismiss();
    }
}
