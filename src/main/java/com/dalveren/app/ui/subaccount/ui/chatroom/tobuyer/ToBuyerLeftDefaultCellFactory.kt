/*
 * A ChatCellRegistry basic cell factory. Each createView call returns a new ProductItemView built
 * from the context alone, so the item view and the isOnTimeline flag are ignored.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatMessageItemView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.ProductItemView

class ToBuyerLeftDefaultCellFactory : ChatCellRegistry.BasicCellFactory() {
    override fun createView(
        context: Context,
        itemView: ChatMessageItemView,
        isOnTimeline: Boolean
    ): View {
        return ProductItemView(context)
    }
}
