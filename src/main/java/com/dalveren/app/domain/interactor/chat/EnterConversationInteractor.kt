package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.network.http.api.ChatApi
import com.dalveren.app.network.http.data.chat.ChatReferer
import com.dalveren.app.network.http.data.chat.OnEnterConversationRequest
import com.dalveren.app.util.EventBus

/**
 * Tells the server that the user entered a conversation and from where (the chat page's referer:
 * shop, product, order and source). The result is true when the server accepted it; nothing waits
 * for it.
 */
class EnterConversationInteractor(
    eventBus: EventBus,
    private val chatApi: ChatApi
) : BaseInteractor2<EnterConversationInteractor.Params2, Boolean>(eventBus) {

    class Params2(
        val bizId: Int,
        val conversationId: String,
        val referer: ChatReferer,
        val toUserId: String,
        val fromUserId: String,
        val source: Int
    ) : BaseInteractor2.RequestData("EnterConversationInteractor", "EnterConversationInteractor", 0, false)

    override fun process(data: Params2): Boolean {
        val request = OnEnterConversationRequest(
            data.bizId,
            data.conversationId,
            data.referer,
            data.toUserId,
            data.fromUserId,
            data.source
        )
        val response = chatApi.onEnterConversation(request).execute()
        val body = response.body()
        return response.isSuccessful && body != null && body.isSuccess
    }

    override fun onResult(result: Boolean) {
    }
}
