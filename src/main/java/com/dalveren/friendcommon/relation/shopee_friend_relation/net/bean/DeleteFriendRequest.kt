/*
 * Request body that carries the uid of the friend to delete, serialized as "friend_uid". Equality
 * and hashing use only that uid, and a null uid hashes to 0.
 */
package com.dalveren.friendcommon.relation.shopee_friend_relation.net.bean

import com.google.gson.annotations.SerializedName

/**
{
"friend_uid": 好友
}
 */
class DeleteFriendRequest {
    @SerializedName(value = "friend_uid", alternate = ["friendUid"])
    var friendUid: Long? = null
        /**
         * Outside the class the uid is read-only; Gson sets the field directly when parsing.
         */
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DeleteFriendRequest) {
            return false
        }
        return friendUid == other.friendUid
    }

    override fun hashCode(): Int {
        return friendUid?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DeleteFriendRequest(friendUid=$friendUid)"
    }
}
