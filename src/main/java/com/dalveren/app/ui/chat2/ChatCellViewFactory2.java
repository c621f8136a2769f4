package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatCellBuilder;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;

/**
 * Cell views are built by ChatCellBuilder. The adapter passed to the constructor is not kept.
 */
public class ChatCellViewFactory2 extends ChatMessageAdapter.ChatItemCellFactoryBase {

    public ChatCellViewFactory2(ChatMessageAdapter adapter) {}

    @Override
    public View createView(Context context, ChatItemContainerView container, boolean isOwner) {
        return ChatCellBuilder.build(context, container, isOwner);
    }
}
