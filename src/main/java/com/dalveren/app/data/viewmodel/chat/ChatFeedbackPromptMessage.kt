/*
 * Holds a feedback prompt's sent flag and ids as a data class on top of ChatMessage, and copies
 * _shopId into the inherited shopId when built.
 */
package com.dalveren.app.data.viewmodel.chat

import okio.ByteString

/**
 * Message for feedback prompt. Includes additional attribute isFeedbackSent and questionId
 */
data class ChatFeedbackPromptMessage(
    val isFeedbackSent: Boolean,
    val questionId: Long,
    val _shopId: Long,
    val userId: Long,
    val passThroughData: ByteString?
) : ChatMessage() {

    init {
        shopId = _shopId
    }

    /**
     * Two prompts are equal only when the base check passes and all five constructor values match,
     * including the nullable pass-through bytes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ChatFeedbackPromptMessage

        if (isFeedbackSent != other.isFeedbackSent) return false
        if (questionId != other.questionId) return false
        if (_shopId != other._shopId) return false
        if (userId != other.userId) return false
        if (passThroughData != other.passThroughData) return false

        return true
    }
}
