/*
 * Request body that names users to block and users to unblock in one call. Gson writes the lists
 * under "block" and "unblock" and, when reading, also accepts the property names.
 */
package com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean

import com.google.gson.annotations.SerializedName

/**
 * {
 *   "block": [用户id],
 *   "unblock": [用户id]
 * }
 */
class BlockFriendsRequest (
    @SerializedName(
        value = "block",
        alternate = ["blockUserIds"]
    )
    val blockUserIds: List<Long>?,
    @SerializedName(
        value = "unblock",
        alternate = ["unBlockUserIds"]
    )
    val unBlockUserIds: List<Long>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlockFriendsRequest) {
            return false
        }
        return blockUserIds == other.blockUserIds && unBlockUserIds == other.unBlockUserIds
    }

    override fun hashCode(): Int {
        // Combines the two list hashes with multiplier 31, and a null list counts as 0. For
        // block=[1] and unblock=null, the hash of [1] is 31+1=32, so the result is 32*31+0=992.
        // Equality compares lists in order, so [1,2] and [2,1] differ.
        return (blockUserIds?.hashCode() ?: 0) * 31 + (unBlockUserIds?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "BlockFriendsRequest(blockUserIds=$blockUserIds, unBlockUserIds=$unBlockUserIds)"
    }
}
