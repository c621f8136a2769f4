/*
 * Builds a ChatTextTranslationCell for a basic message item, passing isLeft through unchanged; the
 * item view argument is not used.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatMessageItemView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell

class ToAgentLeftCellFactory : ChatCellRegistry.BasicCellFactory() {
    override fun createView(context: Context, itemView: ChatMessageItemView, isLeft: Boolean): View {
        return ChatTextTranslationCell(context, isLeft)
    }
}
