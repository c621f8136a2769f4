/*
 * Builds the ordered list of media items around one chat message and posts it on the
 * mediaMessagesLoaded event. process gets the linked chain of message ids for the message,
 * presenter and user from the chain store. It then loads each id from the message store through
 * addMediaMessage. The index2 value from the request is echoed back in the result, whether Success
 * or Empty.
 */
package com.dalveren.app.domain.interactor.chat

import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.MessageChainStore
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaDataMapper
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.util.EventBus

class GetMediaMessagesInteractor(
    eventBus: EventBus,
    private val chatMediaStore: MessageChainStore,
    private val chatStore: ChatMessageStore
) : BaseInteractor2<RequestData, Any>(eventBus) {

    sealed class GetMediaMessageResult(val index: Int) {
        class Success(
            index: Int,
            val mediaDataList: List<ChatMediaData>
        ) : GetMediaMessageResult(index)

        class Empty(index: Int) : GetMediaMessageResult(index)
    }

    class GetMediaMessageData(
        val messageId: Long,
        val toUserId: Int,
        val presenterId: Int,
        val index2: Int
    ) : RequestData(
        "GetMediaMessageLocalInteractor",
        "GetMediaMessageUseCase",
        0,
        false
    )

    override fun onResult(result: Any) {
        val event = eventBus.events().mediaMessagesLoaded
        event.data = result as GetMediaMessageResult
        event.fire()
    }

    override fun process(requestData: RequestData): Any {
        return (requestData as GetMediaMessageData).run {
            val mediaMessageChain = chatMediaStore.getLinkedChain(
                messageId,
                presenterId,
                toUserId
            )

            // If the target id is not in its own chain, nothing is loaded and Empty carries only
            // the index.
            if (messageId in mediaMessageChain) {
                val mediaMessageList = ArrayList<ChatMediaData>()

                // Walk the earlier messages backwards and insert each at the front,
                // so they end up in ascending order before the current one
                mediaMessageChain.filter {
                    // For chain [3, 7, 9, 12] and messageId 9 this gives [3, 7], reversed to [7,
                    // 3]; inserting 7 and then 3 at position 0 leaves [3, 7].
                    it < messageId
                }.reversed().forEach {
                    addMediaMessage(mediaMessageList, it, 0)
                }

                addMediaMessage(mediaMessageList, messageId, null)

                mediaMessageChain.filter {
                    // Placement depends on numeric comparison with messageId, not chain position;
                    // the example ends as [3, 7, 9, 12].
                    it > messageId
                }.forEach {
                    addMediaMessage(mediaMessageList, it, null)
                }

                GetMediaMessageResult.Success(
                    index2,
                    mediaMessageList
                )
            } else {
                GetMediaMessageResult.Empty(index2)
            }
        }
    }

    /**
     * Position 0 prepends and null appends; a missing or deleted message is skipped, so the list
     * can be shorter than the chain.
     */
    fun addMediaMessage(list: MutableList<ChatMediaData>, messageId: Long, position: Int?) {
        val message = chatStore.getMessageById(messageId)
        if (message != null && !message.isDeleted) {
            if (position != null) {
                list.add(position, MediaDataMapper.toMediaData(message))
            } else {
                list.add(MediaDataMapper.toMediaData(message))
            }
        }
    }
}
