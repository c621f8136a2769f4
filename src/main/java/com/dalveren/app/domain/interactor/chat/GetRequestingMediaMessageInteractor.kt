/*
 * Wraps the one chat message that matches a request id as media data. It posts the result on the
 * mediaMessagesLoaded event, reusing the Success and Empty types of GetMediaMessagesInteractor.
 * The index from the request is echoed back in either result.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaDataMapper
import com.dalveren.app.util.EventBus

class GetRequestingMediaMessageInteractor(
    eventBus: EventBus,
    private val chatStore: ChatMessageStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    class GetRequestingMediaMessageData(
        val requestId: String?,
        val index: Int
    ) : RequestData(
        "GetRequestingMediaMessageLocalInteractor",
        "GetMediaMessageUseCase",
        0,
        false
    )

    override fun onResult(result: Any) {
        val event = eventBus.events().mediaMessagesLoaded
        event.data = result as GetMediaMessagesInteractor.GetMediaMessageResult
        event.fire()
    }

    override fun process(requestData: RequestData): Any {
        return (requestData as GetRequestingMediaMessageData).run {
            // A null, empty or whitespace-only request id skips the lookup and produces Empty.
            requestId.takeIf {
                !it.isNullOrBlank()
            }?.run {
                val requestingVideoMessage = chatStore.getMessageByRequestId(this)

                // Success here holds a list of exactly one item.
                GetMediaMessagesInteractor.GetMediaMessageResult.Success(
                    index,
                    listOf(MediaDataMapper.toMediaData(requestingVideoMessage))
                )
            } ?: GetMediaMessagesInteractor.GetMediaMessageResult.Empty(index)
        }
    }
}
