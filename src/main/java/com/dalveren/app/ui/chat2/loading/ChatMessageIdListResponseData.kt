/*
 * Message ids returned for one request, consumed by SyncMessageTracker.onMessageIdsLoaded.
 */
package com.dalveren.app.ui.chat2.loading

data class ChatMessageIdListResponseData(
    val requestId: String,
    val cursorMessageId: Long,
    val chronological: Boolean,
    val around: Boolean,
    val messageIds: List<Long>,
)
