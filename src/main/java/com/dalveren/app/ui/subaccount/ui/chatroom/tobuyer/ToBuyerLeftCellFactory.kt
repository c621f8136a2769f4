/*
 * A ChatCellRegistry basic cell factory. Each createView call builds a new OfferCellView, handing
 * it the context, the ChatMessageItemView and the isOnTimeline flag unchanged.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatMessageItemView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.OfferCellView

class ToBuyerLeftCellFactory : ChatCellRegistry.BasicCellFactory() {
    override fun createView(
        context: Context,
        itemView: ChatMessageItemView,
        isOnTimeline: Boolean
    ): View {
        return OfferCellView(context, itemView, isOnTimeline)
    }
}
