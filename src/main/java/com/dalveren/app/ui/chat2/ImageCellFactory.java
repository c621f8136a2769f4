/*
 * Singleton cell creator that delegates to ChatTextItemCell.create with the context and isSelf,
 * building the same view as CellFactoryG.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextItemCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ImageCellFactory implements ChatCellRegistry.CellCreator {
    public static final ImageCellFactory INSTANCE = new ImageCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter backgroundResResolver, boolean isSelf) {
        return ChatTextItemCell.create(context, isSelf);
    }
}
