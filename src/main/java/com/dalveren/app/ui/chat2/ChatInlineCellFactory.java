/*
 * Shared cell creator for image message rows: it builds the view for the sender or receiver side
 * with the given background setter, then runs its finish-inflate setup before returning it.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;
import com.dalveren.app.ui.chat.cell.InflatedImageMessageView;

public final class ChatInlineCellFactory implements ChatCellRegistry.CellCreator {
    public static final ChatInlineCellFactory INSTANCE = new ChatInlineCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean isSender) {
        InflatedImageMessageView messageView = new InflatedImageMessageView(context, contentBackgroundSetter, isSender);
        messageView.onFinishInflate();
        return messageView;
    }
}
