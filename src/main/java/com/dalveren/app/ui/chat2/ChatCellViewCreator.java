/*
 * Shared, stateless creator that builds chat text cells by handing the context and flag straight
 * to ChatTextItemCell.create.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextItemCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ChatCellViewCreator implements ChatCellRegistry.CellCreator {
    public static final ChatCellViewCreator INSTANCE = new ChatCellViewCreator();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean z) {
        return ChatTextItemCell.create(context, z);
    }
}
