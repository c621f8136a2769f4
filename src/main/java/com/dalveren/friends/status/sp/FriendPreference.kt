package com.dalveren.friends.status.sp

import com.dalveren.friends.base.sp.Preference

/**
 * The friends' status counters of the logged-in user: unread statuses and interactions, the times
 * they were last cleared, and whether the status tab of the chat page was seen.
 */
class FriendPreference {
    @get:JvmName("unreadStatusCountValue") @set:JvmName("unreadStatusCountValue")
    private var unreadStatusCount: Int by Preference(KEY_UNREAD_STATUS_COUNT, 0, relatedWithAccount = true)
    @get:JvmName("unreadInteractionsCountValue") @set:JvmName("unreadInteractionsCountValue")
    private var unreadInteractionsCount: Int by Preference(KEY_UNREAD_INTERACTIONS_COUNT, 0, relatedWithAccount = true)
    @get:JvmName("lastUpdatedTimestampValue") @set:JvmName("lastUpdatedTimestampValue")
    private var lastUpdatedTimestamp: Long by Preference(KEY_LAST_UPDATED_TIMESTAMP, 0L, relatedWithAccount = true)
    @get:JvmName("interactionLastUpdatedTimestampValue") @set:JvmName("interactionLastUpdatedTimestampValue")
    private var interactionLastUpdatedTimestamp: Long by Preference(
        KEY_INTERACTION_LAST_UPDATED_TIMESTAMP, 0L, relatedWithAccount = true
    )
    @get:JvmName("chatTabSeenValue") @set:JvmName("chatTabSeenValue")
    private var chatTabSeen: Boolean by Preference(KEY_CHAT_TAB_SEEN, false, relatedWithAccount = true)

    fun getUnreadStatusCount(): Int = unreadStatusCount

    fun setUnreadStatusCount(count: Int) {
        unreadStatusCount = count
    }

    fun getUnreadInteractionsCount(): Int = unreadInteractionsCount

    fun setUnreadInteractionsCount(count: Int) {
        unreadInteractionsCount = count
    }

    fun getLastUpdatedTimestamp(): Long = lastUpdatedTimestamp

    fun setLastUpdatedTimestamp(timestamp: Long) {
        lastUpdatedTimestamp = timestamp
    }

    fun getInteractionLastUpdatedTimestamp(): Long = interactionLastUpdatedTimestamp

    fun setInteractionLastUpdatedTimestamp(timestamp: Long) {
        interactionLastUpdatedTimestamp = timestamp
    }

    fun isChatTabSeen(): Boolean = chatTabSeen

    fun setChatTabSeen(seen: Boolean) {
        chatTabSeen = seen
    }

    companion object {
        private const val KEY_UNREAD_STATUS_COUNT = "unread_status_count"
        private const val KEY_UNREAD_INTERACTIONS_COUNT = "unread_interactions_count"
        private const val KEY_LAST_UPDATED_TIMESTAMP = "last_updated_timestamp"
        private const val KEY_INTERACTION_LAST_UPDATED_TIMESTAMP = "interaction_last_updated_timestamp"
        private const val KEY_CHAT_TAB_SEEN = "is_status_chat_tab_seen"

        @get:JvmName("instanceValue")
        private val instance by lazy { FriendPreference() }

        @JvmStatic
        fun getInstance(): FriendPreference = instance
    }
}
