/*
 * A callable that, each time it runs, posts its given list, possibly null, as the conversation
 * list event.
 */
package com.dalveren.app.ui.subaccount.data.store

class ConversationListEventPoster(
    private val chatStore: SubAccountSyncStore,
    private val conversationList: ArrayList<Any>?,
) : () -> Unit {

    override fun invoke() {
        val event = chatStore.eventBus.events().conversationListEvent
        event.data = conversationList
        event.send()
    }
}
