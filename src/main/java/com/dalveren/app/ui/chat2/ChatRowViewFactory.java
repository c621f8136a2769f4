/*
 * Shared cell creator for text message rows; it hands creation to ChatTextItemCell.create and
 * passes through the isSender flag.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextItemCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ChatRowViewFactory implements ChatCellRegistry.CellCreator {
    public static final ChatRowViewFactory INSTANCE = new ChatRowViewFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean isSender) {
        return ChatTextItemCell.create(context, isSender);
    }
}
