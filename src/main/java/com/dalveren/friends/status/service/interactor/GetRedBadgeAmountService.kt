package com.dalveren.friends.status.service.interactor

import com.dalveren.friendcommon.external.module.EncryptionProvider

/** Recomputes the chat tab badge (unread chats, statuses and interactions) and posts it. */
object GetRedBadgeAmountService {
    fun execute() {
        val info = GetChatBadgeCountInfoHelper.INSTANCE.getChatBadgeCountInfo()
        EncryptionProvider.instance.counterStoreModule().setUnreadCount(info.totalCount)
    }
}
