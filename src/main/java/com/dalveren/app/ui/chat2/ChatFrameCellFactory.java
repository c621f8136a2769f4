/*
 * Stateless cell creator shared through INSTANCE. Each call builds a new ChatFaqQuestionListView
 * for the given side and leaves the container unused.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatFaqQuestionListView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;

public final class ChatFrameCellFactory implements ChatCellRegistry.CellCreator {

    public static final ChatFrameCellFactory INSTANCE = new ChatFrameCellFactory();

    @Override
    public final View createView(Context context, ContentBackgroundSetter container, boolean isSelf) {
        return new ChatFaqQuestionListView(context, isSelf);
    }
}
