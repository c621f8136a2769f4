/*
 * A ChatCellRegistry basic cell factory. Each createView call returns a new
 * ChatTextTranslationCell built from the context and the isOnTimeline flag; the
 * ChatMessageItemView is not passed on.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatMessageItemView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.ChatTextTranslationCell

class ToBuyerLeftImageCellFactory : ChatCellRegistry.BasicCellFactory() {
    override fun createView(context: Context, itemView: ChatMessageItemView, isOnTimeline: Boolean): View {
        return ChatTextTranslationCell(context, isOnTimeline)
    }
}
