/*
 * Builds the same ChatTextTranslationCell for container-based items; isLeft is passed through, so
 * the side is decided by the caller, not by this factory.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatItemContainerView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell

class ToAgentRightCellFactory : ChatCellRegistry.ItemCellFactory() {
    override fun createView(context: Context, itemView: ChatItemContainerView, isLeft: Boolean): View {
        return ChatTextTranslationCell(context, isLeft)
    }
}
