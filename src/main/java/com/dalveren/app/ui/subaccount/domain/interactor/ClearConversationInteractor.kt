package com.dalveren.app.ui.subaccount.domain.interactor

import com.dalveren.app.domain.interactor.base.BaseCallbackInteractor

/**
 * The request SASendChatMessageInteractor runs: clear the sub-account conversation
 * [conversationId] up to [messageId] on the server. [unreadCount] carries the conversation's biz
 * id (2 buyer, 3 agent), which the stores and the result take as such.
 */
class ClearConversationInteractor(
    val conversationId: String,
    val messageId: String?,
    val unreadCount: Int,
    val convExtId: String?
) : BaseCallbackInteractor.RequestData("SAClearConversation", conversationId, 0, false)
