/*
 * Clears a conversation on the server and, when that succeeds, removes its local messages,
 * conversation messages and unread-badge entry before reporting on the event bus. process delivers
 * exactly one result per call: a filled one on success and an error result otherwise. onResult
 * then turns that result into bus posts.
 */
package com.dalveren.app.ui.subaccount.domain.interactor

import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.ui.subaccount.data.network.ConversationApi
import com.dalveren.app.ui.subaccount.data.network.model.BizConv
import com.dalveren.app.ui.subaccount.data.network.model.MarkConversationRequest
import com.dalveren.app.ui.subaccount.data.store.ChatMessageRouter
import com.dalveren.app.ui.subaccount.data.store.SubAccountSyncStore
import com.dalveren.app.ui.subaccount.data.store.UnreadConvStore
import com.dalveren.app.util.EventBus

class SASendChatMessageInteractor(
    eventBus: EventBus,
    private val subAccountAPI: ConversationApi,
    private val saConversationStore: SubAccountSyncStore,
    private val saChatBadgeHelperStore: UnreadConvStore,
    private val saChatMessageStore: ChatMessageRouter
) : BaseCallbackInteractor<ClearConversationInteractor, SASendChatMessageResult>(eventBus) {

    override fun process(
        data: ClearConversationInteractor,
        emitter: BaseCallbackInteractor.ResultCallback<SASendChatMessageResult>
    ) {
        try {
            // Whole seconds, truncated by the division and cast to Int, passed to deleteMessages.
            val currentTsInSec = (System.currentTimeMillis() / 1000).toInt()
            val clearConvRequest = MarkConversationRequest(
                data.conversationId,
                data.messageId,
                data.unreadCount,
                data.convExtId
            )
            val clearConvResponse = subAccountAPI.clearConversation(clearConvRequest).execute()
            val baseResponse = clearConvResponse.body()
            // Success needs an HTTP success status, a non-null body and that body's own isSuccess
            // flag. Any other combination falls through to the error result.
            if (clearConvResponse.isSuccessful && baseResponse != null && baseResponse.isSuccess) {
                // Each store receives the conversation id parsed with parseLongOrZero and
                // data.unreadCount, which is also sent back as the result's bizId.
                saChatMessageStore.deleteMessages(
                    AppUtils.parseLongOrZero(data.conversationId), data.unreadCount, currentTsInSec
                )
                saConversationStore.deleteConversationMessages(
                    AppUtils.parseLongOrZero(data.conversationId), data.unreadCount
                )
                saChatBadgeHelperStore.removeConv(
                    AppUtils.parseLongOrZero(data.conversationId), data.unreadCount
                )
                emitter.deliver(
                    SASendChatMessageResult(
                        baseResponse,
                        conversationId = data.conversationId,
                        messageId = data.messageId,
                        bizId = data.unreadCount
                    )
                )
                // Returning here keeps the error result below from also being delivered.
                return
            }
        } catch (e: Throwable) {
            Logger2.d(e)
        }
        // Reached on a failed check or on any thrown error, including one from a store call made
        // after the server cleared the conversation.
        emitter.deliver(SASendChatMessageResult(error = 400))
    }

    override fun onResult(result: SASendChatMessageResult) {
        eventBus.events().sendResultPayload.apply {
            data = result
            post()
        }
        // sendResultPayload is posted for every result, while the BizConv of the cleared
        // conversation is posted only on success.
        if (result.isSuccess()) {
            eventBus.events().conversationPayload.apply {
                data = BizConv(result.conversationId, result.bizId)
                post()
            }
        }
    }
}
