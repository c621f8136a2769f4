/*
 * Shared, stateless creator that yields a ChatLiveAgentPromptView only when the flag is false.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatLiveAgentPromptView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ChatConditionalCellCreator implements ChatCellRegistry.CellCreator {
    public static final ChatConditionalCellCreator INSTANCE = new ChatConditionalCellCreator();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean z) {
        // With the flag true no view is made and null is returned, so callers must cope with a
        // missing view; the background setter is never used.
        if (z) {
            return null;
        }
        return new ChatLiveAgentPromptView(context);
    }
}
