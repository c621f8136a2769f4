/*
 * A ChatCellRegistry item cell factory. Each createView call builds a new OfferCellView, passing
 * along the context, the ChatItemContainerView and the isOnTimelime flag as received.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatItemContainerView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.OfferCellView

class ToBuyerRightCellFactory : ChatCellRegistry.ItemCellFactory() {

    override fun createView(
        context: Context,
        itemView: ChatItemContainerView,
        isOnTimelime: Boolean
    ): View {
        return OfferCellView(context, itemView, isOnTimelime)
    }
}
