/*
 * Turns one or more local image files into to-buyer chat image messages and reports them to the
 * chat screen. process handles a single-image request, which reuses a given message request id and
 * status 6. It also handles a multi-image request, which uses status 1 and has each created
 * message with a request id resent through ImagePrepareHelper. Both paths go through
 * createImageMessages, which prepares images and builds messages via BuyerSendMessageHelper. The
 * mapped ChatMessages are delivered through the callback, and onResult posts them as a
 * ChatSendSucceededEvent or a ChatSendFailedEvent on chatSendResult.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.ar.R
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor
import com.dalveren.app.ui.subaccount.SubAccountResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.BuyerSendMessageHelper
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper
import com.dalveren.app.util.EventBus
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage

class SendImageChatInteractor(
    eventBus: EventBus,
    private val sendMessageHelper: BuyerSendMessageHelper,
    private val sendMediaMessageHelper: ImagePrepareHelper,
    private val configStore: SettingConfigStore
) : BaseCallbackInteractor<BaseCallbackInteractor.RequestData, Any>(eventBus) {
    override fun process(requestData: RequestData, result: ResultCallback<Any>) {
        requestData as SendImageChatRequest
        val newMessages: List<ChatMessage>
        val evaluationResult: SendImageChatResult

        when (requestData) {
            is SendImageChatRequest.SingleImageChatRequest -> {
                // The single-image path is not resent here; the message is only created with
                // status 6 under the caller's msgReqId.
                val sendMessages = createImageMessages(
                    requestData.chatType,
                    requestData.shopId,
                    listOf(requestData.path),
                    requestData.intention,
                    fileServerId = 0,
                    status = 6,
                    messageType = requestData.messageType,
                    msgRequestIds = listOf(requestData.msgReqId)
                )
                newMessages = sendMessages.map { msg ->
                    SubAccountMessageMapper.mapToChatMessage(msg)
                }
                // An empty list means the image could not be prepared or the message was not
                // created, so the single path reports failure.
                evaluationResult = if (newMessages.isEmpty()) {
                    SendImageChatResult.SendImageChatFailure(
                        presenterId = requestData.presenterId
                    )
                } else {
                    SendImageChatResult.SendImageChatSuccess(
                        presenterId = requestData.presenterId,
                        chatMessages = newMessages
                    )
                }
            }

            is SendImageChatRequest.MultiImageChatRequest -> {
                // No request ids are supplied, so each message gets null as its requestId argument
                // to createIntentionMessage.
                val sendMessages = createImageMessages(
                    chatType = requestData.chatType,
                    shopId = requestData.shopId,
                    paths = requestData.paths,
                    intention = requestData.intention,
                    fileServerId = 0,
                    status = 1,
                    msgRequestIds = emptyList(),
                    messageType = requestData.messageType
                )
                newMessages = sendMessages.map { msg ->
                    SubAccountMessageMapper.mapToChatMessage(msg)
                }
                // Only messages whose requestId is non-null are resent; others stay created but
                // unsent by this method.
                sendMessages.forEach {
                    it.requestId?.let { requestId ->
                        sendMediaMessageHelper.resendMessage(requestData.chatType, requestId)
                    }
                }
                // An empty paths list is treated as success with no messages. Failure is reported
                // only when images were given and none produced a message; for example, 3 paths
                // yielding 1 message still count as success.
                evaluationResult = if (requestData.paths.isNotEmpty() && newMessages.isEmpty()) {
                    SendImageChatResult.SendImageChatFailure(
                        presenterId = requestData.presenterId
                    )
                } else {
                    SendImageChatResult.SendImageChatSuccess(
                        presenterId = requestData.presenterId,
                        chatMessages = newMessages
                    )
                }
            }
        }

        result.deliver(evaluationResult)
    }

    /**
     * Messages are built only for paths whose image preparation succeeded. The order of paths is
     * kept, and messages that createIntentionMessage returns as null are skipped.
     */
    fun createImageMessages(
        chatType: Int,
        shopId: Long,
        paths: List<String>,
        intention: ChatIntention,
        fileServerId: Int,
        status: Int,
        msgRequestIds: List<String>,
        messageType: Int
    ): List<SAToBuyerChatMessage> {
        val imageConfig = configStore.chatImageConfig
        val newMessages = ArrayList<SAToBuyerChatMessage>()

        // The upload server config is looked up by the id's string form, for example "0".
        val fileServer = configStore.chatImageUploadFileServerConfig[fileServerId.toString()]

        val imageDataMap = HashMap<String, ImagePrepareHelper.PrepareImageData>()
        // A missing server entry aborts only for a non-zero id. Both callers here pass 0, so they
        // never stop at this check.
        if (fileServerId != 0 && fileServer == null) {
            return emptyList()
        }
        // Preparation runs first for all paths and is keyed by path. Paths that prepareImage
        // returns null for get no entry and are skipped in the next loop. Duplicate paths share
        // one entry but still produce one message per position.
        paths.forEach { imagePath ->
            sendMediaMessageHelper.prepareImage(imageConfig, imagePath)?.let { data ->
                imageDataMap[imagePath] = data
            }
        }

        paths.forEachIndexed { index, uri ->
            imageDataMap[uri]?.let { imageData ->
                val requestId = msgRequestIds.getOrNull(index)
                sendMessageHelper.createIntentionMessage(
                    chatType,
                    shopId,
                    intention,
                    entryPoint = messageType,
                    requestId = requestId
                ) { msg ->
                    msg.status = status
                    msg.content = ChatImageInfo.Builder()
                        .imageUrl(imageData.imageId)
                        .thumbUrl(imageData.imageId + "_tn")
                        .thumbWidth(imageData.thumbnailWidth)
                        .thumbHeight(imageData.thumbnailHeight)
                        .file_server_id(fileServerId)
                        .build()
                        .toByteArray()
                    // Every message built here gets type 1, set after its content is filled.
                    msg.type = 1
                }?.let {
                    newMessages.add(it)
                }
            }
        }
        return newMessages
    }

    /**
     * Success carries the mapped messages to the screen; failure carries only the
     * sp_chat_send_fail_error string resource, with no error code.
     */
    override fun onResult(result: Any) {
        result as SendImageChatResult
        when (result) {
            is SendImageChatResult.SendImageChatSuccess -> {
                eventBus.events().chatSendResult.apply {
                    data = SubAccountResult.ChatSendSucceededEvent(
                        presenterId = result.presenterId,
                        chatMessages = result.chatMessages
                    )
                }.send()
            }

            is SendImageChatResult.SendImageChatFailure -> {
                eventBus.events().chatSendResult.apply {
                    data = SubAccountResult.ChatSendFailedEvent(
                        presenterId = result.presenterId,
                        messageId = R.string.sp_chat_send_fail_error
                    )
                }.send()
            }
        }
    }

    sealed class SendImageChatResult(
        val presenterId: Int
    ) {
        class SendImageChatSuccess(
            presenterId: Int,
            val chatMessages: List<ChatMessage>
        ) : SendImageChatResult(presenterId)

        class SendImageChatFailure(presenterId: Int) :
            SendImageChatResult(presenterId)
    }

    /**
     * The serial name is TO_BUYER_SEND_MESSAGE_SERIAL for chatType 2 and
     * TO_AGENT_SEND_MESSAGE_SERIAL otherwise, and both subclasses inherit it.
     */
    sealed class SendImageChatRequest(
        val chatType: Int,
        val shopId: Long,
        val intention: ChatIntention,
        val messageType: Int,
        val presenterId: Int
    ) : RequestData(
        TAG,
        if (chatType == 2) "TO_BUYER_SEND_MESSAGE_SERIAL" else "TO_AGENT_SEND_MESSAGE_SERIAL",
        0,
        false
    ) {
        /**
         * msgReqId becomes the request id of the single message created from path.
         */
        class SingleImageChatRequest(
            chatType: Int,
            shopId: Long,
            val path: String,
            intention: ChatIntention,
            messageType: Int,
            val msgReqId: String,
            presenterId: Int
        ) : SendImageChatRequest(
            chatType = chatType,
            shopId = shopId,
            intention = intention,
            messageType = messageType,
            presenterId = presenterId
        )

        class MultiImageChatRequest(
            chatType: Int,
            shopId: Long,
            val paths: List<String>,
            intention: ChatIntention,
            messageType: Int,
            presenterId: Int
        ) : SendImageChatRequest(
            chatType = chatType,
            shopId = shopId,
            intention = intention,
            messageType = messageType,
            presenterId = presenterId
        )
    }

    companion object {
        private const val TAG = "SAToBuyerSendImageChatInteractor"
    }
}
