/*
 * Handles a choice from an item menu dialog for a chat list entry. Index 0 asks the presenter's
 * sync interactor to sync that item's user, and any other index opens the delete confirmation for
 * the item.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.ChatSyncInteractor;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public class ChatItemDialogListener implements ItemSelectedCallback {
    public final ChatConversationView chatLayout;
    public final ChatItem2 item;

    public ChatItemDialogListener(ChatConversationView chatConversationView, ChatItem2 chatItem2) {
        this.chatLayout = chatConversationView;
        this.item = chatItem2;
    }

    @Override
    public void onItemSelected(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
        if (i == 0) {
            ChatListPresenter chatListPresenter = this.chatLayout.presenter;
            long userId = this.item.getUserId();
            // The method returns right after this call, so index 0 never reaches the delete
            // confirmation.
            chatListPresenter.syncInteractor.execute(new ChatSyncInteractor.Request(userId, 0L));
            return;
        }
        ChatConversationView.confirmDelete(this.chatLayout, this.item);
    }
}
