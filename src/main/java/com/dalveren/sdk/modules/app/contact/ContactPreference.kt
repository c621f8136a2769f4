package com.dalveren.sdk.modules.app.contact

/**
 * The current user's friends-status badge state, as the app keeps it: unread status and
 * interaction counts, their last update times, and whether the status tab in chat was seen.
 */
data class ContactPreference(
    val unreadStatusCount: Int,
    val unreadInteractionsCount: Int,
    val statusLastUpdatedTimestamp: Long,
    val interactionLastUpdatedTimestamp: Long,
    val isStatusChatTabSeen: Boolean,
)
