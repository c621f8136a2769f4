/*
 * Supplies the local order bubble for key 6. BasicCellFactory places it in a ChatLocalCell and
 * calls createView with z set to true.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatOrderBubbleView_;

public class TextCellFactory extends ChatCellRegistry.BasicCellFactory {
    public TextCellFactory(ChatCellRegistry chatCellRegistry) {
    }

    @Override
    public View createView(Context context, ChatMessageItemView chatMessageItemView, boolean z) {
        return ChatOrderBubbleView_.build(context, chatMessageItemView, z);
    }
}
