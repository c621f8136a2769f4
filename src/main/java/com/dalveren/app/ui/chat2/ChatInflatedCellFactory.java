/*
 * Builds a ChatDeletedMessageView for a message item container on either side and runs its setup
 * before returning it.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatDeletedMessageView;
import com.dalveren.app.ui.chat.cell.ChatMessageItemView;

public class ChatInflatedCellFactory extends ChatCellRegistry.BasicCellFactory {
    public ChatInflatedCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatMessageItemView container, boolean isSelf) {
        ChatDeletedMessageView chatDeletedMessageView = new ChatDeletedMessageView(context, isSelf);
        // The view is built in code rather than inflated from XML, so onFinishInflate is called by
        // hand to run its setup before it is returned.
        chatDeletedMessageView.onFinishInflate();
        return chatDeletedMessageView;
    }

}
