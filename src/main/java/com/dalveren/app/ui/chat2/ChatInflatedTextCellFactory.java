/*
 * Builds an offer item view for an item container, passing the container and side to its
 * constructor, and finishes its setup.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatItemContainerView;
import com.dalveren.app.ui.chat.cell.ChatOfferItemViewImpl;

public class ChatInflatedTextCellFactory extends ChatCellRegistry.ItemCellFactory {

    public ChatInflatedTextCellFactory(ChatCellRegistry registry) {
    }

    @Override
    public View createView(Context context, ChatItemContainerView container, boolean isSelf) {
        ChatOfferItemViewImpl chatOfferItemViewImpl = new ChatOfferItemViewImpl(context, container, isSelf);
        // The view is constructed directly rather than inflated, so onFinishInflate has to be
        // called here to complete its setup before use.
        chatOfferItemViewImpl.onFinishInflate();
        return chatOfferItemViewImpl;
    }

}
