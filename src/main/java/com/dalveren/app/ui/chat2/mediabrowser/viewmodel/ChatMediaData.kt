/*
 * Holds the fields every chat media item shares: message and chat ids, file name and size,
 * creation time and the incoming flag. Subclasses chain their equals and hashCode to these checks.
 */
package com.dalveren.app.ui.chat2.mediabrowser.viewmodel

open class ChatMediaData {
    var messageId: Long = 0
    var chatId: Long = 0
    var fileName: String? = null
    var fileSize: Long = 0
    var createTime: Long = 0
    var isIncoming: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using is keeps a subclass instance from equalling a base
        // instance that has the same fields.
        if (javaClass != other?.javaClass) return false

        other as ChatMediaData

        if (messageId != other.messageId) return false
        if (chatId != other.chatId) return false
        if (fileName != other.fileName) return false
        if (fileSize != other.fileSize) return false
        if (createTime != other.createTime) return false
        if (isIncoming != other.isIncoming) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with messageId 1, chatId 2 and every other field zero, null or false, the
        // result runs 1, 33, 1023, 31713, 983103. The false flag then adds 1237 after the last
        // multiply, giving 30477430.
        var result = messageId.hashCode()
        result = 31 * result + chatId.hashCode()
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + isIncoming.hashCode()
        return result
    }
}
