/*
 * Supplies message cells for item containers by handing the context, the container and the
 * outgoing-message flag unchanged to ChatCellBuilder.create, which builds the view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellBuilder;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;

public class ChatBubbleCellFactory extends ChatCellRegistry.ItemCellFactory {
    public ChatBubbleCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatItemContainerView container, boolean outMessage) {
        return ChatCellBuilder.create(context, container, outMessage);
    }

}
