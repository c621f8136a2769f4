/*
 * Singleton cell creator that returns a new ChatFaqView for a chat row, passing isSelf straight to
 * the view's constructor.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatFaqView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class CardCellFactory implements ChatCellRegistry.CellCreator {
    public static final CardCellFactory INSTANCE = new CardCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter backgroundResResolver, boolean isSelf) {
        // Null attributes and a zero default style attribute mean the view is built with no XML
        // attributes or default style.
        return new ChatFaqView(context, null, 0, isSelf);
    }
}
