/*
 * Holds an event bus with the pending message and conversation info stores for message sync, with
 * no logic of its own.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ConversationInfoStore2
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.util.EventBus

class MessageSyncProcessor(
    val dataEventBus: EventBus,
    val chatMessageStore: PendingMessageStore,
    val conversationStore: ConversationInfoStore2
)
