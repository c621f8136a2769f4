/*
 * Response holding a Gson-parsed list of friend entries; the list and any element in it may be
 * null.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class GetFriendInfoResponse(

        @SerializedName("user_list")
        val userList: List<FriendUser?>?


) {
        /**
         * Equality and hashing rest only on the list, which is compared element by element through
         * FriendUser's generated equals; a null list hashes to 0.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GetFriendInfoResponse) return false
                return userList == other.userList
        }

        override fun hashCode(): Int {
                return userList.hashCode()
        }

        override fun toString(): String {
                return "GetFriendInfoResponse(userList=$userList)"
        }

}
