/*
 * Click handler that opens the profile of the message's other participant.
 */
package com.dalveren.app.ui.chat.cell;

import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;

public class ChatUserClickListener implements View.OnClickListener {
    public final SystemMessageView owner;
    public final ChatMessage message;

    public ChatUserClickListener(SystemMessageView owner, ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The other party of the conversation
        long userId = owner.userInfo.getUserId() == message.getFromUserId() ?
                message.getToUserId() : message.getFromUserId();
        // With current user 7, a message from 7 to 9 and one from 9 to 7 both open 9; if the
        // current user is neither party, the sender's profile opens.
        owner.linkHelper.openUserProfile(userId);
    }
}
