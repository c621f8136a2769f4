package com.dalveren.plugins.chat.common

/**
 * The chat session the transfer bubbles were last bound in. A bubble records its session when it
 * binds; when the session ends, the first bubble told of it clears the transfer stores and resets
 * this, so the stores are cleared once per session.
 */
object ChatSessionCache {
    @JvmField
    @Volatile
    var sessionData: Any? = null
}
