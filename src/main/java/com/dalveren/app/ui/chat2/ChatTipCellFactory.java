/*
 * Stateless cell creator shared through INSTANCE. Each call returns ChatTextItemCell.create for
 * the given side and ignores the container background setter.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextItemCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ChatTipCellFactory implements ChatCellRegistry.CellCreator {

    public static final ChatTipCellFactory INSTANCE = new ChatTipCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter container, boolean isSelf) {
        return ChatTextItemCell.create(context, isSelf);
    }
}
