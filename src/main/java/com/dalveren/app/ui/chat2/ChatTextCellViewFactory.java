/*
 * Builds the first-hint chat row in code and runs its finish-inflate setup by hand, since no XML
 * inflation triggers it.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatFirstHintItem;

public class ChatTextCellViewFactory extends ChatCellRegistry.ViewFactory {
    public ChatTextCellViewFactory(ChatCellRegistry registry) {}

    @Override
    public View create(Context context) {
        ChatFirstHintItem chatFirstHintItem = new ChatFirstHintItem(context);
        chatFirstHintItem.onFinishInflate();
        return chatFirstHintItem;
    }
}
