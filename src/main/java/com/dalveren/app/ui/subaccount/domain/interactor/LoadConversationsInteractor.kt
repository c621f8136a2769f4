package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseConversation
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.util.EventBus

/**
 * Syncs the sub-account conversations changed since the last sync, oldest first, page by page
 * from the stored cursor, stores them and tells the conversation list. One sync runs at a time.
 */
class LoadConversationsInteractor(
    eventBus: EventBus,
    private val syncStore: SubAccountSyncStore
) : BaseInteractor2<LoadConversationsInteractor.Params, LoadConversationsInteractor.Result>(eventBus) {

    fun execute() {
        post2(Params())
    }

    override fun process(data: Params): Result {
        val synced = ArrayList<BaseConversation>()
        synchronized(syncStore) {
            if (syncStore.isSyncInProgress) return Result(synced)
            syncStore.isSyncInProgress = true
        }
        try {
            var timeStamp = syncStore.oldToNewLastAgentSyncTimeStamp.get() ?: "0"
            var lastId = syncStore.oldToNewLastAgentBuyerSyncId.get() ?: "0"
            while (true) {
                val page = syncStore.fetchConversationSyncPage(timeStamp, lastId, false) ?: break
                val conversations = syncStore.convertSyncResponse(page)
                if (conversations.isEmpty()) break
                synced.addAll(conversations)
                // The page is newest first: the next page starts after its newest conversation.
                val newest = conversations.first()
                timeStamp = newest.lastMessageTime.toString()
                lastId = newest.lastMessageId.toString()
                syncStore.oldToNewLastAgentSyncTimeStamp.set(timeStamp)
                syncStore.oldToNewLastAgentBuyerSyncId.set(lastId)
                if ((page.data?.conversations?.size ?: 0) < PAGE_SIZE) break
            }
            // The list reads its stored conversations at once from now on, without waiting for a sync.
            syncStore.isSyncNewToOldDone.set(true)
        } finally {
            syncStore.isSyncInProgress = false
        }
        return Result(synced)
    }

    override fun onResult(result: Result) {
        if (result.conversations.isNotEmpty()) {
            eventBus.events().conversationPayload.send()
        }
    }

    class Params : BaseInteractor2.RequestData(
        "LoadConversationsInteractor",
        "LoadConversationsInteractor",
        0,
        false
    )

    class Result(val conversations: List<BaseConversation>)

    private companion object {
        /** The page size SubAccountSyncStore asks for. */
        const val PAGE_SIZE = 50
    }
}
