/*
 * A ChatCellRegistry view factory. Each create call returns a new MessageWrapperView around a new
 * ProductCardView, with both built on the given context.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer

import android.content.Context
import android.view.View
import com.dalveren.app.ui.chat.cell.MessageWrapperView
import com.dalveren.app.ui.chat2.ChatCellRegistry
import com.dalveren.app.ui.subaccount.ui.cell.ProductCardView

class ToBuyerWrappedHeaderCellFactory :
    ChatCellRegistry.ViewFactory() {
    override fun create(context: Context): View {
        return MessageWrapperView(context, ProductCardView(context))
    }
}
