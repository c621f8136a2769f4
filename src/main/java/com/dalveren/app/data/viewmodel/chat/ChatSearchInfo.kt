/*
 * Keeps one keyword's matched message ids, total count and paging state; only the ids, the offset
 * and hasMore can change after creation.
 */
package com.dalveren.app.data.viewmodel.chat

/**
 * The mutable fields are part of equals and hashCode, so changing them in place changes both.
 */
data class ChatSearchInfo(
        val keyword: String,
        var matchedMessageIds: List<Long>,
        val totalMatched: Int,
        var nextOffset: String?,
        var hasMore: Boolean,
)
