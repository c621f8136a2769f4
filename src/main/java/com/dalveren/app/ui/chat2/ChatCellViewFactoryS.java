package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatGenericItemView;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;

public class ChatCellViewFactoryS extends ChatCellFactoryRegistry.ItemCellFactory {

    public ChatCellViewFactoryS(ChatCellFactoryRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatItemContainerView view, boolean isSelf) {
        return new ChatGenericItemView(context);
    }
}
