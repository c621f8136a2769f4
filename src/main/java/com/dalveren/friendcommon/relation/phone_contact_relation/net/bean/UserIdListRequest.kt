/*
 * Request body wrapping a list of user ids, which Gson writes under the key "userid_list";
 * elements may be null.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class UserIdListRequest(
        @SerializedName("userid_list")
        val userIdList: List<Long?>?
    ) {
        /**
         * Prints only the list size, giving "size:null" when the list is null.
         */
        override fun toString(): String {
            return "userid_list size:${userIdList?.size}"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserIdListRequest) return false
            return userIdList == other.userIdList
        }

        override fun hashCode(): Int {
            return userIdList.hashCode()
        }
    }
