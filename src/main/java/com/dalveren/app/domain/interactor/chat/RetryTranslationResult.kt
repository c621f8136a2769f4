/*
 * Result of a translation retry for one chat type and message; Failure may also carry the server's
 * error message, empty by default.
 */
package com.dalveren.app.domain.interactor.chat

sealed class RetryTranslationResult(val chatType: Int, val messageId: Long) {
    class Success(chatType: Int, messageId: Long) : RetryTranslationResult(chatType, messageId)

    class Failure(
        chatType: Int,
        messageId: Long,
        val errorMsg: String? = ""
    ) :
        RetryTranslationResult(chatType, messageId)
}
