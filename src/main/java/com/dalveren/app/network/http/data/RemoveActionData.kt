/*
 * Identifies an action to remove by request id, with optional action and group ids that default to
 * null.
 */
package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

data class RemoveActionData(
    @SerializedName("requestid")
    val requestId: String,
    @SerializedName("action_id")
    val actionId: Long? = null,
    @SerializedName("group_id")
    val groupId: Long? = null
)
