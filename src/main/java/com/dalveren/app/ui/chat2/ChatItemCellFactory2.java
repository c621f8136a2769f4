/*
 * Supplies item-container cells as a new ChatBubbleCell for the given side, without using the
 * container passed in.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatBubbleCell;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;

public class ChatItemCellFactory2 extends ChatCellRegistry.ItemCellFactory {

    public ChatItemCellFactory2(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatItemContainerView container, boolean isSelf) {
        return new ChatBubbleCell(context, isSelf);
    }
}
