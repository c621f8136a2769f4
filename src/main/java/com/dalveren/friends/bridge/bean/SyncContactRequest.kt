package com.dalveren.friends.bridge.bean

/**
 * Request of the "syncContacts" bridge; no user ids means a full contact sync.
 */
data class SyncContactRequest(
    val userIds: List<Long>? = null
)
