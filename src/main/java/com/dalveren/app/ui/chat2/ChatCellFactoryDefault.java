/*
 * Stateless cell creator shared through INSTANCE. Each call builds a new ChatDefaultCell for the
 * given side, and the container background setter is not used.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatDefaultCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ChatCellFactoryDefault implements ChatCellRegistry.CellCreator {

    public static final ChatCellFactoryDefault INSTANCE = new ChatCellFactoryDefault();

    @Override
    public final View createView(Context context, ContentBackgroundSetter container, boolean isSelf) {
        return new ChatDefaultCell(context, isSelf);
    }
}
