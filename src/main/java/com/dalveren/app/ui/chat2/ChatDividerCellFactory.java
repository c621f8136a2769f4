/*
 * Stateless cell creator shared through INSTANCE that makes a live-agent prompt view for messages
 * from the other side only.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatLiveAgentPromptView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ChatDividerCellFactory implements ChatCellRegistry.CellCreator {

    public static final ChatDividerCellFactory INSTANCE = new ChatDividerCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter container, boolean isSelf) {
        // Returns null when isSelf is true, so callers must handle a missing view; only the other
        // side gets a new prompt.
        return isSelf ? null : new ChatLiveAgentPromptView(context);
    }

}
