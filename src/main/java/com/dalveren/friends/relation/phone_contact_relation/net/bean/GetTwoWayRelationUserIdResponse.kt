/*
 * Gson model for a paged reply holding a modify version, the next cursor and a nullable list of
 * Long user ids.
 */
package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class GetTwoWayRelationUserIdResponse(
    @SerializedName("last_modify_version")
    val lastModifyVersion: Int,
    @SerializedName("cursor")
    val cursor: Int,
    @SerializedName("userid_list")
    val userIdList: List<Long>?
) {
    /**
     * A null userIdList goes through StringBuilder.append(Object), so it prints as the text null.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("GetTwoWayRelationUserIdResponse:")
            append("lastModifyVersion: ").append(lastModifyVersion).append('\n')
            append("cursor: ").append(cursor)
            append("userIdList: ").append(userIdList)
        }.toString()
    }
}
