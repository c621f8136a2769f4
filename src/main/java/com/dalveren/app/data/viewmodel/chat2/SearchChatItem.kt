/*
 * Holds one search result row: sender id, name and avatar, the message and its timestamp, and
 * shop, account and status flags; the nullable flags default to false and the counts and status to
 * null.
 */
package com.dalveren.app.data.viewmodel.chat2

data class SearchChatItem(
        val userId: Long,
        var username: String?,
        var userAvatar: String?,
        val messageId: Long,
        val message: String?,
        val messageTimestamp: Int,
        var isOfficialShop: Boolean? = false,
        var isVerifiedShop: Boolean? = false,
        var isUserDeleted: Boolean? = false,
        var isUserBanned: Boolean? = false,
        var offerCount: Int? = null,
        var messageStatus: Int? = null,
        val unreadCount: Int? = null,
        val isMaskedProfile: Boolean = false,
        val isLastMsgDeleted: Boolean = false,
)
