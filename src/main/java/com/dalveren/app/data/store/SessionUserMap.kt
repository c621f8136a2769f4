package com.dalveren.app.data.store

import com.dalveren.app.network.http.data.chat.SessionForChat

/**
 * The live stream session each chat user is running now, by user id; a user with none is not
 * live. It holds what the last status fetch for that user returned.
 */
class SessionUserMap {
    private val sessions = HashMap<Long, Long>()

    /** The users asked about get the session the server returned for them, or none. */
    @Synchronized
    fun updateSessions(userIds: List<Long>, sessions: List<SessionForChat>?) {
        userIds.forEach { this.sessions.remove(it) }
        sessions?.forEach { session ->
            val userId = session.userId ?: return@forEach
            val sessionId = session.sessionId ?: return@forEach
            this.sessions[userId] = sessionId
        }
    }

    @Synchronized
    fun getSessionId(userId: Long): Long? = sessions[userId]

    /** The user's live session id, or null when the user is not live. */
    fun getLiveStatus(userId: Long): Long? = getSessionId(userId)
}
