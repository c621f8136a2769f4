/*
 * Turns one or several local image paths into agent chat messages and reports the outcome as a
 * chat send event. process picks the single or multi-image branch, and both go through
 * buildImageMessages: every path is first prepared with the configured chat image settings, then
 * one message is created per prepared path with an ImageMessageCallback. Each result carries the
 * presenterId from the params, and onResult maps a result of that type to a succeeded or failed
 * event posted on the shared chatSendResult event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.AgentSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.util.EventBus
import com.dalveren.ar.R

class SendImageChatInteractor(
    eventBus: EventBus,
    private val mediaHelper: ImagePrepareHelper,
    private val messageHelper: AgentSendMessageHelper,
    private val configStore: SettingConfigStore,
) : BaseInteractor2<SendImageChatInteractor.SendImageParams, SendImageChatInteractor.SendImageResult>(
    eventBus
) {
    override fun onResult(result: SendImageResult) {
        // Success forwards the converted messages; Failed sends only the generic send-failure
        // string resource, with no detail about which image failed.
        val event = when (result) {
            is SendImageResult.Success -> SubAccountResult.ChatSendSucceededEvent(
                result.presenterId,
                result.chatMessages
            )

            is SendImageResult.Failed -> SubAccountResult.ChatSendFailedEvent(
                result.presenterId,
                R.string.sp_chat_send_fail_error
            )
        }
        // The event object comes from the shared events holder, so its data is set before post to
        // make the posted event carry this result.
        val sendResultEvent = eventBus.events().chatSendResult
        sendResultEvent.data = event
        sendResultEvent.post()
    }

    override fun process(data: SendImageParams): SendImageResult {
        return when (data) {
            is SendImageParams.SingleImageParams -> {
                // The single case passes its msgReqId as the only id and message type 6; if that
                // one image cannot be prepared the list is empty and the send is reported as
                // Failed.
                buildImageMessages(
                    data.chatType,
                    data.conversationId,
                    listOf(data.path),
                    listOf(data.msgReqId),
                    6,
                    data.requestId
                ).let { messages ->
                    if (messages.isEmpty()) {
                        SendImageResult.Failed(data.presenterId)
                    } else {
                        SendImageResult.Success(
                            data.presenterId,
                            messages.map { ChatMessageConverter.toChatMessage(it) }
                        )
                    }
                }
            }

            is SendImageParams.MultiImageParams -> {
                // Multiple images get no per-image ids, so every reqId handed to createChatMessage
                // is null, and the message type is 1.
                val messages = buildImageMessages(
                    data.chatType,
                    data.conversationId,
                    data.paths,
                    emptyList(),
                    1,
                    data.requestId
                )
                // Each built message that has a requestId is passed to resendMessage with the chat
                // type; messages whose requestId is null are skipped.
                messages.forEach { it.requestId?.let { reqId -> mediaHelper.resendMessage(data.chatType, reqId) } }
                // Only an all-fail case is a failure: with paths [a, b] and only b prepared, one
                // message is returned as Success, and an empty paths list also gives Success with
                // no messages.
                if (data.paths.isNotEmpty() && messages.isEmpty()) {
                    SendImageResult.Failed(data.presenterId)
                } else {
                    SendImageResult.Success(
                        data.presenterId,
                        messages.map { ChatMessageConverter.toChatMessage(it) }
                    )
                }
            }
        }
    }

    private fun buildImageMessages(
        chatType: Int,
        conversationId: Long,
        paths: List<String>,
        msgReqIds: List<String>,
        messageType: Int,
        requestId: Int,
    ): List<AgentChatMessage> {
        val imageConfig = configStore.chatImageConfig
        val builtMessages = mutableListOf<AgentChatMessage>()
        // Prepared data is keyed by path, so a path listed twice is prepared twice, the later
        // result is kept, and both occurrences use it.
        val prepareData = hashMapOf<String, ImagePrepareHelper.PrepareImageData>()
        // All images are prepared before any message is created; a path for which prepareImage
        // returns null gets no map entry and later no message.
        paths.forEach { path ->
            mediaHelper.prepareImage(imageConfig, path)?.let {
                prepareData[path] = it
            }
        }
        // Ids are looked up by original index, not by position among prepared paths: for paths [a,
        // b, c] with b unprepared, a takes msgReqIds[0] and c takes msgReqIds[2]; a missing index
        // gives null.
        paths.forEachIndexed { index, path ->
            val data = prepareData[path] ?: return@forEachIndexed
            val reqId = msgReqIds.getOrNull(index)
            // The whole prepareData map and the same mutable builtMessages list go to every
            // callback, so the list a callback holds keeps growing as later messages are added.
            val message = messageHelper.createChatMessage(
                chatType,
                conversationId,
                requestId,
                reqId,
                ImageMessageCallback(
                    data,
                    this,
                    prepareData,
                    msgReqIds,
                    chatType,
                    conversationId,
                    requestId,
                    messageType,
                    builtMessages
                )
            )
            builtMessages.add(message)
        }
        return builtMessages
    }

    /**
     * The second RequestData argument is TO_BUYER_SEND_MESSAGE_SERIAL for chat type 2 and
     * TO_AGENT_SEND_MESSAGE_SERIAL for any other value, and both subclasses share this choice.
     */
    sealed class SendImageParams(
        val chatType: Int,
        val conversationId: Long,
        val presenterId: Int,
        val requestId: Int
    ) :
        RequestData(
            "SAToAgentSendImageChatInteractor",
            // chat type 2 is sent to a buyer
            if (chatType == 2) {
                "TO_BUYER_SEND_MESSAGE_SERIAL"
            } else {
                "TO_AGENT_SEND_MESSAGE_SERIAL"
            },
            0,
            false
        ) {
        class SingleImageParams(
            chatType: Int,
            conversationId: Long,
            val path: String,
            val msgReqId: String,
            presenterId: Int,
            requestId: Int,
        ) : SendImageParams(chatType, conversationId, presenterId, requestId)

        class MultiImageParams(
            chatType: Int,
            conversationId: Long,
            val paths: List<String>,
            presenterId: Int,
            requestId: Int,
        ) : SendImageParams(chatType, conversationId, presenterId, requestId)
    }

    /**
     * presenterId is copied from the params so that onResult can address the event to the same
     * presenter that asked for the send.
     */
    sealed class SendImageResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            SendImageResult()

        data class Failed(val presenterId: Int) : SendImageResult()
    }
}
