/*
 * Singleton cell creator that delegates to ChatTextItemCell.create with the context and isSelf,
 * building the same view as ImageCellFactory does.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextItemCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class CellFactoryG implements ChatCellRegistry.CellCreator {
    public static final CellFactoryG INSTANCE = new CellFactoryG();

    @Override
    public final View createView(Context context, ContentBackgroundSetter backgroundResResolver, boolean isSelf) {
        return ChatTextItemCell.create(context, isSelf);
    }
}
