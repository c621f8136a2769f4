package com.dalveren.app.ui.subaccount.ui.chatroom.toagent

import com.dalveren.app.ui.subaccount.domain.chatroom.ResendChatMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageChatInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendImageMessageInteractor
import com.dalveren.app.ui.subaccount.domain.chatroom.toagent.SendTextChatInteractor

/**
 * The agent chat room's send target (chat type as bizId, conversation, presenter and user ids) with
 * the interactors that send text, images and videos to it and resend a failed message. The ids are
 * filled in when the rendering info arrives (ToAgentChatEventHandler); sending waits until a
 * conversation is set.
 */
class ToAgentChatState(
    val sendInteractor: SendTextChatInteractor,
    val imageInteractor: SendImageChatInteractor,
    val videoInteractor: SendImageMessageInteractor,
    val resendInteractor: ResendChatMessageInteractor,
) {
    var bizId: Int = 3
    var convId: Long = 0L
    var presenterId: Int = 0
    var userId: Int = 0

    fun canSend(): Boolean = convId > 0L
}
