/*
 * Singleton cell creator that returns a new AgentPromptItemView for a chat row, passing isSelf
 * straight to the view's constructor.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.AgentPromptItemView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class BubbleCellFactory2 implements ChatCellRegistry.CellCreator {
    public static final BubbleCellFactory2 INSTANCE = new BubbleCellFactory2();

    @Override
    public final View createView(Context context, ContentBackgroundSetter backgroundResResolver, boolean isSelf) {
        // Null attributes and a zero default style attribute mean the view gets no XML attributes
        // and no themed default style.
        return new AgentPromptItemView(context, null, 0, isSelf);
    }
}
