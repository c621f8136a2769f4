/*
 * Paged request body for a user's items, with offset and limit paging and the no_banned flag.
 */
package com.dalveren.android.pluginchat.network.http.data.item

import com.google.gson.annotations.SerializedName

class UserItemQuery(
    @SerializedName("user_id") private val userId: String,
    @SerializedName("offset") private val offset: Int,
    @SerializedName("limit") private val limit: Int,
    @SerializedName("no_banned") private val noBanned: Boolean
)
