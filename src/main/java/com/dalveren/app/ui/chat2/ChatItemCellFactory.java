/*
 * Registry factory that produces a fresh ChatOrderItemView on each call.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatOrderItemView;

public class ChatItemCellFactory extends ChatCellRegistry.ViewFactory {

    public ChatItemCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        ChatOrderItemView view = new ChatOrderItemView(context);
        // The view is built in code rather than inflated, so onFinishInflate is called by hand
        // before it is returned.
        view.onFinishInflate();
        return view;
    }
}
