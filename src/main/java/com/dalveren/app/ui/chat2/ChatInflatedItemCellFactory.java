/*
 * Builds a ChatDeletedMessageView for an item container on either side and finishes its setup
 * before returning it.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatDeletedMessageView;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;

public class ChatInflatedItemCellFactory extends ChatCellRegistry.ItemCellFactory {
    public ChatInflatedItemCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatItemContainerView container, boolean isSelf) {
        ChatDeletedMessageView chatDeletedMessageView = new ChatDeletedMessageView(context, isSelf);
        // The view is constructed directly rather than inflated, so onFinishInflate has to be
        // called here; the view is not set up without it.
        chatDeletedMessageView.onFinishInflate();
        return chatDeletedMessageView;
    }

}
