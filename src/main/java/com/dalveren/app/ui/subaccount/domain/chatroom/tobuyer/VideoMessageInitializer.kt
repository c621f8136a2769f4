/*
 * Fills a newly created buyer-chat record as a video message when invoked. It sets status 6 and
 * type 18, the key that ChatMessageConverter maps to VideoMessageParser. The content is stored as
 * encoded ChatVideoInfo bytes.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.protocol.shop.ChatVideoInfo
import kotlin.math.roundToInt

class VideoMessageInitializer(
    val params: SendVideoChatToBuyerInteractor.Params2,
    val mediaInfo: ImagePrepareHelper.PrepareThumbVideoData
) : (SAToBuyerChatMessage) -> Unit {
    override fun invoke(chatMsg: SAToBuyerChatMessage) {
        chatMsg.status = 6
        chatMsg.content = ChatVideoInfo.Builder()
            .video_url(params.videoUrl)
            .thumb_url("${mediaInfo.thumbId}_tn")
            .duration_seconds((params.durationMs / 1000.0f).roundToInt())
            .thumb_width(mediaInfo.thumbnailWidth).thumb_height(mediaInfo.thumbnailHeight)
            .build().toByteArray()
        chatMsg.type = 18
    }
}
