/*
 * A ChatCellRegistry view factory. Each create call returns a new MessageWrapperView around a new
 * OrderCardView, with both built on the given context.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.MessageWrapperView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.OrderCardView

class ToBuyerLeftWrappedCellFactory : ChatCellRegistry.ViewFactory() {
    override fun create(context: Context): View {
        return MessageWrapperView(context, OrderCardView(context))
    }
}
