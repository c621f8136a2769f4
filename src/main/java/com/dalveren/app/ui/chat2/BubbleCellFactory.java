/*
 * Stateless content creator for paired type 2005, which is stored at keys 2006 and -2006. It
 * builds a ChatFaqCategoryListView for either side and ignores the container argument.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatFaqCategoryListView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class BubbleCellFactory implements ChatCellRegistry.CellCreator {
    public static final BubbleCellFactory instance = new BubbleCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean z) {
        return new ChatFaqCategoryListView(context, z);
    }
}
