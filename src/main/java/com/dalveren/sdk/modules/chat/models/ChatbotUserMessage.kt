/*
 * Groups two types, optional text, order and shop ids, and a required fromMessageId.
 */
package com.dalveren.sdk.modules.chat.models

data class ChatbotUserMessage(
    val interactionType: Int,
    val messageType: String,
    val text: String?,
    val orderId: Long?,
    val shopId: Long?,
    val fromMessageId: Long
)
