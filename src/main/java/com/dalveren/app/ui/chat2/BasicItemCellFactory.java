/*
 * Supplies the remote order bubble for key -6. ItemCellFactory places it in a ChatRemoteCell and
 * calls createView with z set to false. The registry argument is not kept.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.chat.cell.ChatItemContainerView;
import com.dalveren.app.ui.chat.cell.ChatOrderBubbleView_;

public class BasicItemCellFactory extends ChatCellRegistry.ItemCellFactory {
    public BasicItemCellFactory(ChatCellRegistry chatCellRegistry) {
    }

    @Override
    public View createView(Context context, ChatItemContainerView chatItemContainerView, boolean z) {
        return ChatOrderBubbleView_.build(context, chatItemContainerView, z);
    }
}
