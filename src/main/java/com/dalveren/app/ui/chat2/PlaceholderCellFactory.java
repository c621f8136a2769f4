/*
 * Builds a bare ChatEndedNotificationView for system-cell key 1220. The registry argument is not
 * kept.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatEndedNotificationView;

public class PlaceholderCellFactory extends ChatCellRegistry.ViewFactory {
    public PlaceholderCellFactory(ChatCellRegistry chatCellRegistry) {
    }

    @Override
    public View create(Context context) {
        return new ChatEndedNotificationView(context);
    }
}
