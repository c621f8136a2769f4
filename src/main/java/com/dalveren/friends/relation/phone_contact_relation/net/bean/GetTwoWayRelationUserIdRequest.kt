/*
 * Gson request body carrying a last sync version, a cursor and a page limit under snake_case keys.
 */
package com.dalveren.friends.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class GetTwoWayRelationUserIdRequest(
    @SerializedName("last_sync_version")
    val lastSyncVersion: Int,
    @SerializedName("cursor")
    val cursor: Int,
    @SerializedName("limit")
    val limit: Int
)
