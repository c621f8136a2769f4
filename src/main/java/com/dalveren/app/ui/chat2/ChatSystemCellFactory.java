/*
 * Supplies cells for ChatMessageItemView containers by handing the context, container and outgoing
 * flag unchanged to ChatCellBuilder.create.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellBuilder;
import com.dalveren.app.ui.chat.cell.ChatMessageItemView;

public class ChatSystemCellFactory extends ChatCellRegistry.BasicCellFactory {
    public ChatSystemCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatMessageItemView container, boolean outMessage) {
        return ChatCellBuilder.create(context, container, outMessage);
    }

}
