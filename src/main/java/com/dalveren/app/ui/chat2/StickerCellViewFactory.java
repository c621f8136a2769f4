/*
 * Basic cell factory that returns a new FaqHistoryItemView on every call, built from the context
 * alone, just as ChatCellViewFactoryS does.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.FaqHistoryItemView;
import com.dalveren.app.ui.chat.cell.ChatMessageItemView;

public class StickerCellViewFactory extends ChatCellRegistry.BasicCellFactory {

    public StickerCellViewFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatMessageItemView view, boolean isSelf) {
        return new FaqHistoryItemView(context);
    }
}
