/*
 * Registry factory that makes a new ChatProductCardView on each call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatProductCardView;

public class ChatProductCardCellFactory extends ChatCellRegistry.ViewFactory {

    public ChatProductCardCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        ChatProductCardView view = new ChatProductCardView(context);
        // The view is created in code rather than inflated, so onFinishInflate is called here to
        // run its setup.
        view.onFinishInflate();
        return view;
    }
}
