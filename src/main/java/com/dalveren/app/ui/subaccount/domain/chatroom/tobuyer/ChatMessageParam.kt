package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.domain.interactor.base.BaseInteractor2

/**
 * Request of [ChatMessageSyncInteractor]: the message ids to build a list from. [userId] is the
 * id of the asking presenter, handed back as [ChatMessageResult.ownerId]; messages missing locally
 * are fetched from the server only when [isServerTrigger] is set.
 */
class ChatMessageParam(
    val userId: Int,
    val bizId: Int,
    val msgIds: List<Long>,
    val isServerTrigger: Boolean
) : BaseInteractor2.RequestData("SAChatMessageSyncInteractor", "SAChatMessageSyncInteractor", 0, false)
