/*
 * Callback for a chat row's option list that reports the row's user to the user action interactor
 * or starts delete confirmation.
 */
package com.dalveren.app.ui.chat2;

import android.view.View;

import com.dalveren.app.data.viewmodel.chat2.ChatItem2;
import com.dalveren.app.domain.interactor.UserActionInteractor;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.materialdialogs.MaterialDialog;

public class ChatItemActionListener implements ItemSelectedCallback {

    public final ChatItem2 item;
    public final ChatConversationView owner;

    public ChatItemActionListener(ChatConversationView owner, ChatItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onItemSelected(MaterialDialog dialog, View view, int position, CharSequence text) {
        // Only position 0 sends the user action, and every other position opens delete
        // confirmation. With two options, position 1 is delete, and any entry added later would
        // also route to delete.
        if (position != 0) {
            ChatConversationView.confirmDelete(owner, item);
        } else {
            ChatListPresenter presenter = owner.presenter;
            long userId = item.getUserId();
            presenter.userActionInteractor.process(new UserActionInteractor.Data(userId));
        }

    }
}
