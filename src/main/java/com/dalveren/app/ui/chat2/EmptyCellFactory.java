/*
 * Singleton cell creator that returns a ChatLiveAgentPromptView for the other party's rows and
 * null for the user's own rows, so callers must handle a null view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatLiveAgentPromptView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class EmptyCellFactory implements ChatCellRegistry.CellCreator {
    public static final EmptyCellFactory INSTANCE = new EmptyCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter backgroundResResolver, boolean isSelf) {
        return !isSelf ? new ChatLiveAgentPromptView(context) : null;
    }
}
