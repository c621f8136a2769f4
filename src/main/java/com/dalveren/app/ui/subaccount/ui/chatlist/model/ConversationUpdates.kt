/*
 * Copies conversation metadata, user profile data and the newest message into a ChatListItem in
 * place. The updateMessagePreview path maps either supported message bean to a common chat
 * message. Once a preview exists, it refuses anything older than the item's current sortOrder. Its
 * Boolean result says whether the item was changed.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.model

import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageConverter
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageMapper

internal fun ChatListItem.updateConvInfo(convInfo: AgentConversationInfo) {
    userName = convInfo.userName
}

internal fun ChatListItem.updateConvInfo(convInfo: BuyerConversationInfo) {
    userName = convInfo.userName
    avatarUrl = convInfo.avatarUrl
    remark = convInfo.conversationStatus
    // Replaces the whole target with a new ChatTarget that carries only shopId, so any other
    // fields of the previous target are dropped.
    target = ChatTarget().apply {
        shopId = convInfo.shopId
    }
}

internal fun ChatListItem.updateMessagePreview(message: BaseChatMessageBean?): Boolean {
    // A null message counts as timestamp 0. With sortOrder 500 and a preview already set, a
    // timestamp of 400 returns false here, while 500 goes on because the test is strict.
    val ts = message?.timestamp ?: 0
    if (ts < sortOrder && lastMessage != null) return false

    var shouldUpdate = false
    // Only the two supported bean types are mapped. Any other type gives null, so the let block is
    // skipped and false is returned.
    val chatMessage = when (message) {
        is SAToBuyerChatMessage -> SubAccountMessageMapper.mapToChatMessage(message)
        is AgentChatMessage -> ChatMessageConverter.toChatMessage(message)
        else -> null
    }

    chatMessage?.let { cm ->
        if (cm.time < sortOrder && lastMessage != null) return false

        contactId = cm.previewText
        val day = TimeHelper.getTimePattern(cm.time, "AR")
        lastMessage = TimeHelper.formatTime(cm.time, day, "AR")
        type = cm.sendStatus
        // Moving sortOrder to the shown message's time is what makes later, older messages fail
        // the checks above.
        sortOrder = cm.time
        pinned = cm.isDeleted
        shouldUpdate = true
    }

    return shouldUpdate
}

/**
 * Overwrites name, status and avatar from the user record. Conversation fields and the preview are
 * left untouched.
 */
internal fun ChatListItem.updateUsernfo(userInfo: DBUserBrief) {
    userName = userInfo.userName
    status = userInfo.status
    avatarUrl = userInfo.portrait
}
