/*
 * Connects a ConversationListPresenter to three network-bus events. A ready list of ChatListItem
 * objects goes to the presenter's showConversations, while database list updates and arrived chat
 * messages both call markNearTop. Each listener casts the event data to its expected type first,
 * so a mismatched payload throws. register and unregister cover the same three keys with the same
 * listener instances, and the UI hooks are empty.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.presenter

import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.dalveren.app.ui.subaccount.SAChatArriveWithDataResult
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ChatListItem

class ConversationEventHandler(@JvmField val presenter: ConversationListPresenter) :
    EventHandler {
    @JvmField
    val conversationListListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            // This is an unchecked cast: only the List itself is checked at runtime, so wrong
            // element types fail later, when an element is used.
            val conversation = event.data as List<ChatListItem>

            with(presenter) {
                data.showConversations(conversation)
            }
        }
    }

    @JvmField
    val dbConversationListListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val ignore = event.data as List<*>

            with(presenter) {
                data.markNearTop()
            }
        }
    }

    @JvmField
    val chatMessageListener = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            val result = event.data as SAChatArriveWithDataResult

            with(presenter) {
                data.markNearTop()
            }
        }
    }

    override fun register() {
        // These keys must match the posting side character for character, or the listener never
        // fires.
        EventBus.register(
            "SA_UI_CONVERSAION_LIST_UPDATED",
            conversationListListener,
            BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_DB_CONVERSATION_LIST_UPDATED",
            dbConversationListListener,
            BusType.NETWORK_BUS
        )
        EventBus.register(
            "SA_CHAT_MESSAGE_ARRIVED_DATA",
            chatMessageListener,
            BusType.NETWORK_BUS
        )
    }

    override fun unregister() {
        EventBus.unregister(
            "SA_UI_CONVERSAION_LIST_UPDATED",
            conversationListListener,
            BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_DB_CONVERSATION_LIST_UPDATED",
            dbConversationListListener,
            BusType.NETWORK_BUS
        )
        EventBus.unregister(
            "SA_CHAT_MESSAGE_ARRIVED_DATA",
            chatMessageListener,
            BusType.NETWORK_BUS
        )
    }

    override fun registerUI() {
    }

    override fun unregisterUI() {
    }
}
