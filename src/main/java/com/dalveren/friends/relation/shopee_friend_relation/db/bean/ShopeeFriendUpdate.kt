/*
 * Carries one friend's profile fields, keyed by friendUid, as a read-only value.
 */
package com.dalveren.friends.relation.shopee_friend_relation.db.bean

data class ShopeeFriendUpdate(
    val friendUid: Long,
    val shopeeName: String?,
    val friendName: String?,
    val portraitId: String?,
    val isSeller: Boolean,
)
