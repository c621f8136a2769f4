/*
 * Answers every shortcut request by posting an empty list on the shortcut-loaded UI event, without
 * touching any store or the network.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.domain.interactor.base.BaseInteractor
import com.dalveren.app.domain.interactor.base.BaseInteractor.Job
import com.dalveren.app.util.EventBus

class GetBizChatMessageShortcutInteractor(eventBus: EventBus) : BaseInteractor<BaseInteractor.Job>(eventBus) {
    override fun doWork(job: BaseInteractor.Job) {
        // The cast only rejects jobs that are not a ShortcutRequest; bizId is never read.
        job as ShortcutRequest

        val shortcutEvent = session.uiEvents.bizChatMessageShortcutLoaded
        shortcutEvent.data = emptyList<Any>()
        shortcutEvent.post()
    }

    data class ShortcutRequest(
        val bizId: Int
    ) : BaseInteractor.Job("GetBizChatMessageShortcutInteractor", "GetBizChatMessageShortcutInteractor", 0, false) {
        override fun toString(): String = "Data(bizId=$bizId)"
    }
}
