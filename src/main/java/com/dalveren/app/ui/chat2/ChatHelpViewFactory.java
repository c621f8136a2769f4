/*
 * Builds the chat help row by creating the help item view and wrapping it in a message wrapper
 * view.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatHelpItemView_;
import com.dalveren.app.ui.chat.cell.MessageWrapperView;

public class ChatHelpViewFactory extends ChatCellRegistry.ViewFactory {
    public ChatHelpViewFactory(ChatCellRegistry registry) {}

    @Override
    public View create(Context context) {
        ChatHelpItemView_ helpItemView = new ChatHelpItemView_(context);
        // The view is built in code, so this call runs its finish-inflate setup by hand; the
        // framework only triggers it for XML inflation.
        helpItemView.onFinishInflate();
        return new MessageWrapperView(context, helpItemView);
    }
}
