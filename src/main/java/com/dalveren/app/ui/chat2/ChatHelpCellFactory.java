/*
 * Builds help cells for the registry: a ChatHelpItemView_ set up by hand, then wrapped in a
 * MessageWrapperView.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatHelpItemView_;
import com.dalveren.app.ui.chat.cell.MessageWrapperView;

public class ChatHelpCellFactory extends ChatCellRegistry.ViewFactory {

    public ChatHelpCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View create(Context context) {
        ChatHelpItemView_ view = new ChatHelpItemView_(context);
        // A view made with new is not inflated, so the framework never calls onFinishInflate;
        // calling it here completes the view's setup before it is wrapped.
        view.onFinishInflate();
        return new MessageWrapperView(context, view);
    }
}
