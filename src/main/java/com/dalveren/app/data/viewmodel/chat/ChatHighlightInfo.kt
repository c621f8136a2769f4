package com.dalveren.app.data.viewmodel.chat

/**
 * Data model containing highlight spans info used to highlight some text in chat conversation page
 */
data class ChatHighlightInfo(
    val keyword: String,
    val highlightMessageIds: List<Long>,
    var focusMessageId: Long
)
