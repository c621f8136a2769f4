/*
 * Gson body carrying a user id and a nullable block flag.
 */
package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

data class BlockUserRequest (
    @SerializedName("userid")
    val userid: Long?,
    @SerializedName("block")
    val block: Boolean?
)
