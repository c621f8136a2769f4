/*
 * Holds the mutable id of the message to focus.
 */
package com.dalveren.app.data.viewmodel.chat

data class ChatQuoteHighlightInfo(var focusMessageId: Long)
