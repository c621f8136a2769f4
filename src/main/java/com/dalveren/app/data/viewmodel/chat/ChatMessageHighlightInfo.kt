package com.dalveren.app.data.viewmodel.chat

/**
 * Data model containing highlight spans info used to highlight some text in chat conversation page
 * param [keyword] - Keyword that need to be highlighted
 * param [focusedMessageId] - Id of the message should be focused
 * param [isHighlightFromReply] - Whether the highlight comes from a reply
 */
data class ChatMessageHighlightInfo @JvmOverloads constructor(
    val keyword: String,
    val focusedMessageId: Long,
    val isHighlightFromReply: Boolean = false
)
