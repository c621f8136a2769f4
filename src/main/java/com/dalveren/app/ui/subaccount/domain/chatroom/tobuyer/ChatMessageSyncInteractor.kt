/*
 * Reads the requested chat messages from the local pending-message store, turns them into display
 * messages and publishes the list on the event bus. process maps the stored rows, passes them
 * through the missing-content processor, the list builder and the date-header inserter, and
 * returns a ChatMessageResult. onResult casts that result back and sends it as
 * SA_CHAT_MESSAGES_LOADED. For server-triggered loads only, SDK-typed messages are grouped by type
 * for their registered handlers, and ids with no local row are requested from the server.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.data.DateHeaderInserter
import com.dalveren.app.domain.interactor.base.BaseInteractor2
import com.dalveren.app.domain.interactor.base.BaseInteractor2.RequestData
import com.dalveren.app.ui.subaccount.data.store.PendingMessageStore
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder
import com.dalveren.app.ui.subaccount.domain.data.MissingMsgContentProcessor
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.util.EventBus
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.sdk.modules.chat.ChatSdkMessageHandler
import com.dalveren.sdk.modules.chat.ChatModule
import com.squareup.wire.Message

class ChatMessageSyncInteractor(
    private val dataEventBus: EventBus,
    private val messageStore: PendingMessageStore,
    private val missingMsgContentProcessor: MissingMsgContentProcessor,
    private val systemMsgProcessor: ChatMessageListBuilder,
    private val chatDateHeaderProcessor: DateHeaderInserter
) : BaseInteractor2<BaseInteractor2.RequestData, Any>(dataEventBus) {

    override fun process(data: RequestData): Any {
        val param = data as ChatMessageParam
        // Only ids that already have a stored row come back here; everything after the server
        // request works on these rows alone.
        val allReadyExistMsgs = messageStore.dao.findMessagesByIds(param.msgIds, true)
        val allReadyExistIds = allReadyExistMsgs.map {
            it.messageId
        }
        // Keeps the request order and any duplicates: ids [1, 2, 3] with only 2 stored give [1,
        // 3].
        val needToLoadServerMessages = mutableListOf<Long>()
        param.msgIds.forEach {
            if (it !in allReadyExistIds) {
                needToLoadServerMessages.add(it)
            }
        }

        // Each row stays paired with its mapped message so the later processors see both; image
        // messages get their open-anyway button hidden.
        val chatMsgList = allReadyExistMsgs.map {
            val chatMsg = SubAccountMessageMapper.mapToChatMessage(it, SubAccountMessageMapper.allTypes)
            if (chatMsg is ChatImageMessage) {
                chatMsg.setHideOpenAnywayBtn(true)
            }
            it to chatMsg
        }
        // The last stored row supplies item, shop and order for the intention, plus the
        // conversation and biz ids; with no stored rows the intention is empty and both ids are
        // null.
        val lastMsg = allReadyExistMsgs.lastOrNull()
        var chatIntention: ChatIntention = if (lastMsg != null) {
            ChatIntention(
                lastMsg.itemId,
                lastMsg.shopId,
                lastMsg.orderId
            )
        } else {
            ChatIntention(null as ChatIntention?)
        }

        val userId: Long? = lastMsg?.convId
        val bizId: Int? = lastMsg?.bizId

        // Uses the request's bizId, not the one read from the stored row.
        missingMsgContentProcessor.process(chatMsgList, param.bizId, param.isServerTrigger)

        // The list is built only when a stored message exists; otherwise an empty list flows
        // through date headers and SDK grouping.
        val processedMessages = if (userId != null && bizId != null) {
            systemMsgProcessor.buildMessageList(
                userId,
                bizId, chatMsgList, chatIntention, false, param.isServerTrigger
            ).toMutableList()
        } else {
            mutableListOf()
        }
        // The return value is not used, so processedMessages as passed in is what gets returned.
        chatDateHeaderProcessor.insertDateHeaders(processedMessages)

        // hand the SDK messages of server-triggered loads to their registered SDK handlers
        val isServerTrigger = param.isServerTrigger
        // Message type mapped to message id mapped to the wire message.
        val sdkMsgsMap = hashMapOf<Int, HashMap<Long, Message>>()

        val sdkMessageTypesHandled = ChatModule.getInstance().chatRegister.items.mapNotNull { item ->
            if (item.handler is ChatSdkMessageHandler<*>) item.type else null
        }
        // A bucket is created for every handled type found, even when none of its messages is a
        // ChatSdkMessage, so the map can be non-empty while holding only empty buckets.
        processedMessages.forEach { msg ->
            if (sdkMessageTypesHandled.contains(msg.getType())) {
                val sdkMessage = sdkMsgsMap.getOrPut(msg.getType()) { hashMapOf() }
                if (msg is ChatSdkMessage) {
                    sdkMessage[msg.messageId] = msg.sdkMessage.message
                }
            }
        }

        if (isServerTrigger) {
            if (sdkMsgsMap.isNotEmpty()) {
                // Every registered SDK handler is called, and gets null when no message of its
                // type was in the list.
                ChatModule.getInstance().chatRegister.items.forEach { item ->
                    val handler = item.handler
                    (handler as? ChatSdkMessageHandler<*>)?.onServerNewSDKMessages(sdkMsgsMap[handler.type])
                }
            }
        }

        // Missing ids are fetched only on server-triggered loads, and only after the local list is
        // already built.
        if (param.isServerTrigger && needToLoadServerMessages.isNotEmpty()) {
            GetChatMsgRequest().loadMsgs(param.bizId, needToLoadServerMessages)
        }

        return ChatMessageResult(
            param.userId,
            processedMessages,
        )
    }

    override fun onResult(result: Any) {
        val saMessageResult = result as ChatMessageResult
        val loadedEvent = dataEventBus.events().SA_CHAT_MESSAGES_LOADED
        loadedEvent.data = saMessageResult
        loadedEvent.send()
    }
}
