/*
 * Stateless creator that registerCell stores for type 2004, at keys 2005 and -2005 with no quote
 * keys. It builds the same ChatTextItemCell as ProductCellFactory.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextItemCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class StatusCellFactory implements ChatCellRegistry.CellCreator {
    public static final StatusCellFactory instance = new StatusCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean z) {
        return ChatTextItemCell.create(context, z);
    }
}
