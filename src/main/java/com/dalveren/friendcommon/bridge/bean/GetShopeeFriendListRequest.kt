package com.dalveren.friendcommon.bridge.bean

/**
 * Asks for the user's Shopee friends: those with the given user ids, or all when there are none,
 * at most limit of them when it is positive.
 */
data class GetShopeeFriendListRequest(
    val userIds: List<Long>? = null,
    val limit: Int? = null
)
