package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.util.EventBus

/**
 * Resets the sub-account conversation sync when the sub-account session is cleaned: both sync
 * cursors go back to the start, so the next sync loads every conversation again. It runs in the
 * same serial queue as LoadConversationsInteractor.
 */
class SyncConversationsInteractor(
    eventBus: EventBus,
    private val syncStore: SubAccountSyncStore
) : BaseInteractor2<SubAccountCleanEvent, Boolean>(eventBus) {

    override fun process(data: SubAccountCleanEvent): Boolean {
        syncStore.oldToNewLastAgentSyncTimeStamp.delete()
        syncStore.oldToNewLastAgentBuyerSyncId.delete()
        syncStore.newToOldLastAgentSyncTimeStamp.delete()
        syncStore.newToOldLastAgentBuyerSyncId.delete()
        syncStore.isSyncNewToOldDone.delete()
        return true
    }

    override fun onResult(result: Boolean) {
        eventBus.events().conversationPayload.send()
    }
}
