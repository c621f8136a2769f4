/*
 * Forwards the unread-conversation list event from the network bus to an
 * UnreadConversationPresenter's showConversations. register and unregister cover the single key
 * and listener instance, and the UI hooks are empty.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem

class UnreadConversationEventHandler(@JvmField val presenter: UnreadConversationPresenter) :
    EventHandler {
    @JvmField
    val unreadConversationListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // A non-List payload throws here, while wrong element types only fail once an item is
            // read, because this cast is unchecked.
            val conversation = event.data as List<ChatListItem>

            with(presenter) {
                data.showConversations(conversation)
            }
        }
    }

    override fun register() {
        EventBus.register(
            "SA_UI_UNREAD_CONVERSAION_LIST_UPDATED",
            unreadConversationListener,
            BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "SA_UI_UNREAD_CONVERSAION_LIST_UPDATED",
            unreadConversationListener,
            BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
