/*
 * Item-cell factory that builds an OrderItemView for each cell, forwarding only the context and
 * the isSelf flag.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.ChatItemContainerView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.OrderItemView

class SubAccountItemCellRenderer : ChatCellRegistry.ItemCellFactory() {

    override fun createView(context: Context, itemView: ChatItemContainerView, isSelf: Boolean): View {
        return OrderItemView(context, isSelf)
    }
}
