/*
 * Stateless creator that registerCell stores for type 2006, at keys 2007 and -2007 with no quote
 * keys. It returns a ChatTextItemCell built for the side given by z.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatTextItemCell;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ProductCellFactory implements ChatCellRegistry.CellCreator {
    public static final ProductCellFactory instance = new ProductCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean z) {
        return ChatTextItemCell.create(context, z);
    }
}
