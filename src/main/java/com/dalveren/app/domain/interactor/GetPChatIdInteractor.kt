/*
 * Looks up the stored P2P chat for toUserId and publishes that user id with its pChatId, or null
 * when no chat is stored, through the pChatIdLoaded event.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.util.EventBus

class GetPChatIdInteractor(
    dataEventBus: EventBus,
    val pChatStore: ChatP2PStore
) : BaseInteractor(dataEventBus) {
    data class GetChatIdResponse(
        val toUserId: Long,
        val pChatId: Long?
    )

    /**
     * Set before execute; left at 0 the lookup runs with id 0.
     */
    var toUserId = 0L

    public override fun execute() {
        var pChatID: Long? = null
        val pChat = pChatStore.findChatById(toUserId)
        if (pChat != null) {
            pChatID = pChat.getPChatId()
        }
        val pChatIdEvent = eventBus.events().pChatIdLoaded
        pChatIdEvent.data = GetChatIdResponse(toUserId, pChatID)
        pChatIdEvent.fire()
    }

    override fun getName(): String {
        return "GetPChatIdInteractor"
    }
}
