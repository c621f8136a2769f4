/*
 * Item cell factory that returns a new FaqHistoryItemView on every call, built from the context
 * alone; StickerCellViewFactory builds the same view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.FaqHistoryItemView;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;

public class ChatCellViewFactoryS extends ChatCellRegistry.ItemCellFactory {

    public ChatCellViewFactoryS(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatItemContainerView view, boolean isSelf) {
        return new FaqHistoryItemView(context);
    }
}
