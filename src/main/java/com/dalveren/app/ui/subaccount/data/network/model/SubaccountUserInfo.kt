/*
 * Gson model of a subaccount user, with their ID, name, distribution status and same-team flag.
 * Every field is nullable, so callers must check each one.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SubaccountUserInfo(
    @SerializedName("tob_user_id")
    val tobUserId: Long?,
    @SerializedName("user_name")
    val username: String?,
    @SerializedName("distribution_status")
    val distributionStatus: String?,
    @SerializedName("same_team_as_caller")
    val sameTeamAsCaller: Boolean?
)
