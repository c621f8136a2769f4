/*
 * View factory that builds a ChatAddBlockCompactItem for each call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatAddBlockCompactItem;

public class ChatCellViewFactory extends ChatCellRegistry.ViewFactory {

    public ChatCellViewFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        ChatAddBlockCompactItem view = new ChatAddBlockCompactItem(context);
        // The view is built in code, so its onFinishInflate setup runs only through this explicit
        // call.
        view.onFinishInflate();
        return view;
    }
}
