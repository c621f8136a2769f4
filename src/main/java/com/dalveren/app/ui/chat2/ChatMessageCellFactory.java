/*
 * Supplies cells for ChatMessageItemView containers as a new ChatBubbleCell for the given side;
 * the container is not used.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleCell;
import com.dalveren.app.ui.chat.cell.ChatMessageItemView;

public class ChatMessageCellFactory extends ChatCellRegistry.BasicCellFactory {

    public ChatMessageCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatMessageItemView container, boolean isSelf) {
        return new ChatBubbleCell(context, isSelf);
    }

}
