/*
 * Registry factory that returns a new ChatFormattedNotificationView on every create call; its
 * constructor takes the registry but stores nothing.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatFormattedNotificationView;

public class ChatFormattedNotificationCellFactory extends ChatCellRegistry.ViewFactory {

    public ChatFormattedNotificationCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        return new ChatFormattedNotificationView(context);
    }
}
