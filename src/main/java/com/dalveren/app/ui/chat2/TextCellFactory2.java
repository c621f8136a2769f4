/*
 * Singleton cell creator that returns FAQ feedback buttons for the other party's rows and null for
 * the user's own. The view is always built with isSelf false.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatFaqFeedbackButtonsView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class TextCellFactory2 implements ChatCellRegistry.CellCreator {
    public static final TextCellFactory2 INSTANCE = new TextCellFactory2();

    @Override
    public final View createView(Context context, ContentBackgroundSetter backgroundResResolver, boolean isSelf) {
        return !isSelf ? new ChatFaqFeedbackButtonsView(context, null, 0, false) : null;
    }
}
