/*
 * Dialog callback that clears one conversation when the dialog's action is taken, and does nothing
 * on confirm.
 */
package com.dalveren.app.ui.chat2;

import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.base.BaseInteractor2;
import com.dalveren.app.domain.interactor.chat.ClearConversationInteractor;
import com.dalveren.app.ui.dialog.DialogCallback;

public class ChatDeleteDialogListener implements DialogCallback {

    public final ChatItem2 item;
    public final ChatConversationView owner;

    public ChatDeleteDialogListener(ChatConversationView owner, ChatItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onAction() {
        // The chat and user ids come from the row item, and the request goes through the
        // presenter's chat settings interactor.
        ChatListPresenter presenter = owner.presenter;
        long pChatId = item.getPChatId();
        long userId = item.getUserId();
        ((ChatConversationView) presenter.data).getCommonState().show();
        BaseInteractor2 clearInteractor = presenter.chatSettingsInteractor;
        clearInteractor.post2(new ClearConversationInteractor.ClearConversationData(pChatId, userId));
    }
}
