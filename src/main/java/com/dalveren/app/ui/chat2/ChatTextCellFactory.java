/*
 * Builds an offer item view for a message item container, passing the container and side to its
 * constructor, and finishes its setup.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatOfferItemViewImpl;

public class ChatTextCellFactory extends ChatCellRegistry.BasicCellFactory {

    public ChatTextCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatMessageItemView container, boolean isSelf) {
        ChatOfferItemViewImpl chatOfferItemViewImpl = new ChatOfferItemViewImpl(context, container, isSelf);
        // The view is constructed directly rather than inflated, so onFinishInflate has to be
        // called here to complete its setup before use.
        chatOfferItemViewImpl.onFinishInflate();
        return chatOfferItemViewImpl;
    }

}
