package com.dalveren.app.react.protocol.rnappevent

/**
 * The data of the "BizChatUnreadCountUpdated" app event: a business chat conversation's unread
 * count after it changed. The conversation id travels as a string in the event JSON.
 */
data class BizChatUnreadCountUpdateEventData(
    val bizId: Int,
    val convId: String,
    val unreadCount: Int
)
