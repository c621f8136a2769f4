/*
 * A ChatCellRegistry item cell factory. Each createView call returns a new ProductItemView built
 * from the context alone, so the container view and the isOnTimelime flag are ignored.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatItemContainerView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.ProductItemView

class ToBuyerRightDefaultCellFactory : ChatCellRegistry.ItemCellFactory() {

    override fun createView(
        context: Context,
        itemView: ChatItemContainerView,
        isOnTimelime: Boolean
    ): View {
        return ProductItemView(context)
    }
}
