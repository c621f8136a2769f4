package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.protocol.shop.ChatImageInfo

/**
 * Fills an outgoing agent message with one prepared image (type 1). The caller's message type is
 * the status the message starts in: 6 for a single image, 1 for several, as on the buyer side.
 * The other values are those of the batch the message belongs to.
 */
internal class ImageMessageCallback(
    private val imageData: ImagePrepareHelper.PrepareImageData,
    val interactor: SendImageChatInteractor,
    val prepareData: Map<String, ImagePrepareHelper.PrepareImageData>,
    val msgReqIds: List<String>,
    val chatType: Int,
    val conversationId: Long,
    val requestId: Int,
    private val messageType: Int,
    val builtMessages: List<AgentChatMessage>
) : (AgentChatMessage) -> Unit {
    override fun invoke(message: AgentChatMessage) {
        message.status = messageType
        // The thumbnail URL is the image id plus "_tn", e.g. "abc" gives "abc_tn".
        message.content = ChatImageInfo.Builder()
            .imageUrl(imageData.imageId)
            .thumbUrl(imageData.imageId + "_tn")
            .thumbWidth(imageData.thumbnailWidth)
            .thumbHeight(imageData.thumbnailHeight)
            .build()
            .toByteArray()
        message.type = 1
    }
}
