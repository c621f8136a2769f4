/*
 * A ChatCellRegistry item cell factory. Each createView call returns a new ChatTextTranslationCell
 * built from the context and the isOnTimeline flag; the ChatItemContainerView is not used.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatItemContainerView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell

class ToBuyerRightImageCellFactory : ChatCellRegistry.ItemCellFactory() {
    override fun createView(context: Context, imageView: ChatItemContainerView, isOnTimeline: Boolean): View {
        return ChatTextTranslationCell(context, isOnTimeline)
    }
}
