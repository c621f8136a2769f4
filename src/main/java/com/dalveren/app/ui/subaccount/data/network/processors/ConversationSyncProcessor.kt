/*
 * Carries an event bus plus the sub-account message and conversation stores for sync processing;
 * it defines no behavior.
 */
package com.dalveren.app.ui.subaccount.data.network.processors

import com.dalveren.app.ui.subaccount.data.store.ConversationStore
import com.dalveren.app.ui.subaccount.data.store.SubAccountMessageStore
import com.dalveren.app.util.EventBus

class ConversationSyncProcessor(
    val dataEventBus: EventBus,
    val chatMessageStore: SubAccountMessageStore,
    val conversationStore: ConversationStore
)
