/*
 * Fills an agent chat message as a video message; an instance is passed to createChatMessage as
 * its function argument, and invoke writes status, content and type onto the message it is given.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.ImagePrepareHelper
import com.dalveren.protocol.shop.ChatVideoInfo
import kotlin.math.roundToInt

internal class VideoMessageBuilder(
    private val params: SendImageMessageInteractor.SendVideoParams,
    private val imageConfig: ImagePrepareHelper.PrepareThumbVideoData,
) : (AgentChatMessage) -> Unit {
    override fun invoke(message: AgentChatMessage) {
        message.status = 6
        // Duration goes from milliseconds to whole seconds with roundToInt, whose ties round up:
        // 2500 ms gives 2.5 and then 3, 1499 ms gives 1. The thumbnail URL is thumbId with _tn
        // appended.
        message.content =
            ChatVideoInfo.Builder()
                .video_url(params.videoUrl)
                .thumb_url(imageConfig.thumbId + "_tn")
                .duration_seconds((params.duration / 1000.0f).roundToInt())
                .thumb_width(imageConfig.thumbnailWidth)
                .thumb_height(imageConfig.thumbnailHeight).build().toByteArray()
        message.type = 18
    }

}
