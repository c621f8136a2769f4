/*
 * Basic-cell factory that, like the item renderer, builds an OrderItemView from the context and
 * isSelf flag; the registry maps key 6 to it.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatMessageItemView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.OrderItemView

class SubAccountOfferCellRenderer : ChatCellRegistry.BasicCellFactory() {

    override fun createView(context: Context, itemView: ChatMessageItemView, isSelf: Boolean): View {
        return OrderItemView(context, isSelf)
    }

}
