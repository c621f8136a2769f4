package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellBuilder;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;

/**
 * Cell views are built by ChatCellBuilder. The registry passed to the constructor is not kept.
 */
public class ChatCellViewFactory2 extends ChatCellRegistry.ItemCellFactory {

    public ChatCellViewFactory2(ChatCellRegistry registry) {}

    @Override
    public View createView(Context context, ChatItemContainerView container, boolean isOwner) {
        return ChatCellBuilder.create(context, container, isOwner);
    }
}
